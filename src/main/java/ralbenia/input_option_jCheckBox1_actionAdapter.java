/*
 * Forwards every action event from an input_option checkbox to that instance's
 * jCheckBox1_actionPerformed, using the instance passed at construction.
 */
package ralbenia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class input_option_jCheckBox1_actionAdapter implements ActionListener
{
  private input_option adaptee;
  input_option_jCheckBox1_actionAdapter(input_option adaptee)
  {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e)
  {
    adaptee.jCheckBox1_actionPerformed(e);
  }
}
