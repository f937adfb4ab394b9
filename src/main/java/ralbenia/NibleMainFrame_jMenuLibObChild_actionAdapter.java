/*
 * Lets one adapter class serve many library menu items: it keeps the menu index set at
 * construction and passes it, with the event, to jMenuLibObChild_action.
 */
package ralbenia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class NibleMainFrame_jMenuLibObChild_actionAdapter implements ActionListener {
    private NibleMainFrame adaptee;
    private int index;
    NibleMainFrame_jMenuLibObChild_actionAdapter(NibleMainFrame adaptee,int menuindex) {
        this.adaptee = adaptee;
        this.index = menuindex;
    }
    public void actionPerformed(ActionEvent e) {
        adaptee.jMenuLibObChild_action(e,index);
    }
}
