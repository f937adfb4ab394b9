/*
 * Forwards each change event from the spinner of input_keylist to its jSpinner1_stateChanged
 * method.
 */
package ralbenia;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

 class input_keylist_jSpinner1_changeAdapter implements ChangeListener {
     private input_keylist adaptee;

   input_keylist_jSpinner1_changeAdapter(input_keylist adaptee) {
     this.adaptee = adaptee;
   }
   public void stateChanged(ChangeEvent e) {
     adaptee.jSpinner1_stateChanged(e);
   }
 }
