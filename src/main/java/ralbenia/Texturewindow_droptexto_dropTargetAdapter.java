/*
 * Registered on the text field's drop target in jbInit; it hands each drop event to
 * droptexto_drop, which accepts or rejects it.
 */
package ralbenia;

import java.awt.dnd.DropTargetAdapter;
import java.awt.dnd.DropTargetDropEvent;

class Texturewindow_droptexto_dropTargetAdapter extends DropTargetAdapter {
  private Texturewindow adaptee;
  Texturewindow_droptexto_dropTargetAdapter(Texturewindow adaptee) {
    this.adaptee = adaptee;
  }
  public void drop(DropTargetDropEvent dtde) {
    adaptee.droptexto_drop(dtde);
  }
}
