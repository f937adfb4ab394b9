/*
 * Property change listener that hands every change event it receives, unchanged, to
 * CBTransptype_propertyChange on the NibleMainFrame given at construction, for any property.
 */
package ralbenia;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

class Frame1_CBTransptype_propertyChangeAdapter
        implements PropertyChangeListener {
    private NibleMainFrame adaptee;

    Frame1_CBTransptype_propertyChangeAdapter(NibleMainFrame adaptee) {
        this.adaptee = adaptee;
    }

    public void propertyChange(PropertyChangeEvent evt) {
        adaptee.CBTransptype_propertyChange(evt);
    }
}
