/*
 * Calls Button_remVert_actionPerformed on the held input_datafunctions for each action event,
 * passing the event through untouched.
 */
package ralbenia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class input_datafunctions_Button_remVert_actionAdapter implements
	ActionListener
{
    private input_datafunctions adaptee;

    input_datafunctions_Button_remVert_actionAdapter(input_datafunctions adaptee)
    {
	this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
	adaptee.Button_remVert_actionPerformed(e);
    }
}
