/*
 * Forwards focus-lost events to Inputfield_focusLost on the given input_int. Other focus events
 * are ignored.
 */
package ralbenia;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class input_int_Inputfield_focusAdapter extends FocusAdapter
{
  private input_int adaptee;
  input_int_Inputfield_focusAdapter(input_int adaptee)
  {
    this.adaptee = adaptee;
  }
  public void focusLost(FocusEvent e)
  {
    adaptee.Inputfield_focusLost(e);
  }
}
