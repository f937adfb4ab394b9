/*
 * Forwards each press of the OK button to OKbutton_actionPerformed on the ParticleDesigner given
 * at construction.
 */
package ralbenia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ParticleDesigner_OKbutton_actionAdapter implements ActionListener {
  private ParticleDesigner adaptee;
  ParticleDesigner_OKbutton_actionAdapter(ParticleDesigner adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.OKbutton_actionPerformed(e);
  }
}
