/*
 * Passes focus-loss events from the path text field to input_path.jTextField1_focusLost; other
 * focus events are ignored.
 */
package ralbenia;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class input_path_jTextField1_focusAdapter extends FocusAdapter {
    private input_path adaptee;
    input_path_jTextField1_focusAdapter(input_path adaptee) {
        this.adaptee = adaptee;
    }
    public void focusLost(FocusEvent e) {
        adaptee.jTextField1_focusLost(e);
    }
}
