/*
 * Forwards action events from a text field to the jTextField1_actionPerformed method of the
 * input_slider it was built with.
 */
package ralbenia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class input_slider_jTextField1_actionAdapter implements ActionListener {
   private input_slider adaptee;
   input_slider_jTextField1_actionAdapter(input_slider adaptee) {
     this.adaptee = adaptee;
   }
   public void actionPerformed(ActionEvent e) {
     adaptee.jTextField1_actionPerformed(e);
   }
}
