/*
 * Forwards every action event it receives, unchanged, to nodecheck2_actionPerformed on the
 * NibleMainFrame supplied to its constructor.
 */
package ralbenia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class Frame1_nodecheck2_actionAdapter implements ActionListener
{
  private NibleMainFrame adaptee;
  Frame1_nodecheck2_actionAdapter(NibleMainFrame adaptee)
    {
      this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e)
    {
      adaptee.nodecheck2_actionPerformed(e);
    }

}
