/*
 * Passes each drop event to dropfileto_drop on the supplied NibleMainFrame; other drag callbacks
 * keep DropTargetAdapter's empty defaults.
 */
package ralbenia;

import java.awt.dnd.DropTargetAdapter;
import java.awt.dnd.DropTargetDropEvent;

class Frame1_dropfileto_dropTargetAdapter extends DropTargetAdapter
{
  private NibleMainFrame adaptee;
  Frame1_dropfileto_dropTargetAdapter(NibleMainFrame adaptee)
  {
    this.adaptee = adaptee;
  }
  public void drop ( DropTargetDropEvent dtde )
  {
    adaptee.dropfileto_drop(dtde);
  }
}
