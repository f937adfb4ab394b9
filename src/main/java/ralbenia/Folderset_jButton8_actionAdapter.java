/*
 * Listener for the eighth folder button that passes each click straight to
 * Folderset.jButton8_actionPerformed on the instance it was given.
 */
package ralbenia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class Folderset_jButton8_actionAdapter
        implements ActionListener {
    private Folderset adaptee;

    Folderset_jButton8_actionAdapter(Folderset adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.jButton8_actionPerformed(e);
    }
}
