/*
 * Forwards every action event it receives, unchanged, to SpeculpropButton_actionPerformed on the
 * NibleMainFrame supplied to its constructor.
 */
package ralbenia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class Frame1_SpeculpropButton_actionAdapter implements ActionListener
{
  private NibleMainFrame adaptee;
  Frame1_SpeculpropButton_actionAdapter(NibleMainFrame adaptee)
  {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e)
  {
    adaptee.SpeculpropButton_actionPerformed(e);
  }
}
