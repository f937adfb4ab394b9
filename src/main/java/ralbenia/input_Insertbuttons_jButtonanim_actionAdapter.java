/*
 * Forwards each action event it receives to the jButton7_actionPerformed handler of the
 * input_Insertbuttons instance it was created with.
 */
package ralbenia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class input_Insertbuttons_jButtonanim_actionAdapter implements ActionListener {
  private input_Insertbuttons adaptee;
  input_Insertbuttons_jButtonanim_actionAdapter(input_Insertbuttons adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jButton7_actionPerformed(e);
  }
}
