/*
 * Forwards button action events to the jButton1_actionPerformed method of the input_texblock it
 * was built with.
 */
package ralbenia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class input_texblock_jButton1_actionAdapter implements ActionListener {
   private input_texblock adaptee;
   input_texblock_jButton1_actionAdapter(input_texblock adaptee) {
     this.adaptee = adaptee;
   }
   public void actionPerformed(ActionEvent e) {
     adaptee.jButton1_actionPerformed(e);
   }
}
