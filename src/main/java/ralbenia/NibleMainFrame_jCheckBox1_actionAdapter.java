/*
 * Routes action events from jCheckBox1 to NibleMainFrame.ShowSI_option_actionPerformed, a handler
 * that is not named after the checkbox field.
 */
package ralbenia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class NibleMainFrame_jCheckBox1_actionAdapter implements ActionListener {
  private NibleMainFrame adaptee;
  NibleMainFrame_jCheckBox1_actionAdapter(NibleMainFrame adaptee) {
        this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
        adaptee.ShowSI_option_actionPerformed(e);
  }
}
