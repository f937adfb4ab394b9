/*
 * Forwards each action event of the "below" button to jRadioButton2_actionPerformed, which sets
 * mode 2 and hides the second field.
 */
package ralbenia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class dtab_treshold_jRadioButton2_actionAdapter implements ActionListener {
  private dtab_treshold adaptee;

  dtab_treshold_jRadioButton2_actionAdapter(dtab_treshold adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jRadioButton2_actionPerformed(e);
  }
}
