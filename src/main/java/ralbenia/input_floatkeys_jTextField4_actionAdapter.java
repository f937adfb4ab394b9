/*
 * Passes each action event on to jTextField4_actionPerformed of the input_floatkeys_lin supplied
 * when the listener was built.
 */
package ralbenia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class input_floatkeys_jTextField4_actionAdapter implements
	ActionListener
{

    private input_floatkeys_lin adaptee;

    input_floatkeys_jTextField4_actionAdapter(input_floatkeys_lin adaptee) {
	this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
	adaptee.jTextField4_actionPerformed(e);
    }
}
