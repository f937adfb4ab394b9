/*
 * Forwards each action event from the Delete button of input_listshape to its
 * jButton2_actionPerformed method.
 */
package ralbenia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class input_listshape_jButton2_actionAdapter implements ActionListener {
    private input_listshape adaptee;

    input_listshape_jButton2_actionAdapter(input_listshape adaptee) {
        this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e) {
        adaptee.jButton2_actionPerformed(e);
    }
}
