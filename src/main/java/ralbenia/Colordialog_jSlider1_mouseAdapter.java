/*
 * Forwards mouse releases on the red slider to jSlider1_mouseReleased; other mouse events keep
 * MouseAdapter's empty defaults.
 */
package ralbenia;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class Colordialog_jSlider1_mouseAdapter extends MouseAdapter
{
	private Colordialog adaptee;
  Colordialog_jSlider1_mouseAdapter(Colordialog adaptee) {
    this.adaptee = adaptee;
  }
  public void mouseReleased(MouseEvent e) {
    adaptee.jSlider1_mouseReleased(e);
  }
}
