/*
 * Forwards every action event from the input field to Inputfield_actionPerformed on the given
 * input_int.
 */
package ralbenia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class input_int_Inputfield_actionAdapter implements ActionListener
{
  private input_int adaptee;
  input_int_Inputfield_actionAdapter(input_int adaptee)
  {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e)
  {
    adaptee.Inputfield_actionPerformed(e);
  }
}
