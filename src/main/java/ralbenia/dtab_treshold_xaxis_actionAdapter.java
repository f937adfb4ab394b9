/*
 * Forwards each action event of the X-axis button to xaxis_actionPerformed, which sets axis to 1.
 */
package ralbenia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class dtab_treshold_xaxis_actionAdapter implements ActionListener {
  private dtab_treshold adaptee;

  dtab_treshold_xaxis_actionAdapter(dtab_treshold adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.xaxis_actionPerformed(e);
  }
}
