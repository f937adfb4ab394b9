/*
 * Sends each action event from the text field to Inputfield_actionPerformed on the input_float
 * that owns the field.
 */
package ralbenia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class input_float_Inputfield_actionAdapter implements ActionListener
{
  private input_float adaptee;

  input_float_Inputfield_actionAdapter(input_float adaptee)
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e)
  {
    adaptee.Inputfield_actionPerformed(e);
  }
}
