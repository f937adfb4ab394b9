/*
 * Sends the Enter action of the Z field to input_XYZ_Vector.jTextField3_actionPerformed, which
 * commits the typed value.
 */
package ralbenia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class input_XYZ_Vector_jTextField3_actionAdapter implements ActionListener {
  private input_XYZ_Vector adaptee;
  input_XYZ_Vector_jTextField3_actionAdapter(input_XYZ_Vector adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jTextField3_actionPerformed(e);
  }
}
