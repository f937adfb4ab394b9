/*
 * Forwards action events from the cancel control to Butt_Cancel_actionPerformed on the
 * InboxThreeValues given at construction.
 */
package ralbenia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class NUfScaleDialog_Butt_Cancel_actionAdapter implements ActionListener {
	private InboxThreeValues adaptee;
	NUfScaleDialog_Butt_Cancel_actionAdapter(InboxThreeValues adaptee) {
		this.adaptee = adaptee;
	}
	public void actionPerformed(ActionEvent e) {
		adaptee.Butt_Cancel_actionPerformed(e);
	}
}
