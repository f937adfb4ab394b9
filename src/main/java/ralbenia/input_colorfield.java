/*
 * Shows a stored RGB vector as a non-editable colour square that opens a colour dialog when
 * clicked. linktoblock records the block address and paints the square from elements 0 to 2 of the
 * vector under IDString. A click passes those three floats to GUI.frame through coltransfer and
 * calls call_rgb_input. It stores the floats that come back only when okpressed is then true.
 */
package ralbenia;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.SystemColor;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JTextArea;
import javax.swing.border.Border;

public class input_colorfield extends JComponent
{
	JTextArea Jbutton1 = new JTextArea();
	BorderLayout borderLayout1 = new BorderLayout();
	String IDString;
	int adress;
	Color tempcol;
	Border border1 = BorderFactory.createLineBorder(new Color(3, 3, 3),2);
	Border border2 = BorderFactory.createEtchedBorder(SystemColor.controlHighlight,SystemColor.controlShadow);
	public input_colorfield(String IDstring)
	{
		IDString=IDstring;
	try
	{
		jbInit();
	}
	catch (Exception ex)
	{
		ex.printStackTrace();
	}

	}
	private void jbInit() throws Exception {
		Jbutton1.setBackground(Color.black);
		Jbutton1.setBorder(border2);
		Jbutton1.setSize(new Dimension(40, 40));
		Jbutton1.addMouseListener(new input_colorfield_Jbutton1_mouseAdapter(this));
		Jbutton1.setMaximumSize(new Dimension(40, 40));
		Jbutton1.setMinimumSize(new Dimension(40, 40));
		Jbutton1.setPreferredSize(new Dimension(40, 40));
		Jbutton1.setToolTipText("Click to open color dialog");
		Jbutton1.setEditable(false);
		Jbutton1.setText("");
		this.setLayout(borderLayout1);
		this.add(Jbutton1, BorderLayout.CENTER);
	}
	/**
	 * Must run before a click, because the click handler reads the vector at the address stored
	 * here.
	 */
	public void linktoblock(int Blockadress,boolean issub)
	{
		adress=Blockadress;
		Vectorxf Buttoncolor=GUI.frame.datafile.GetVectValue(adress,IDString);
		// Color(float, float, float) takes components from 0.0 to 1.0 and throws
		// IllegalArgumentException outside that range. Nothing here catches it, so stored values
		// must stay in that range.
		tempcol=new Color(Buttoncolor.GetElement(0),Buttoncolor.GetElement(1),Buttoncolor.GetElement(2));
		Jbutton1.setBackground(tempcol);
		Color tc;
		if(issub)tc=GUI.frame.Subcolor;else tc=GUI.frame.normcolor;
		this.setBackground(tc);		
	}
	public void SetFunction(String IDstring)
	{
		IDString=IDstring;
	}
	public void setEnabled(boolean value)
	{
		Jbutton1.setEnabled(value);
		// A disabled square is painted in normcolor and keeps that colour after it is enabled
		// again, until linktoblock repaints it.
		if(value==false)Jbutton1.setBackground(GUI.frame.normcolor);
	}
	public void Jbutton1_mouseClicked(MouseEvent e)
	{
		Vectorxf Buttoncolor=GUI.frame.datafile.GetVectValue(adress,IDString);
		float[] tempcolarray=new float[3];
		tempcolarray[0]=Buttoncolor.GetElement(0);tempcolarray[1]=Buttoncolor.GetElement(1);tempcolarray[2]=Buttoncolor.GetElement(2);
		// okpressed is reset before the call, so a true left by an earlier dialog cannot cause a
		// write. Both values are read as soon as call_rgb_input returns.
		GUI.frame.okpressed=false;GUI.frame.coltransfer=tempcolarray;
		GUI.frame.call_rgb_input();
		Vectorxf value=new Vectorxf(3);
		value.SetData(GUI.frame.coltransfer);
		if (GUI.frame.okpressed==true) {
		GUI.frame.datafile.SetVectValue(adress,IDString,value);
		GUI.frame.blockGUIupdate();
		}
		// The block refresh runs whether or not the dialog was confirmed.
		GUI.frame.blockGUIupdate();
	}
}
