/*
 * Listener for the ninth folder button that passes each click straight to
 * Folderset.jButton9_actionPerformed on the instance it was given.
 */
package ralbenia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class Folderset_jButton9_actionAdapter
        implements ActionListener {
    private Folderset adaptee;

    Folderset_jButton9_actionAdapter(Folderset adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.jButton9_actionPerformed(e);
    }
}
