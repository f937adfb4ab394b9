/*
 * Forwards each action event from the detach button to
 * input_TEdetachspecial.jButton1_actionPerformed, which cuts the texture effect link.
 */
package ralbenia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class input_TEdetachspecial_jButton1_actionAdapter implements ActionListener{
  private input_TEdetachspecial adaptee;
  input_TEdetachspecial_jButton1_actionAdapter(input_TEdetachspecial adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jButton1_actionPerformed(e);
  }
}
