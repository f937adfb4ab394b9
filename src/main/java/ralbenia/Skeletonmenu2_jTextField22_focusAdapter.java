/*
 * Passes focus-lost events to jTextField22_focusLost on its Skeletonmenu2; focus-gained events
 * fall to FocusAdapter's empty default.
 */
package ralbenia;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class Skeletonmenu2_jTextField22_focusAdapter extends FocusAdapter
{
  private Skeletonmenu2 adaptee;

  Skeletonmenu2_jTextField22_focusAdapter(Skeletonmenu2 adaptee)
  {
    this.adaptee = adaptee;
  }
  public void focusLost(FocusEvent e)
  {
    adaptee.jTextField22_focusLost(e);
  }
}
