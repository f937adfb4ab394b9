/*
 * Forwards each action event to jTextField2_actionPerformed on the Skeletonmenu2 supplied at
 * construction, passing the event unchanged.
 */
package ralbenia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class Skeletonmenu2_jTextField2_actionAdapter implements ActionListener
{
  private Skeletonmenu2 adaptee;

  Skeletonmenu2_jTextField2_actionAdapter(Skeletonmenu2 adaptee)
  {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e)
  {
    adaptee.jTextField2_actionPerformed(e);
  }
}
