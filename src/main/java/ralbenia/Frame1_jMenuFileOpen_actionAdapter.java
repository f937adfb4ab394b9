package ralbenia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Keeps the main frame passed at construction as this listener's target.
 */
class Frame1_jMenuFileOpen_actionAdapter implements ActionListener
{
  private NibleMainFrame adaptee;
  Frame1_jMenuFileOpen_actionAdapter(NibleMainFrame adaptee)
  {
    this.adaptee = adaptee;
  }
  public void actionPerformed(final ActionEvent e) {
  }
}
