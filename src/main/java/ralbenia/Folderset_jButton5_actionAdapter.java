/*
 * Listener for the fifth folder button that passes each click straight to
 * Folderset.jButton5_actionPerformed on the instance it was given.
 */
package ralbenia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class Folderset_jButton5_actionAdapter
        implements ActionListener {
    private Folderset adaptee;

    Folderset_jButton5_actionAdapter(Folderset adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.jButton5_actionPerformed(e);
    }
}
