/*
 * Forwards action events to ButtonUnskin_actionPerformed on the panel it was built with, which
 * passes them on to the frame's unskin call.
 */
package ralbenia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class input_Insertbuttons_ButtonUnskin_actionAdapter implements ActionListener {
    private input_Insertbuttons adaptee;

    input_Insertbuttons_ButtonUnskin_actionAdapter(input_Insertbuttons adaptee) {
        this.adaptee = adaptee;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        adaptee.ButtonUnskin_actionPerformed(e);
    }
}
