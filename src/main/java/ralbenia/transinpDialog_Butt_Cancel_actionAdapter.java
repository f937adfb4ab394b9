/*
 * Passes Cancel button events to the Fulltransforminput it was built with, calling its
 * Butt_Cancel_actionPerformed handler.
 */
package ralbenia;

import java.awt.event.ActionEvent;

class transinpDialog_Butt_Cancel_actionAdapter implements java.awt.event.ActionListener {
   private Fulltransforminput adaptee;
   transinpDialog_Butt_Cancel_actionAdapter(Fulltransforminput adaptee) {
      this.adaptee = adaptee;
   }
   public void actionPerformed(ActionEvent e) {
      adaptee.Butt_Cancel_actionPerformed(e);
   }
}
