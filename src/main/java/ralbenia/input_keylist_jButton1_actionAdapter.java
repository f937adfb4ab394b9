/*
 * Forwards each action event from the up-arrow button of input_keylist to its
 * jButton1_actionPerformed method.
 */
package ralbenia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class input_keylist_jButton1_actionAdapter implements ActionListener {
    private input_keylist adaptee;

    input_keylist_jButton1_actionAdapter(input_keylist adaptee) {
        this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e) {
        adaptee.jButton1_actionPerformed(e);
    }
}
