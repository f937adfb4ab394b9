/*
 * Forwards each action event it receives to the jButton9_actionPerformed handler of the
 * input_Insertproperties panel it was created with.
 */
package ralbenia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class input_Insertbuttons_jButton9_actionAdapter implements ActionListener {
  private input_Insertproperties adaptee;
  input_Insertbuttons_jButton9_actionAdapter(input_Insertproperties adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jButton9_actionPerformed(e);
  }
}
