/*
 * Forwards each action event it receives to the AdBB1_actionPerformed handler of the Pathconfig
 * given at construction.
 */
package ralbenia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class Pathconfig_AdBB1_actionAdapter implements ActionListener {
  private Pathconfig adaptee;
  Pathconfig_AdBB1_actionAdapter(Pathconfig adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.AdBB1_actionPerformed(e);
  }
}
