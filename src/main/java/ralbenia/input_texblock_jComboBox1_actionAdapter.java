/*
 * Forwards combo box action events to the jComboBox1_actionPerformed method of the input_texblock
 * given at construction.
 */
package ralbenia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class input_texblock_jComboBox1_actionAdapter implements ActionListener {
   private input_texblock adaptee;
   input_texblock_jComboBox1_actionAdapter(input_texblock adaptee) {
     this.adaptee = adaptee;
   }
   public void actionPerformed(ActionEvent e) {
     adaptee.jComboBox1_actionPerformed(e);
   }
}
