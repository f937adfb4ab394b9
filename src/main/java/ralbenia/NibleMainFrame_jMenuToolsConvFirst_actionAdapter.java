/*
 * Routes each action event to the frame's jMenuItemToolsTransfirst_actionPerformed, whose name
 * differs from the ConvFirst menu this adapter names.
 */
package ralbenia;

import java.awt.event.ActionEvent;

class NibleMainFrame_jMenuToolsConvFirst_actionAdapter implements java.awt.event.ActionListener
{
  private NibleMainFrame adaptee;
  NibleMainFrame_jMenuToolsConvFirst_actionAdapter(NibleMainFrame adaptee)
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e)
  {
    adaptee.jMenuItemToolsTransfirst_actionPerformed(e);
  }
}
