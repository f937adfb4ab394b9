/*
 * Listener for the sixth folder button that passes each click straight to
 * Folderset.jButton6_actionPerformed on the instance it was given.
 */
package ralbenia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class Folderset_jButton6_actionAdapter
        implements ActionListener {
    private Folderset adaptee;

    Folderset_jButton6_actionAdapter(Folderset adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.jButton6_actionPerformed(e);
    }
}
