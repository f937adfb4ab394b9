/*
 * Action listener that hands every event it receives, unchanged, to
 * Button_LaunchPD_actionPerformed on the NibleMainFrame given at construction.
 */
package ralbenia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class Frame1_Button_LaunchPD_actionAdapter
        implements ActionListener {
    private NibleMainFrame adaptee;

    Frame1_Button_LaunchPD_actionAdapter(NibleMainFrame adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.Button_LaunchPD_actionPerformed(e);
    }
}
