/*
 * Forwards mouse releases on the green slider to jSlider2_mouseReleased; other mouse events keep
 * MouseAdapter's empty defaults.
 */
package ralbenia;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class Colordialog_jSlider2_mouseAdapter extends MouseAdapter
{
	private Colordialog adaptee;
  Colordialog_jSlider2_mouseAdapter(Colordialog adaptee) {
    this.adaptee = adaptee;
  }
  public void mouseReleased(MouseEvent e) {
    adaptee.jSlider2_mouseReleased(e);
  }
}
