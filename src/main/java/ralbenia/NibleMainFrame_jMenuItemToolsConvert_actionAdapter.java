/*
 * Forwards each action event from the Tools convert menu item to
 * NibleMainFrame.jMenuItemToolsConvert_actionPerformed, passing it on unchanged.
 */
package ralbenia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class NibleMainFrame_jMenuItemToolsConvert_actionAdapter implements ActionListener {
  private NibleMainFrame adaptee;
  NibleMainFrame_jMenuItemToolsConvert_actionAdapter(NibleMainFrame adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.jMenuItemToolsConvert_actionPerformed(e);
  }
}
