/*
 * Forwards each action event from the InputGravpointY field to
 * NibleMainFrame.InputGravpointY_actionPerformed, with one call for each event it receives.
 */
package ralbenia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class NibleMainFrame_InputGravpointY_actionAdapter implements ActionListener {
  private NibleMainFrame adaptee;
  NibleMainFrame_InputGravpointY_actionAdapter(NibleMainFrame adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.InputGravpointY_actionPerformed(e);
  }
}
