/*
 * Forwards action events from the green field to jTextField2_actionPerformed on the
 * ParticleDesigner given at construction.
 */
package ralbenia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ParticleDesigner_jTextField2_actionAdapter implements ActionListener {
  private ParticleDesigner adaptee;
  ParticleDesigner_jTextField2_actionAdapter(ParticleDesigner adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jTextField2_actionPerformed(e);
  }
}
