/*
 * Forwards each action event from the down-arrow button of input_keylist to its
 * jButton2_actionPerformed method.
 */
package ralbenia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class input_keylist_jButton2_actionAdapter implements ActionListener {
    private input_keylist adaptee;

    input_keylist_jButton2_actionAdapter(input_keylist adaptee) {
        this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e) {
        adaptee.jButton2_actionPerformed(e);
    }
}
