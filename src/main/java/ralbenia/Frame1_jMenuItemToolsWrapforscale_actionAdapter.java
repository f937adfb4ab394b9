/*
 * Forwards every action event it receives, unchanged, to
 * jMenuItemToolsWrapforscale_actionPerformed on the NibleMainFrame supplied to its constructor.
 */
package ralbenia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class Frame1_jMenuItemToolsWrapforscale_actionAdapter implements ActionListener
{
  private NibleMainFrame adaptee;
  Frame1_jMenuItemToolsWrapforscale_actionAdapter(NibleMainFrame adaptee)
  {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e)
  {
    adaptee.jMenuItemToolsWrapforscale_actionPerformed(e);
  }
}
