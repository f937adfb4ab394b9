/*
 * Listener for the second folder button that passes each click straight to
 * Folderset.jButton2_actionPerformed on the instance it was given.
 */
package ralbenia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class Folderset_jButton2_actionAdapter
        implements ActionListener {
    private Folderset adaptee;

    Folderset_jButton2_actionAdapter(Folderset adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.jButton2_actionPerformed(e);
    }
}
