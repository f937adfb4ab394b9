/*
 * Forwards each action event to MwMenu2_in_actionPerformed on the Pathconfig given at
 * construction, passing it unchanged.
 */
package ralbenia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class Pathconfig_jTextField2_actionAdapter implements ActionListener {
  private Pathconfig adaptee;

  Pathconfig_jTextField2_actionAdapter(Pathconfig adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.MwMenu2_in_actionPerformed(e);
  }
}
