/*
 * Listener for the seventh folder button that passes each click straight to
 * Folderset.jButton7_actionPerformed on the instance it was given.
 */
package ralbenia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class Folderset_jButton7_actionAdapter
        implements ActionListener {
    private Folderset adaptee;

    Folderset_jButton7_actionAdapter(Folderset adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.jButton7_actionPerformed(e);
    }
}
