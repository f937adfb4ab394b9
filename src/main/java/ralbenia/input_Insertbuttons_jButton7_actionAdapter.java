/*
 * Holds an input_Insertproperties instance, not an input_Insertbuttons, and passes each action
 * event on to its jButton7_actionPerformed.
 */
package ralbenia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class input_Insertbuttons_jButton7_actionAdapter implements ActionListener {
    private input_Insertproperties adaptee;

    input_Insertbuttons_jButton7_actionAdapter(input_Insertproperties adaptee) {
        this.adaptee = adaptee;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        adaptee.jButton7_actionPerformed(e);
    }
}
