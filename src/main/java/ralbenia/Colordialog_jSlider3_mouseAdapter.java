/*
 * Forwards mouse releases on the blue slider to jSlider3_mouseReleased; other mouse events keep
 * MouseAdapter's empty defaults.
 */
package ralbenia;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class Colordialog_jSlider3_mouseAdapter extends MouseAdapter
{
	private Colordialog adaptee;
  Colordialog_jSlider3_mouseAdapter(Colordialog adaptee) {
    this.adaptee = adaptee;
  }
  public void mouseReleased(MouseEvent e) {
    adaptee.jSlider3_mouseReleased(e);
  }
}
