/*
 * Forwards each action event from the emission-rate field to Input_EmissionRate_actionPerformed on
 * the dialog given at construction.
 */
package ralbenia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ParticleDesigner_Input_EmissionRate_actionAdapter implements ActionListener {
  private ParticleDesigner adaptee;
  ParticleDesigner_Input_EmissionRate_actionAdapter(ParticleDesigner adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.Input_EmissionRate_actionPerformed(e);
  }
}
