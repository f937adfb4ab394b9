/*
 * Action listener that hands every event it receives, unchanged, to GravPowerInput_actionPerformed
 * on the NibleMainFrame given at construction.
 */
package ralbenia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class Frame1_GravPowerInput_actionAdapter
        implements ActionListener {
    private NibleMainFrame adaptee;

    Frame1_GravPowerInput_actionAdapter(NibleMainFrame adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.GravPowerInput_actionPerformed(e);
    }
}
