/*
 * Forwards action events from the blue field to jTextField3_actionPerformed on the
 * ParticleDesigner given at construction.
 */
package ralbenia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ParticleDesigner_jTextField3_actionAdapter implements ActionListener {
  private ParticleDesigner adaptee;
  ParticleDesigner_jTextField3_actionAdapter(ParticleDesigner adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jTextField3_actionPerformed(e);
  }
}
