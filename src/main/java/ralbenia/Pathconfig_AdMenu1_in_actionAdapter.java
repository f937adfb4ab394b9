/*
 * Forwards each action event it receives to the AdMenu1_in_actionPerformed handler of the
 * Pathconfig given at construction.
 */
package ralbenia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class Pathconfig_AdMenu1_in_actionAdapter implements ActionListener {
  private Pathconfig adaptee;
  Pathconfig_AdMenu1_in_actionAdapter(Pathconfig adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.AdMenu1_in_actionPerformed(e);
  }
}
