/*
 * Forwards clicks on the Create Primitive button to Havok_baseinsert_in.jButton1_actionPerformed,
 * which passes the linked block address to GUI.frame.
 */
package ralbenia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class Havok_baseinsert_in_jButton1_actionAdapter implements ActionListener
{
	private Havok_baseinsert_in adaptee;
	Havok_baseinsert_in_jButton1_actionAdapter(Havok_baseinsert_in adaptee)
	{
		this.adaptee = adaptee;
 	}
 	public void actionPerformed(ActionEvent e)
	{
  		adaptee.jButton1_actionPerformed(e);
 	}
}
