/*
 * Forwards each action event of the "above" button to jRadioButton1_actionPerformed, which sets
 * mode 1 and hides the second field.
 */
package ralbenia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class dtab_treshold_jRadioButton1_actionAdapter implements ActionListener {
  private dtab_treshold adaptee;

  dtab_treshold_jRadioButton1_actionAdapter(dtab_treshold adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jRadioButton1_actionPerformed(e);
  }
}
