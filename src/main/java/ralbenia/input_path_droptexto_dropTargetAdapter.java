/*
 * Forwards drop events from the path field's drop target to input_path.droptexto_drop on the
 * editor it was built with.
 */
package ralbenia;

import java.awt.dnd.DropTargetAdapter;
import java.awt.dnd.DropTargetDropEvent;

class input_path_droptexto_dropTargetAdapter extends java.awt.dnd.DropTargetAdapter {
    private input_path adaptee;
    input_path_droptexto_dropTargetAdapter(input_path adaptee) {
        this.adaptee = adaptee;
    }
    public void drop(DropTargetDropEvent dtde) {
        adaptee.droptexto_drop(dtde);
    }
}
