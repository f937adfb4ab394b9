/*
 * Forwards clicks on the third radio button to the owning dialog, which sets trianglemode to 1, so
 * one marked vertex suffices.
 */
package ralbenia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class remtriangles_dialog_jRadioButton3_actionAdapter implements ActionListener {
   private remtriangles_dialog adaptee;
   remtriangles_dialog_jRadioButton3_actionAdapter(remtriangles_dialog adaptee) {
      this.adaptee = adaptee;
   }
   public void actionPerformed(ActionEvent e) {
      adaptee.jRadioButton3_actionPerformed(e);
   }
}
