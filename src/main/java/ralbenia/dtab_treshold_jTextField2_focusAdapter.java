/*
 * Forwards focus loss of the second threshold field to jTextField2_focusLost, committing tresh2
 * when the user leaves it.
 */
package ralbenia;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class dtab_treshold_jTextField2_focusAdapter extends FocusAdapter {
  private dtab_treshold adaptee;

  dtab_treshold_jTextField2_focusAdapter(dtab_treshold adaptee) {
    this.adaptee = adaptee;
  }
  public void focusLost(FocusEvent e) {
    adaptee.jTextField2_focusLost(e);
  }
}
