/*
 * Forwards every action event it receives, unchanged, to nodecheck8_actionPerformed on the
 * NibleMainFrame supplied to its constructor.
 */
package ralbenia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class Frame1_nodecheck8_actionAdapter implements ActionListener
{
  private NibleMainFrame adaptee;
  Frame1_nodecheck8_actionAdapter(NibleMainFrame adaptee)
    {
      this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e)
    {
      adaptee.nodecheck8_actionPerformed(e);
    }
}
