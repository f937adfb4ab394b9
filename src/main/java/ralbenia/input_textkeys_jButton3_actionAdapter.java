/*
 * Forwards Remove button clicks to input_textkeys.jButton3_actionPerformed, which drops the
 * current key, stores the list and re-links.
 */
package ralbenia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class input_textkeys_jButton3_actionAdapter implements ActionListener {
  private input_textkeys adaptee;

  input_textkeys_jButton3_actionAdapter(input_textkeys adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jButton3_actionPerformed(e);
  }
}
