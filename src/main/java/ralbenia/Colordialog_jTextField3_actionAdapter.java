/*
 * Forwards Enter presses in the blue value field to jTextField3_actionPerformed on the Colordialog
 * given at construction.
 */
package ralbenia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class Colordialog_jTextField3_actionAdapter implements ActionListener
{
	private Colordialog adaptee;
  Colordialog_jTextField3_actionAdapter(Colordialog adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jTextField3_actionPerformed(e);
  }
}
