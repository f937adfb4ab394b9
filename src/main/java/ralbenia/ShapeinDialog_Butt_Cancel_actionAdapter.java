/*
 * Forwards each action event to Butt_Cancel_actionPerformed on the InBox_Shapeselect supplied at
 * construction, passing the event unchanged.
 */
package ralbenia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ShapeinDialog_Butt_Cancel_actionAdapter implements ActionListener {
  private InBox_Shapeselect adaptee;

  ShapeinDialog_Butt_Cancel_actionAdapter(InBox_Shapeselect adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.Butt_Cancel_actionPerformed(e);
  }
}
