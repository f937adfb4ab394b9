/*
 * Forwards Remove-button clicks to jButton3_actionPerformed on the given input_colorkeys, which
 * deletes the key at the current position.
 */
package ralbenia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class input_colorkeys_jButton3_actionAdapter implements ActionListener {
  private input_colorkeys adaptee;
   input_colorkeys_jButton3_actionAdapter(input_colorkeys adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jButton3_actionPerformed(e);
  }
}
