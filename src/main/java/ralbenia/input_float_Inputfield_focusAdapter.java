/*
 * Reacts only to focus loss, calling Inputfield_focusLost on the owning input_float; focus gain
 * uses FocusAdapter's empty default.
 */
package ralbenia;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class input_float_Inputfield_focusAdapter extends FocusAdapter
{
    private input_float adaptee;

    input_float_Inputfield_focusAdapter(input_float adaptee)
    {
	this.adaptee = adaptee;
    }

    public void focusLost(FocusEvent e)
    {
	adaptee.Inputfield_focusLost(e);
    }

}
