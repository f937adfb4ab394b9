/*
 * Forwards each action event to Buttonbake_actionPerformed of the stored input_datafunctions, not
 * to a method named after jButton1.
 */
package ralbenia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class input_datafunctions_jButton1_actionAdapter implements
	ActionListener {
    private input_datafunctions adaptee;

    input_datafunctions_jButton1_actionAdapter(
	input_datafunctions adaptee) {
	this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
	adaptee.Buttonbake_actionPerformed(e);
    }
}
