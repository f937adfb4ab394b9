/*
 * Forwards focus-lost events from a text field to the jTextField1_focusLost method of the
 * input_slider given at construction.
 */
package ralbenia;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class input_slider_jTextField1_focusAdapter extends FocusAdapter {
   private input_slider adaptee;
   input_slider_jTextField1_focusAdapter(input_slider adaptee) {
     this.adaptee = adaptee;
   }
   public void focusLost(FocusEvent e) {
     adaptee.jTextField1_focusLost(e);
   }
}
