/*
 * Forwards every action event from the move-up button to jButton5_actionPerformed on the
 * input_Insertbuttons panel it was given.
 */
package ralbenia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class input_Insertbuttons_jButton5_actionAdapter implements ActionListener {
    private input_Insertbuttons adaptee;

    input_Insertbuttons_jButton5_actionAdapter(input_Insertbuttons adaptee) {
        this.adaptee = adaptee;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        adaptee.jButton5_actionPerformed(e);
    }
}
