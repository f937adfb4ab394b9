/*
 * Forwards each action event to jButton3_actionPerformed of the input_floatkeys_lin given at
 * construction, which does the real work.
 */
package ralbenia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class input_floatkeys_jButton3_actionAdapter implements  ActionListener
{

  private input_floatkeys_lin adaptee;
  input_floatkeys_jButton3_actionAdapter(input_floatkeys_lin adaptee)
  {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e)
  {
    adaptee.jButton3_actionPerformed(e);
  }

}
