/*
 * Sends focus loss of the Y field to input_XYZ_Vector.jTextField2_focusLost. FocusAdapter ignores
 * focus gain.
 */
package ralbenia;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class input_XYZ_Vector_jTextField2_focusAdapter extends FocusAdapter {
  private input_XYZ_Vector adaptee;
  input_XYZ_Vector_jTextField2_focusAdapter(input_XYZ_Vector adaptee) {
    this.adaptee = adaptee;
  }
  public void focusLost(FocusEvent e) {
    adaptee.jTextField2_focusLost(e);
  }
}
