/*
 * Forwards clicks on the first radio button to the owning dialog, which then sets trianglemode to
 * 3, meaning all vertices.
 */
package ralbenia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class remtriangles_dialog_jRadioButton1_actionAdapter implements ActionListener {
   private remtriangles_dialog adaptee;
   remtriangles_dialog_jRadioButton1_actionAdapter(remtriangles_dialog adaptee) {
      this.adaptee = adaptee;
   }
   public void actionPerformed(ActionEvent e) {
      adaptee.jRadioButton1_actionPerformed(e);
   }
}
