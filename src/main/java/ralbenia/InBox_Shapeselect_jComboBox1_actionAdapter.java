/*
 * Forwards combo box action events to InBox_Shapeselect.jComboBox1_actionPerformed, which copies
 * the selected index into the static value.
 */
package ralbenia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class InBox_Shapeselect_jComboBox1_actionAdapter implements ActionListener
{
	private InBox_Shapeselect adaptee;
	InBox_Shapeselect_jComboBox1_actionAdapter(InBox_Shapeselect adaptee)
	{
		this.adaptee = adaptee;
 	}
 	public void actionPerformed(ActionEvent e)
	{
  		adaptee.jComboBox1_actionPerformed(e);
 	}
}
