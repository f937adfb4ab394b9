/*
 * Forwards every action event it receives, unchanged, to jMenuHelpAbout_actionPerformed on the
 * NibleMainFrame supplied to its constructor.
 */
package ralbenia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class Frame1_jMenuHelpAbout_ActionAdapter implements ActionListener
{
  NibleMainFrame adaptee;

  Frame1_jMenuHelpAbout_ActionAdapter(NibleMainFrame adaptee)
  {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent actionEvent)
  {
    adaptee.jMenuHelpAbout_actionPerformed(actionEvent);
  }
}
