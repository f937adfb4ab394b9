/*
 * Forwards each action event from the jMenuHelpWikiEn menu item to
 * NibleMainFrame.jMenuHelpWikiEn_actionPerformed, passing it on unchanged.
 */
package ralbenia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class NibleMainFrame_jMenuHelpWikiEn_actionAdapter implements ActionListener {
  private NibleMainFrame adaptee;
  NibleMainFrame_jMenuHelpWikiEn_actionAdapter(NibleMainFrame adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.jMenuHelpWikiEn_actionPerformed(e);
  }
}
