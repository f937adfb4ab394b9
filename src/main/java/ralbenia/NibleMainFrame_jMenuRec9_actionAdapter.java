/*
 * Forwards each action event to the frame's jMenuRec9_actionPerformed, so the AWT listener
 * interface stays outside the frame class.
 */
package ralbenia;

import java.awt.event.ActionEvent;

class NibleMainFrame_jMenuRec9_actionAdapter implements java.awt.event.ActionListener
{
  private NibleMainFrame adaptee;
  NibleMainFrame_jMenuRec9_actionAdapter(NibleMainFrame adaptee)
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e)
  {
    adaptee.jMenuRec9_actionPerformed(e);
  }
}
