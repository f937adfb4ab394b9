/*
 * Forwards each action event of the Z-axis button to zaxis_actionPerformed, which sets axis to 3.
 */
package ralbenia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class dtab_treshold_zaxis_actionAdapter implements ActionListener {
  private dtab_treshold adaptee;

  dtab_treshold_zaxis_actionAdapter(dtab_treshold adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.zaxis_actionPerformed(e);
  }
}
