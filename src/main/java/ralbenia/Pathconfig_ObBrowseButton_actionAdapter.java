/*
 * Forwards each action event to ObBrowseButton_actionPerformed on the Pathconfig supplied at
 * construction, passing the event on unchanged.
 */
package ralbenia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class Pathconfig_ObBrowseButton_actionAdapter implements ActionListener{
  private Pathconfig adaptee;

  Pathconfig_ObBrowseButton_actionAdapter(Pathconfig adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.ObBrowseButton_actionPerformed(e);
  }
}
