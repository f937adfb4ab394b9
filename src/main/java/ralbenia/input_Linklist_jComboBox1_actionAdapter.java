/*
 * Forwards each action event from the input_Linklist combo box to that panel's
 * jComboBox1_actionPerformed, which writes the selected link.
 */
package ralbenia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class input_Linklist_jComboBox1_actionAdapter implements ActionListener{
  private input_Linklist adaptee;
  input_Linklist_jComboBox1_actionAdapter(input_Linklist adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jComboBox1_actionPerformed(e);
  }
}
