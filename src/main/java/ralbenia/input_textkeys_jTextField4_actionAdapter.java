/*
 * Forwards Enter in the second-row value field to input_textkeys.jTextField4_actionPerformed,
 * which stores the text in the next key.
 */
package ralbenia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class input_textkeys_jTextField4_actionAdapter implements ActionListener {
  private input_textkeys adaptee;

  input_textkeys_jTextField4_actionAdapter(input_textkeys adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jTextField4_actionPerformed(e);
  }
}
