/*
 * Forwards focus loss on an InboxTwoValues first field to jTextField1_focusLost, which parses and
 * stores the text.
 */
package ralbenia;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class InboxTwoValues_jTextField1_focusAdapter extends FocusAdapter {
    private InboxTwoValues adaptee;

    InboxTwoValues_jTextField1_focusAdapter(InboxTwoValues adaptee) {
        this.adaptee = adaptee;
    }

    public void focusLost(FocusEvent e) {
        adaptee.jTextField1_focusLost(e);
    }
}
