/*
 * Forwards action events from the recent-entry menu item jMenuRec7 to
 * NibleMainFrame.jMenuRec7_actionPerformed without changing them.
 */
package ralbenia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class NibleMainFrame_jMenuRec7_actionAdapter implements ActionListener {
  private NibleMainFrame adaptee;
  NibleMainFrame_jMenuRec7_actionAdapter(NibleMainFrame adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.jMenuRec7_actionPerformed(e);
  }
}
