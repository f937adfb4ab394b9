/*
 * Forwards each action event it receives to the AdBB2_actionPerformed handler of the Pathconfig
 * given at construction.
 */
package ralbenia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class Pathconfig_AdBB2_actionAdapter implements ActionListener {
  private Pathconfig adaptee;
  Pathconfig_AdBB2_actionAdapter(Pathconfig adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.AdBB2_actionPerformed(e);
  }
}
