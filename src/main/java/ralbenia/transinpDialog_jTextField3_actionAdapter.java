/*
 * Passes action events from the third text field, fired when Enter is pressed, to
 * Fulltransforminput's jTextField3_actionPerformed handler.
 */
package ralbenia;

import java.awt.event.ActionEvent;

class transinpDialog_jTextField3_actionAdapter implements java.awt.event.ActionListener {
   private Fulltransforminput adaptee;
   transinpDialog_jTextField3_actionAdapter(Fulltransforminput adaptee) {
      this.adaptee = adaptee;
   }
   public void actionPerformed(ActionEvent e) {
      adaptee.jTextField3_actionPerformed(e);
   }
}
