/*
 * Forwards every action event it receives to jTextField8_actionPerformed on the
 * input_floatkeys_quad instance passed to its constructor.
 */
package ralbenia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class input_floatkeys_quad_jTextField8_actionAdapter implements ActionListener
{
  private input_floatkeys_quad adaptee;
  input_floatkeys_quad_jTextField8_actionAdapter(input_floatkeys_quad adaptee)
  {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e)
  {
    adaptee.jTextField8_actionPerformed(e);
  }
}
