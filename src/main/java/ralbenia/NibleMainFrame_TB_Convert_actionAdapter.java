/*
 * Forwards each action event from the TB_Convert toolbar control to
 * NibleMainFrame.TB_Convert_actionPerformed, passing the event on unchanged.
 */
package ralbenia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class NibleMainFrame_TB_Convert_actionAdapter implements ActionListener {
  private NibleMainFrame adaptee;
  NibleMainFrame_TB_Convert_actionAdapter(NibleMainFrame adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.TB_Convert_actionPerformed(e);
  }
}
