/*
 * Forwards Enter in the first-row value field to input_textkeys.jTextField2_actionPerformed, which
 * stores the text in the current key.
 */
package ralbenia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class input_textkeys_jTextField2_actionAdapter implements ActionListener {
  private input_textkeys adaptee;

  input_textkeys_jTextField2_actionAdapter(input_textkeys adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jTextField2_actionPerformed(e);
  }
}
