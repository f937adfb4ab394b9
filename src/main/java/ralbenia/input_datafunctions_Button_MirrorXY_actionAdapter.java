/*
 * Forwards action events from the Mirror XY button to
 * input_datafunctions.Button_MirrorXY_actionPerformed, which negates z and flips the faces.
 */
package ralbenia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class input_datafunctions_Button_MirrorXY_actionAdapter implements ActionListener{
  private input_datafunctions adaptee;
  input_datafunctions_Button_MirrorXY_actionAdapter(input_datafunctions adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.Button_MirrorXY_actionPerformed(e);
  }
}
