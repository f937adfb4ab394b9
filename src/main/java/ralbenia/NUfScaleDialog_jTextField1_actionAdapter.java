/*
 * Forwards action events from the text field to jTextField1_actionPerformed on the
 * InboxThreeValues given at construction.
 */
package ralbenia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class NUfScaleDialog_jTextField1_actionAdapter implements ActionListener {
	private InboxThreeValues adaptee;
	NUfScaleDialog_jTextField1_actionAdapter(InboxThreeValues adaptee) {
		this.adaptee = adaptee;
	}
	public void actionPerformed(ActionEvent e) {
		adaptee.jTextField1_actionPerformed(e);
	}
}
