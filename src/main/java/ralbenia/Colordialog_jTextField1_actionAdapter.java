/*
 * Forwards Enter presses in the red value field to jTextField1_actionPerformed on the Colordialog
 * given at construction.
 */
package ralbenia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class Colordialog_jTextField1_actionAdapter implements ActionListener
{
	private Colordialog adaptee;
  Colordialog_jTextField1_actionAdapter(Colordialog adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jTextField1_actionPerformed(e);
  }
}
