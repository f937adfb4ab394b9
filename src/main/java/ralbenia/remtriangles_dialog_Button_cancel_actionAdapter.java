/*
 * Forwards Cancel button clicks to the owning dialog's Button_cancel_actionPerformed, which sets
 * canceled to true and disposes the dialog.
 */
package ralbenia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class remtriangles_dialog_Button_cancel_actionAdapter implements ActionListener {
   private remtriangles_dialog adaptee;
   remtriangles_dialog_Button_cancel_actionAdapter(remtriangles_dialog adaptee) {
      this.adaptee = adaptee;
   }
   public void actionPerformed(ActionEvent e) {
      adaptee.Button_cancel_actionPerformed(e);
   }
}
