/*
 * Forwards action events from the rotation Z field to
 * Fulltransforminput.jTextField6_actionPerformed, which parses the field's text into values[5].
 */
package ralbenia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class Fulltransforminput_jTextField6_actionAdapter implements ActionListener
{
	private Fulltransforminput adaptee;
	Fulltransforminput_jTextField6_actionAdapter(Fulltransforminput adaptee)
	{
		this.adaptee = adaptee;
 	}
 	public void actionPerformed(ActionEvent e)
	{
  		adaptee.jTextField6_actionPerformed(e);
 	}
}
