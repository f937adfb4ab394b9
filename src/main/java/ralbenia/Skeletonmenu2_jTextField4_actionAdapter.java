/*
 * Forwards each action event to the Skeletonmenu2 given at construction by calling its
 * jTextField4_actionPerformed with the same event unchanged.
 */
package ralbenia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class Skeletonmenu2_jTextField4_actionAdapter implements ActionListener {
  private Skeletonmenu2 adaptee;
  Skeletonmenu2_jTextField4_actionAdapter(Skeletonmenu2 adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jTextField4_actionPerformed(e);
  }
}
