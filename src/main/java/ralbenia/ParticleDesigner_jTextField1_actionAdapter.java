/*
 * Forwards action events from the red field to jTextField1_actionPerformed on the ParticleDesigner
 * given at construction.
 */
package ralbenia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ParticleDesigner_jTextField1_actionAdapter implements ActionListener {
  private ParticleDesigner adaptee;
  ParticleDesigner_jTextField1_actionAdapter(ParticleDesigner adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jTextField1_actionPerformed(e);
  }
}
