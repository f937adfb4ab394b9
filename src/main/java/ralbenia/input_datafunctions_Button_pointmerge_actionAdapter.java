/*
 * Hands every action event it receives to Button_pointmerge_actionPerformed of the
 * input_datafunctions supplied when the listener was created.
 */
package ralbenia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class input_datafunctions_Button_pointmerge_actionAdapter implements
	ActionListener
{
    private input_datafunctions adaptee;

    input_datafunctions_Button_pointmerge_actionAdapter(
	input_datafunctions adaptee)
    {
	this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
	adaptee.Button_pointmerge_actionPerformed(e);
    }

}
