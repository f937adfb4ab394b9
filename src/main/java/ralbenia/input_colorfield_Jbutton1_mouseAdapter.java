/*
 * Sends each mouse click on the colour square to input_colorfield.Jbutton1_mouseClicked;
 * MouseAdapter ignores other mouse events.
 */
package ralbenia;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class input_colorfield_Jbutton1_mouseAdapter extends MouseAdapter {
  private input_colorfield adaptee;
  input_colorfield_Jbutton1_mouseAdapter(input_colorfield adaptee) {
    this.adaptee = adaptee;
  }
  public void mouseClicked(MouseEvent e) {
    adaptee.Jbutton1_mouseClicked(e);
  }
}
