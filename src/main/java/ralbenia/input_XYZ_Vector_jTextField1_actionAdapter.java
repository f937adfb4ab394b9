/*
 * Sends the Enter action of the X field to input_XYZ_Vector.jTextField1_actionPerformed, which
 * commits the typed value.
 */
package ralbenia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class input_XYZ_Vector_jTextField1_actionAdapter implements ActionListener {
  private input_XYZ_Vector adaptee;
  input_XYZ_Vector_jTextField1_actionAdapter(input_XYZ_Vector adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jTextField1_actionPerformed(e);
  }
}
