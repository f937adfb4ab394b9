/*
 * Forwards Enter presses in the green value field to jTextField2_actionPerformed on the
 * Colordialog given at construction.
 */
package ralbenia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class Colordialog_jTextField2_actionAdapter implements ActionListener
{
	private Colordialog adaptee;
  Colordialog_jTextField2_actionAdapter(Colordialog adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jTextField2_actionPerformed(e);
  }
}
