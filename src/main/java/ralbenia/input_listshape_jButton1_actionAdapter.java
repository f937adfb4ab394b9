/*
 * Forwards each action event from the Add button of input_listshape to its
 * jButton1_actionPerformed method.
 */
package ralbenia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class input_listshape_jButton1_actionAdapter implements ActionListener {
    private input_listshape adaptee;

    input_listshape_jButton1_actionAdapter(input_listshape adaptee) {
        this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e) {
        adaptee.jButton1_actionPerformed(e);
    }
}
