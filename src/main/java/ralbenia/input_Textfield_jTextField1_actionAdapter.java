/*
 * Forwards each Enter action from the text box to input_Textfield.jTextField1_actionPerformed,
 * which saves the text.
 */
package ralbenia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class input_Textfield_jTextField1_actionAdapter implements ActionListener{
  private input_Textfield adaptee;
  input_Textfield_jTextField1_actionAdapter(input_Textfield adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jTextField1_actionPerformed(e);
  }
}
