/*
 * Listener for the first folder button that passes each click straight to
 * Folderset.jButton1_actionPerformed on the instance it was given.
 */
package ralbenia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class Folderset_jButton1_actionAdapter
        implements ActionListener {
    private Folderset adaptee;

    Folderset_jButton1_actionAdapter(Folderset adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.jButton1_actionPerformed(e);
    }
}
