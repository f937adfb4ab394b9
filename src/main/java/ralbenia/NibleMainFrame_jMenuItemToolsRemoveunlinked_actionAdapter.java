/*
 * Forwards each action event from the Tools remove-unlinked menu item to
 * NibleMainFrame.jMenuItemToolsRemoveunlinked_actionPerformed, passing it on unchanged.
 */
package ralbenia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class NibleMainFrame_jMenuItemToolsRemoveunlinked_actionAdapter implements ActionListener {
  private NibleMainFrame adaptee;
  NibleMainFrame_jMenuItemToolsRemoveunlinked_actionAdapter(NibleMainFrame adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.jMenuItemToolsRemoveunlinked_actionPerformed(e);
  }
}
