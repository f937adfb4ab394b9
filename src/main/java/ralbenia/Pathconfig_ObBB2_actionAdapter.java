/*
 * Forwards each action event to ObBB2_actionPerformed on the Pathconfig given at construction, its
 * only target.
 */
package ralbenia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class Pathconfig_ObBB2_actionAdapter implements ActionListener{
  private Pathconfig adaptee;

  Pathconfig_ObBB2_actionAdapter(Pathconfig adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.ObBB2_actionPerformed(e);
  }
}
