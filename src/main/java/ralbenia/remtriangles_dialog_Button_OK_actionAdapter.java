/*
 * Forwards OK button clicks to the owning dialog's Button_OK_actionPerformed, which clears
 * canceled and closes the dialog.
 */
package ralbenia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class remtriangles_dialog_Button_OK_actionAdapter implements ActionListener {
   private remtriangles_dialog adaptee;
   remtriangles_dialog_Button_OK_actionAdapter(remtriangles_dialog adaptee) {
      this.adaptee = adaptee;
   }
   public void actionPerformed(ActionEvent e) {
      adaptee.Button_OK_actionPerformed(e);
   }
}
