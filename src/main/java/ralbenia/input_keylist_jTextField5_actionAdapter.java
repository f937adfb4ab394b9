/*
 * Forwards each action event from the bottom time field of input_keylist to its
 * jTextField5_actionPerformed method.
 */
package ralbenia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class input_keylist_jTextField5_actionAdapter implements ActionListener {
    private input_keylist adaptee;

    input_keylist_jTextField5_actionAdapter(input_keylist adaptee) {
        this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e) {
        adaptee.jTextField5_actionPerformed(e);
    }
}
