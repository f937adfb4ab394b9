/*
 * Forwards each action event from the input_Linklist button to that panel's
 * jButton1_actionPerformed, which holds the handling code.
 */
package ralbenia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class input_Linklist_jButton1_actionAdapter implements ActionListener{
  private input_Linklist adaptee;
  input_Linklist_jButton1_actionAdapter(input_Linklist adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jButton1_actionPerformed(e);
  }
}
