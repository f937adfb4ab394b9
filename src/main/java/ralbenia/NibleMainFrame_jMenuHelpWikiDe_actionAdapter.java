/*
 * Forwards each action event from the jMenuHelpWikiDe menu item to
 * NibleMainFrame.jMenuHelpWikiDe_actionPerformed, passing it on unchanged.
 */
package ralbenia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class NibleMainFrame_jMenuHelpWikiDe_actionAdapter implements ActionListener {
  private NibleMainFrame adaptee;
  NibleMainFrame_jMenuHelpWikiDe_actionAdapter(NibleMainFrame adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.jMenuHelpWikiDe_actionPerformed(e);
  }
}
