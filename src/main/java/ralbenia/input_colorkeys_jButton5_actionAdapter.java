/*
 * Forwards Sort-button clicks to jButton5_actionPerformed on the given input_colorkeys, which
 * orders its keys by time value.
 */
package ralbenia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class input_colorkeys_jButton5_actionAdapter implements ActionListener {
  private input_colorkeys adaptee;
   input_colorkeys_jButton5_actionAdapter(input_colorkeys adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jButton5_actionPerformed(e);
  }
}
