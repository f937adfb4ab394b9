/*
 * Forwards each action event from the average-lifetime field to Input_Lifetime_actionPerformed on
 * the dialog given at construction.
 */
package ralbenia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ParticleDesigner_Input_Lifetime_actionAdapter implements ActionListener {
  private ParticleDesigner adaptee;
  ParticleDesigner_Input_Lifetime_actionAdapter(ParticleDesigner adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.Input_Lifetime_actionPerformed(e);
  }
}
