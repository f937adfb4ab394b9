/*
 * Forwards action events from the rotation Y field to
 * Fulltransforminput.jTextField5_actionPerformed, which parses the field's text into values[4].
 */
package ralbenia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class Fulltransforminput_jTextField5_actionAdapter implements ActionListener
{
	private Fulltransforminput adaptee;
	Fulltransforminput_jTextField5_actionAdapter(Fulltransforminput adaptee)
	{
		this.adaptee = adaptee;
 	}
 	public void actionPerformed(ActionEvent e)
	{
  		adaptee.jTextField5_actionPerformed(e);
 	}
}
