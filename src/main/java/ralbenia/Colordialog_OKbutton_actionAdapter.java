/*
 * Forwards each action event from the dialog's OK button to OKbutton_actionPerformed on the
 * Colordialog given at construction.
 */
package ralbenia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class Colordialog_OKbutton_actionAdapter implements ActionListener
{
	private Colordialog adaptee;
  Colordialog_OKbutton_actionAdapter(Colordialog adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.OKbutton_actionPerformed(e);
  }
}
