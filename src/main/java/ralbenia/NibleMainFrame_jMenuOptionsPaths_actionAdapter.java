/*
 * Forwards each action event from the Options paths menu item to
 * NibleMainFrame.jMenuOptionsPaths_actionPerformed, passing it on unchanged.
 */
package ralbenia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class NibleMainFrame_jMenuOptionsPaths_actionAdapter implements ActionListener {
  private NibleMainFrame adaptee;
  NibleMainFrame_jMenuOptionsPaths_actionAdapter(NibleMainFrame adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
      adaptee.jMenuOptionsPaths_actionPerformed(e);
  }
}
