package ralbenia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

/**
 * Forwards File>Open to the main frame's open handler, as the toolbar's Open does.
 */
class Frame1_jMenuFileOpen_actionAdapter implements ActionListener
{
  private NibleMainFrame adaptee;
  Frame1_jMenuFileOpen_actionAdapter(NibleMainFrame adaptee)
  {
    this.adaptee = adaptee;
  }
  public void actionPerformed(final ActionEvent e) {
    try
    {
      adaptee.TB_Open_actionPerformed(e);
    }
    catch (IOException ex)
    {
    }
  }
}
