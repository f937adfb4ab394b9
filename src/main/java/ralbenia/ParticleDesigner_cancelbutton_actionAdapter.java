/*
 * Forwards each press of the Cancel button to cancelbutton_actionPerformed on the ParticleDesigner
 * given at construction.
 */
package ralbenia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ParticleDesigner_cancelbutton_actionAdapter implements ActionListener {
  private ParticleDesigner adaptee;
  ParticleDesigner_cancelbutton_actionAdapter(ParticleDesigner adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.cancelbutton_actionPerformed(e);
  }
}
