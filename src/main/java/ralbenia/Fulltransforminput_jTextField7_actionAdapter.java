/*
 * Forwards action events from the scale field to Fulltransforminput.jTextField7_actionPerformed,
 * which stores the factor in values[6], or 1 when the text is bad.
 */
package ralbenia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class Fulltransforminput_jTextField7_actionAdapter implements ActionListener
{
	private Fulltransforminput adaptee;
	Fulltransforminput_jTextField7_actionAdapter(Fulltransforminput adaptee)
	{
		this.adaptee = adaptee;
 	}
 	public void actionPerformed(ActionEvent e)
	{
  		adaptee.jTextField7_actionPerformed(e);
 	}
}
