/*
 * Forwards each action event from the middle time field of input_keylist to its
 * jTextField3_actionPerformed method.
 */
package ralbenia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class input_keylist_jTextField3_actionAdapter implements ActionListener {
    private input_keylist adaptee;

    input_keylist_jTextField3_actionAdapter(input_keylist adaptee) {
        this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e) {
        adaptee.jTextField3_actionPerformed(e);
    }
}
