/*
 * Sends clicks on the path editor's chooser button to input_path.jButton1_actionPerformed on the
 * editor passed at construction.
 */
package ralbenia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class input_path_jButton1_actionAdapter implements java.awt.event.ActionListener {
    private input_path adaptee;
    input_path_jButton1_actionAdapter(input_path adaptee) {
        this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e) {
        adaptee.jButton1_actionPerformed(e);
    }
}
