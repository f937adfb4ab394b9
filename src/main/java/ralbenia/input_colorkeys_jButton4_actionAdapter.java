/*
 * Forwards Insert-button clicks to jButton4_actionPerformed on the given input_colorkeys, which
 * adds a key at the current position.
 */
package ralbenia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class input_colorkeys_jButton4_actionAdapter implements ActionListener {
  private input_colorkeys adaptee;
   input_colorkeys_jButton4_actionAdapter(input_colorkeys adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jButton4_actionPerformed(e);
  }
}
