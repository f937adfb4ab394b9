/*
 * Passes action events from the second text field, fired when Enter is pressed, to
 * Fulltransforminput's jTextField2_actionPerformed handler.
 */
package ralbenia;

import java.awt.event.ActionEvent;

class transinpDialog_jTextField2_actionAdapter implements java.awt.event.ActionListener {
   private Fulltransforminput adaptee;
   transinpDialog_jTextField2_actionAdapter(Fulltransforminput adaptee) {
      this.adaptee = adaptee;
   }
   public void actionPerformed(ActionEvent e) {
      adaptee.jTextField2_actionPerformed(e);
   }
}
