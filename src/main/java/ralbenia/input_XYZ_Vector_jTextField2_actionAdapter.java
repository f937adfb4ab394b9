/*
 * Sends the Enter action of the Y field to input_XYZ_Vector.jTextField2_actionPerformed, which
 * commits the typed value.
 */
package ralbenia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class input_XYZ_Vector_jTextField2_actionAdapter implements ActionListener {
  private input_XYZ_Vector adaptee;
  input_XYZ_Vector_jTextField2_actionAdapter(input_XYZ_Vector adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jTextField2_actionPerformed(e);
  }
}
