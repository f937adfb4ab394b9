/*
 * Forwards each action event from the lifetime-variation field to
 * Input_LifetimeVar_actionPerformed on the dialog given at construction.
 */
package ralbenia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ParticleDesigner_Input_LifetimeVar_actionAdapter implements ActionListener {
  private ParticleDesigner adaptee;
  ParticleDesigner_Input_LifetimeVar_actionAdapter(ParticleDesigner adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.Input_LifetimeVar_actionPerformed(e);
  }
}
