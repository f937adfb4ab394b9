/*
 * Forwards every action event it receives, unchanged, to rotinput_y_actionPerformed on the
 * NibleMainFrame supplied to its constructor.
 */
package ralbenia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class Frame1_rotinput_y_actionAdapter implements ActionListener
{
  private NibleMainFrame adaptee;
  Frame1_rotinput_y_actionAdapter(NibleMainFrame adaptee)
  {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e)
  {
    adaptee.rotinput_y_actionPerformed(e);
  }
}
