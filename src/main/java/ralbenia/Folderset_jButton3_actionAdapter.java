/*
 * Listener for the third folder button that passes each click straight to
 * Folderset.jButton3_actionPerformed on the instance it was given.
 */
package ralbenia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class Folderset_jButton3_actionAdapter
        implements ActionListener {
    private Folderset adaptee;

    Folderset_jButton3_actionAdapter(Folderset adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.jButton3_actionPerformed(e);
    }
}
