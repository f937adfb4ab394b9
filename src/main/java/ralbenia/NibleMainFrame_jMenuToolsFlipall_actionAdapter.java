/*
 * Routes each action event to the frame's jMenuItemToolsFlipAll_actionPerformed, holding no state
 * beyond the frame reference given at construction.
 */
package ralbenia;

import java.awt.event.ActionEvent;

class NibleMainFrame_jMenuToolsFlipall_actionAdapter implements java.awt.event.ActionListener
{
  private NibleMainFrame adaptee;
  NibleMainFrame_jMenuToolsFlipall_actionAdapter(NibleMainFrame adaptee)
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e)
  {
    adaptee.jMenuItemToolsFlipAll_actionPerformed(e);
  }
}
