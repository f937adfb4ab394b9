/*
 * Forwards action events from the rotation X field to
 * Fulltransforminput.jTextField4_actionPerformed, which parses the field's text into values[3].
 */
package ralbenia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class Fulltransforminput_jTextField4_actionAdapter implements ActionListener
{
	private Fulltransforminput adaptee;
	Fulltransforminput_jTextField4_actionAdapter(Fulltransforminput adaptee)
	{
		this.adaptee = adaptee;
 	}
 	public void actionPerformed(ActionEvent e)
	{
  		adaptee.jTextField4_actionPerformed(e);
 	}
}
