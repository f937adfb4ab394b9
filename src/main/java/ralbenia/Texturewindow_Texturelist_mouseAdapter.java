/*
 * Registered on the texture list in jbInit; it forwards each mouse release to
 * Texturelist_mouseReleased so the selected row becomes current.
 */
package ralbenia;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class Texturewindow_Texturelist_mouseAdapter extends MouseAdapter {
  private Texturewindow adaptee;
  Texturewindow_Texturelist_mouseAdapter(Texturewindow adaptee) {
    this.adaptee = adaptee;
  }
  public void mouseReleased(MouseEvent e) {
    adaptee.Texturelist_mouseReleased(e);
  }
}
