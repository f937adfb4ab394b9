/*
 * Action listener that hands every event it receives, unchanged, to PartSpeedVar_actionPerformed
 * on the NibleMainFrame given at construction.
 */
package ralbenia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class Frame1_PartSpeedVar_actionAdapter
        implements ActionListener {
    private NibleMainFrame adaptee;

    Frame1_PartSpeedVar_actionAdapter(NibleMainFrame adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.PartSpeedVar_actionPerformed(e);
    }
}
