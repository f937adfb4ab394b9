/*
 * Forwards Enter in the second threshold field to jTextField2_actionPerformed, which parses,
 * stores and rewrites tresh2.
 */
package ralbenia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class dtab_treshold_jTextField2_actionAdapter implements ActionListener {
  private dtab_treshold adaptee;

  dtab_treshold_jTextField2_actionAdapter(dtab_treshold adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jTextField2_actionPerformed(e);
  }
}
