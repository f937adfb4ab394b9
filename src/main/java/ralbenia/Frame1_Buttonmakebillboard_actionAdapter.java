/*
 * Action listener that hands every event it receives, unchanged, to
 * Buttonmakebillboard_actionPerformed on the NibleMainFrame given at construction, doing nothing
 * else.
 */
package ralbenia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class Frame1_Buttonmakebillboard_actionAdapter
        implements ActionListener {
    private NibleMainFrame adaptee;

    Frame1_Buttonmakebillboard_actionAdapter(NibleMainFrame adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.Buttonmakebillboard_actionPerformed(e);
    }
}
