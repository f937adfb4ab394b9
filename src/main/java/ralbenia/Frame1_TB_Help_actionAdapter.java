/*
 * Forwards every action event it receives, unchanged, to TB_Help_actionPerformed on the
 * NibleMainFrame supplied to its constructor.
 */
package ralbenia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class Frame1_TB_Help_actionAdapter implements ActionListener
{
  private NibleMainFrame adaptee;
  Frame1_TB_Help_actionAdapter(NibleMainFrame adaptee)
  {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e)
  {
    adaptee.TB_Help_actionPerformed(e);
  }
}
