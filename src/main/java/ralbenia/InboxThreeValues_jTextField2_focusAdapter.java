/*
 * Forwards focus loss on the second field of an InboxThreeValues dialog to jTextField2_focusLost,
 * which parses and stores the text.
 */
package ralbenia;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class InboxThreeValues_jTextField2_focusAdapter extends FocusAdapter {
    private InboxThreeValues adaptee;

    InboxThreeValues_jTextField2_focusAdapter(InboxThreeValues adaptee) {
        this.adaptee = adaptee;
    }

    public void focusLost(FocusEvent e) {
        adaptee.jTextField2_focusLost(e);
    }
}
