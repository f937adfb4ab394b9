/*
 * Forwards each focus-lost event to the Skeletonmenu2 given at construction by calling its
 * jTextField2_focusLost with the same event.
 */
package ralbenia;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class Skeletonmenu2_jTextField2_focusAdapter extends FocusAdapter {
  private Skeletonmenu2 adaptee;
  Skeletonmenu2_jTextField2_focusAdapter(Skeletonmenu2 adaptee) {
    this.adaptee = adaptee;
  }
  public void focusLost(FocusEvent e) {
    adaptee.jTextField2_focusLost(e);
  }
}
