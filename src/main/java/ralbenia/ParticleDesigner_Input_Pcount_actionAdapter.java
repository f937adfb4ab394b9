/*
 * Forwards each action event from the particle-count field to Input_Pcount_actionPerformed on the
 * dialog given at construction.
 */
package ralbenia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ParticleDesigner_Input_Pcount_actionAdapter implements ActionListener {
  private ParticleDesigner adaptee;
  ParticleDesigner_Input_Pcount_actionAdapter(ParticleDesigner adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.Input_Pcount_actionPerformed(e);
  }
}
