/*
 * Forwards each action event to Cancelbutton_actionPerformed on the SkeletonMenu1 given at
 * construction, which disposes that dialog.
 */
package ralbenia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SkeletonMenu_Cancelbutton_actionAdapter implements ActionListener
{
  private SkeletonMenu1 adaptee;

  SkeletonMenu_Cancelbutton_actionAdapter(SkeletonMenu1 adaptee)
  {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e)
  {
    adaptee.Cancelbutton_actionPerformed(e);
  }
}
