/*
 * Forwards each action event from the top time field of input_keylist to its
 * jTextField1_actionPerformed method.
 */
package ralbenia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class input_keylist_jTextField1_actionAdapter implements ActionListener {
    private input_keylist adaptee;

    input_keylist_jTextField1_actionAdapter(input_keylist adaptee) {
        this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e) {
        adaptee.jTextField1_actionPerformed(e);
    }
}
