/*
 * Forwards button action events to the jButton1_actionPerformed method of the input_texflipper_ob
 * that it was constructed with.
 */
package ralbenia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class input_texflipper_ob_jButton1_actionAdapter implements ActionListener {
   private input_texflipper_ob adaptee;
   input_texflipper_ob_jButton1_actionAdapter(input_texflipper_ob adaptee) {
     this.adaptee = adaptee;
   }
   public void actionPerformed(ActionEvent e) {
     adaptee.jButton1_actionPerformed(e);
   }
}
