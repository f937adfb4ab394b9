/*
 * Passes mouse-exited events from the extra text data area to
 * NibleMainFrame.ExtraTextDataArea_mouseExited; MouseAdapter's empty defaults ignore every other
 * mouse event.
 */
package ralbenia;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class NibleMainFrame_ExtraTextDataArea_mouseAdapter extends MouseAdapter {
  private NibleMainFrame adaptee;
  NibleMainFrame_ExtraTextDataArea_mouseAdapter(NibleMainFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void mouseExited(MouseEvent e) {
    adaptee.ExtraTextDataArea_mouseExited(e);
  }
}
