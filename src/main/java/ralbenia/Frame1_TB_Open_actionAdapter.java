/*
 * Forwards every action event to TB_Open_actionPerformed on the NibleMainFrame supplied to its
 * constructor.
 */
package ralbenia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.FileNotFoundException;
import java.io.IOException;

class Frame1_TB_Open_actionAdapter implements ActionListener
{
  private NibleMainFrame adaptee;

  Frame1_TB_Open_actionAdapter(NibleMainFrame adaptee)
  {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e)
  {
    // ActionListener.actionPerformed cannot declare checked exceptions, so any
    // FileNotFoundException or IOException from the handler is caught and dropped here.
    try
    {
      adaptee.TB_Open_actionPerformed(e);
    }
    catch (FileNotFoundException ex)
    {
    }
    catch (IOException ex)
    {
    }
  }
}
