/*
 * Forwards each property change event from the delete combo box of input_listshape to its
 * jComboBox1_propertyChange method.
 */
package ralbenia;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

class input_listshape_jComboBox1_propertyChangeAdapter implements PropertyChangeListener {
    private input_listshape adaptee;

    input_listshape_jComboBox1_propertyChangeAdapter(input_listshape adaptee) {
        this.adaptee = adaptee;
    }
    public void propertyChange(PropertyChangeEvent evt) {
        adaptee.jComboBox1_propertyChange(evt);
    }
}
