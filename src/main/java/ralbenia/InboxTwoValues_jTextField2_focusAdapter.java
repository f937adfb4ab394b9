/*
 * Forwards focus loss on an InboxTwoValues second field to jTextField2_focusLost, which parses and
 * stores the text.
 */
package ralbenia;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class InboxTwoValues_jTextField2_focusAdapter extends FocusAdapter {
    private InboxTwoValues adaptee;

    InboxTwoValues_jTextField2_focusAdapter(InboxTwoValues adaptee) {
        this.adaptee = adaptee;
    }

    public void focusLost(FocusEvent e) {
        adaptee.jTextField2_focusLost(e);
    }
}
