/*
 * Routes Enter in an InboxTwoValues second field to jTextField2_actionPerformed, which parses and
 * stores the number.
 */
package ralbenia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class InboxTwoValues_jTextField2_actionAdapter implements ActionListener {
    private InboxTwoValues adaptee;

    InboxTwoValues_jTextField2_actionAdapter(InboxTwoValues adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.jTextField2_actionPerformed(e);
    }
}
