/*
 * Forwards clicks on the second radio button to the owning dialog, which sets trianglemode to 2,
 * so two marked vertices suffice.
 */
package ralbenia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class remtriangles_dialog_jRadioButton2_actionAdapter implements ActionListener {
   private remtriangles_dialog adaptee;
   remtriangles_dialog_jRadioButton2_actionAdapter(remtriangles_dialog adaptee) {
      this.adaptee = adaptee;
   }
   public void actionPerformed(ActionEvent e) {
      adaptee.jRadioButton2_actionPerformed(e);
   }
}
