/*
 * Forwards each action event to jCheckBox1_actionPerformed on the Skeletonmenu2 supplied at
 * construction, passing the event unchanged.
 */
package ralbenia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class Skeletonmenu2_jCheckBox1_actionAdapter implements ActionListener
{
  private Skeletonmenu2 adaptee;

  Skeletonmenu2_jCheckBox1_actionAdapter(Skeletonmenu2 adaptee)
  {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e)
  {
    adaptee.jCheckBox1_actionPerformed(e);
  }
}
