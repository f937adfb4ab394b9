/*
 * Forwards Enter in the first threshold field to jTextField1_actionPerformed, which parses, stores
 * and rewrites tresh1.
 */
package ralbenia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class dtab_treshold_jTextField1_actionAdapter implements ActionListener {
  private dtab_treshold adaptee;

  dtab_treshold_jTextField1_actionAdapter(dtab_treshold adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jTextField1_actionPerformed(e);
  }
}
