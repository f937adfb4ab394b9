/*
 * Listener for the fourth folder button that passes each click straight to
 * Folderset.jButton4_actionPerformed on the instance it was given.
 */
package ralbenia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class Folderset_jButton4_actionAdapter
        implements ActionListener {
    private Folderset adaptee;

    Folderset_jButton4_actionAdapter(Folderset adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.jButton4_actionPerformed(e);
    }
}
