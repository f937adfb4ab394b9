/*
 * Forwards Insert button clicks to input_textkeys.jButton4_actionPerformed, which adds a key at
 * the current position, stores and re-links.
 */
package ralbenia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class input_textkeys_jButton4_actionAdapter implements ActionListener {
  private input_textkeys adaptee;

  input_textkeys_jButton4_actionAdapter(input_textkeys adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jButton4_actionPerformed(e);
  }
}
