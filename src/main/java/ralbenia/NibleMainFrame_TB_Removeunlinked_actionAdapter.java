/*
 * Forwards each action event from the TB_Removeunlinked toolbar control to
 * NibleMainFrame.TB_Removeunlinked_actionPerformed, passing the event on unchanged.
 */
package ralbenia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class NibleMainFrame_TB_Removeunlinked_actionAdapter implements ActionListener {
  private NibleMainFrame adaptee;
  NibleMainFrame_TB_Removeunlinked_actionAdapter(NibleMainFrame adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.TB_Removeunlinked_actionPerformed(e);
  }
}
