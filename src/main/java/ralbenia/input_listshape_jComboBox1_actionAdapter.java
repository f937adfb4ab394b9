/*
 * Forwards each action event from the delete combo box of input_listshape to its
 * jComboBox1_actionPerformed method.
 */
package ralbenia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class input_listshape_jComboBox1_actionAdapter implements ActionListener {
    private input_listshape adaptee;

    input_listshape_jComboBox1_actionAdapter(input_listshape adaptee) {
        this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e) {
        adaptee.jComboBox1_actionPerformed(e);
    }
}
