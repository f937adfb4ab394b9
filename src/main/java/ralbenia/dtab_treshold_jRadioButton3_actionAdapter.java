/*
 * Forwards each action event of the "between" button to jRadioButton3_actionPerformed, which sets
 * mode 3 and shows the second field.
 */
package ralbenia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class dtab_treshold_jRadioButton3_actionAdapter implements ActionListener {
  private dtab_treshold adaptee;

  dtab_treshold_jRadioButton3_actionAdapter(dtab_treshold adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jRadioButton3_actionPerformed(e);
  }
}
