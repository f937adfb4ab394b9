/*
 * Routes Enter in an InboxTwoValues first field to jTextField1_actionPerformed, which parses and
 * stores the number.
 */
package ralbenia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class InboxTwoValues_jTextField1_actionAdapter implements ActionListener {
    private InboxTwoValues adaptee;

    InboxTwoValues_jTextField1_actionAdapter(InboxTwoValues adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.jTextField1_actionPerformed(e);
    }
}
