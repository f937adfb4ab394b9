/*
 * Passes only focus-lost events to the frame's rotinput_z_focusLost; focus-gained keeps the empty
 * FocusAdapter default.
 */
package ralbenia;

import java.awt.event.FocusEvent;

class NibleMainFrame_rotinput_z_focusAdapter extends java.awt.event.FocusAdapter
{
  private NibleMainFrame adaptee;
  NibleMainFrame_rotinput_z_focusAdapter(NibleMainFrame adaptee)
  {
    this.adaptee = adaptee;
  }

  public void focusLost(FocusEvent e)
  {
    adaptee.rotinput_z_focusLost(e);
  }
}
