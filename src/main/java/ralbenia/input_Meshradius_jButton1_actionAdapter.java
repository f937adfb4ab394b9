/*
 * Forwards each action event from the Estimate button to
 * input_Meshradius.jButton1_actionPerformed, which runs the radius calculation.
 */
package ralbenia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class input_Meshradius_jButton1_actionAdapter implements ActionListener{
  private input_Meshradius adaptee;
  input_Meshradius_jButton1_actionAdapter(input_Meshradius adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jButton1_actionPerformed(e);
  }
}
