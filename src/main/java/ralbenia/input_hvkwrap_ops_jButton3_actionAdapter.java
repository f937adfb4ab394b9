/*
 * Forwards every action event to jButton3_actionPerformed on the input_hvkwrap_ops instance given
 * at construction.
 */
package ralbenia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class input_hvkwrap_ops_jButton3_actionAdapter implements ActionListener
{
  private input_hvkwrap_ops adaptee;
  input_hvkwrap_ops_jButton3_actionAdapter(input_hvkwrap_ops adaptee)
  {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e)
  {
    adaptee.jButton3_actionPerformed(e);
  }
}
