/*
 * Forwards each action event to ObMenu1_in_actionPerformed on the Pathconfig given at
 * construction, its only target.
 */
package ralbenia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class Pathconfig_ObMenu1_in_actionAdapter implements ActionListener{
  private Pathconfig adaptee;

  Pathconfig_ObMenu1_in_actionAdapter(Pathconfig adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.ObMenu1_in_actionPerformed(e);
  }
}
