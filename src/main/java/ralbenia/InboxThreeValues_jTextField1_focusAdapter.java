/*
 * Forwards focus loss on the first field of an InboxThreeValues dialog to jTextField1_focusLost,
 * which parses and stores the text.
 */
package ralbenia;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class InboxThreeValues_jTextField1_focusAdapter extends FocusAdapter {
    private InboxThreeValues adaptee;

    InboxThreeValues_jTextField1_focusAdapter(InboxThreeValues adaptee) {
        this.adaptee = adaptee;
    }

    public void focusLost(FocusEvent e) {
        adaptee.jTextField1_focusLost(e);
    }
}
