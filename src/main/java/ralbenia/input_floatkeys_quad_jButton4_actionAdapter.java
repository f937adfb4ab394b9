/*
 * Passes each action event it receives to jButton4_actionPerformed of the input_floatkeys_quad
 * instance supplied to its constructor.
 */
package ralbenia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class input_floatkeys_quad_jButton4_actionAdapter implements ActionListener {
  private input_floatkeys_quad adaptee;
  input_floatkeys_quad_jButton4_actionAdapter(input_floatkeys_quad adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jButton4_actionPerformed(e);
  }
}
