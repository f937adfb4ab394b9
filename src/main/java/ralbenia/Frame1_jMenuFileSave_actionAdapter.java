/*
 * Forwards every action event to jMenuFileSave_actionPerformed on the NibleMainFrame supplied to
 * its constructor.
 */
package ralbenia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.FileNotFoundException;
import java.io.IOException;

class Frame1_jMenuFileSave_actionAdapter implements ActionListener
{
private NibleMainFrame adaptee;
  Frame1_jMenuFileSave_actionAdapter(NibleMainFrame adaptee)
  {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e)
  {
    // ActionListener.actionPerformed cannot declare checked exceptions, so any
    // FileNotFoundException or IOException raised by the save handler is caught and discarded
    // here.
    try
    {
      adaptee.jMenuFileSave_actionPerformed(e);
    }
    catch (FileNotFoundException ex)
    {
    }
    catch (IOException ex)
    {

    }

  }


}
