/*
 * Forwards Sort button clicks to input_textkeys.jButton5_actionPerformed, which orders the keys by
 * time and stores the sorted list.
 */
package ralbenia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class input_textkeys_jButton5_actionAdapter implements ActionListener {
  private input_textkeys adaptee;

  input_textkeys_jButton5_actionAdapter(input_textkeys adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jButton5_actionPerformed(e);
  }
}
