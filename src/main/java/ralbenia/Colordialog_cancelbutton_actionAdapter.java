/*
 * Forwards each action event from the dialog's Cancel button to cancelbutton_actionPerformed on
 * the Colordialog given at construction.
 */
package ralbenia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class Colordialog_cancelbutton_actionAdapter implements ActionListener
{
	private Colordialog adaptee;
  Colordialog_cancelbutton_actionAdapter(Colordialog adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.cancelbutton_actionPerformed(e);
  }
}
