/*
 * Forwards action events from the colour-key dialog's sixth text field to that dialog's
 * jTextField6_actionPerformed handler, holding one fixed dialog reference.
 */
package ralbenia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class input_colorkeys_jTextField6_actionAdapter implements ActionListener{
  private input_colorkeys adaptee;
  input_colorkeys_jTextField6_actionAdapter(input_colorkeys adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jTextField6_actionPerformed(e);
  }
}
