/*
 * Forwards every action event to jTextField6_actionPerformed on the held input_floatkeys_lin, so
 * that class handles the input.
 */
package ralbenia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class input_floatkeys_jTextField6_actionAdapter implements
	ActionListener
{

    private input_floatkeys_lin adaptee;

    input_floatkeys_jTextField6_actionAdapter(input_floatkeys_lin adaptee) {
	this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
	adaptee.jTextField6_actionPerformed(e);
    }
}
