/*
 * Passes focus-lost events from the extra text data area to
 * NibleMainFrame.ExtraTextDataArea_focusLost; FocusAdapter's empty defaults ignore focus-gained
 * events.
 */
package ralbenia;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class NibleMainFrame_ExtraTextDataArea_focusAdapter extends FocusAdapter {
  private NibleMainFrame adaptee;
  NibleMainFrame_ExtraTextDataArea_focusAdapter(NibleMainFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void focusLost(FocusEvent e) {
    adaptee.ExtraTextDataArea_focusLost(e);
  }
}
