/*
 * Forwards action events from the colour-key dialog's second text field to that dialog's
 * jTextField2_actionPerformed handler, holding one fixed dialog reference.
 */
package ralbenia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class input_colorkeys_jTextField2_actionAdapter implements ActionListener{
  private input_colorkeys adaptee;
  input_colorkeys_jTextField2_actionAdapter(input_colorkeys adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jTextField2_actionPerformed(e);
  }
}
