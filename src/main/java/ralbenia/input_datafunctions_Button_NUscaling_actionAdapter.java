/*
 * Listener that hands each action event unchanged to Button_NUscaling_actionPerformed on the
 * input_datafunctions instance it was built with.
 */
package ralbenia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class input_datafunctions_Button_NUscaling_actionAdapter implements ActionListener
{
  private input_datafunctions adaptee;

  input_datafunctions_Button_NUscaling_actionAdapter(
					 input_datafunctions adaptee)
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e)
  {
    adaptee.Button_NUscaling_actionPerformed(e);
  }
}
