/*
 * Forwards each action event to the Skeletonmenu2 given at construction by calling its
 * jTextField6_actionPerformed with the same event unchanged.
 */
package ralbenia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class Skeletonmenu2_jTextField6_actionAdapter implements ActionListener {
  private Skeletonmenu2 adaptee;
  Skeletonmenu2_jTextField6_actionAdapter(Skeletonmenu2 adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jTextField6_actionPerformed(e);
  }
}
