/*
 * Sends Enter presses in the path text field to input_path.jTextField1_actionPerformed, so a typed
 * path is stored at once.
 */
package ralbenia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class input_path_jTextField1_actionAdapter implements java.awt.event.ActionListener {
    private input_path adaptee;
    input_path_jTextField1_actionAdapter(input_path adaptee) {
        this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e) {
        adaptee.jTextField1_actionPerformed(e);
    }
}
