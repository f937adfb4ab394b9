/*
 * Forwards each action event to jButton1_actionPerformed on the SkeletonMenu1 given at
 * construction, its only target.
 */
package ralbenia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SkeletonMenu_jButton1_actionAdapter implements ActionListener {
  private SkeletonMenu1 adaptee;

  SkeletonMenu_jButton1_actionAdapter(SkeletonMenu1 adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jButton1_actionPerformed(e);
  }
}
