/*
 * Forwards each action event it receives to the AdPath1_in_actionPerformed handler of the
 * Pathconfig given at construction.
 */
package ralbenia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class Pathconfig_AdPath1_in_actionAdapter implements ActionListener {
  private Pathconfig adaptee;
  Pathconfig_AdPath1_in_actionAdapter(Pathconfig adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.AdPath1_in_actionPerformed(e);
  }
}
