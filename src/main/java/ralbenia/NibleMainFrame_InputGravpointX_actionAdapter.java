/*
 * Forwards each action event from the InputGravpointX field to
 * NibleMainFrame.InputGravpointX_actionPerformed, with one call for each event it receives.
 */
package ralbenia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class NibleMainFrame_InputGravpointX_actionAdapter implements ActionListener {
  private NibleMainFrame adaptee;
  NibleMainFrame_InputGravpointX_actionAdapter(NibleMainFrame adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.InputGravpointX_actionPerformed(e);
  }
}
