/*
 * Routes Cancel clicks on an InboxTwoValues dialog to Butt_Cancel_actionPerformed, which resets
 * values and closes it.
 */
package ralbenia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class InboxTwoValues_Butt_Cancel_actionAdapter implements ActionListener {
    private InboxTwoValues adaptee;

    InboxTwoValues_Butt_Cancel_actionAdapter(InboxTwoValues adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.Butt_Cancel_actionPerformed(e);
    }
}
