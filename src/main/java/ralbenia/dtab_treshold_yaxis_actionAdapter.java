/*
 * Forwards each action event of the Y-axis button to yaxis_actionPerformed, which sets axis to 2.
 */
package ralbenia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class dtab_treshold_yaxis_actionAdapter implements ActionListener {
  private dtab_treshold adaptee;

  dtab_treshold_yaxis_actionAdapter(dtab_treshold adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.yaxis_actionPerformed(e);
  }
}
