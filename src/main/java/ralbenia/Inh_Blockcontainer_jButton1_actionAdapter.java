/*
 * Routes Collapse/Expand clicks to Inh_Blockcontainer.jButton1_actionPerformed, which toggles the
 * content panel and button text.
 */
package ralbenia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class Inh_Blockcontainer_jButton1_actionAdapter implements ActionListener {
    private Inh_Blockcontainer adaptee;

    Inh_Blockcontainer_jButton1_actionAdapter(Inh_Blockcontainer adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.jButton1_actionPerformed(e);
    }
}
