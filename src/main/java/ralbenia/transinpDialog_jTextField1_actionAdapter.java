/*
 * Passes action events from the first text field, fired when Enter is pressed, to
 * Fulltransforminput's jTextField1_actionPerformed handler.
 */
package ralbenia;

import java.awt.event.ActionEvent;

class transinpDialog_jTextField1_actionAdapter implements java.awt.event.ActionListener {
   private Fulltransforminput adaptee;
   transinpDialog_jTextField1_actionAdapter(Fulltransforminput adaptee) {
      this.adaptee = adaptee;
   }
   public void actionPerformed(ActionEvent e) {
      adaptee.jTextField1_actionPerformed(e);
   }
}
