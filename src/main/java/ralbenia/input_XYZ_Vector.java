/*
 * Edits one three-component float vector of a data block through three text fields labelled X, Y
 * and Z, shown under a title label. linktoblock reads the vector stored under ID_String at a block
 * address from GUI.frame.datafile and shows its elements. Pressing Enter in a field, or leaving
 * it, parses the text, writes that one element back into the same vector and calls
 * GUI.frame.blockGUIupdate. The handlers use the adress field, which only linktoblock sets, so
 * until it runs every edit goes to address 0.
 */
package ralbenia;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;

import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class input_XYZ_Vector extends JComponent
{
	/**
	 * Key passed with the block address to GetVectValue and SetVectValue to choose which vector
	 * this editor shows and changes.
	 */
	String ID_String;
	Vectorxf value;
	/**
	 * Block address shared by linktoblock and all six edit handlers; it stays 0 until linktoblock
	 * runs.
	 */
	int adress;
	/**
	 * Builds the widgets and links at once to Blockadress with the normal, non-sub background.
	 */
	public input_XYZ_Vector(String TitleString,String IDString,String Tooltipstring,int Blockadress)
	{
		// Assigned before linktoblock is called below, so the first read already uses the right
		// key.
		ID_String=IDString;
		try
		{
			jbInit(TitleString,Tooltipstring);
		}
		catch (Exception ex)
		{
			// A failure while building the widgets is only printed, and the constructor still goes
			// on to link the block.
			ex.printStackTrace();
		}
		linktoblock(Blockadress,false);
	}
	/**
	 * Leaves the editor unlinked: the fields keep their placeholder texts until linktoblock is
	 * called.
	 */
	public input_XYZ_Vector(String TitleString,String IDString,String Tooltipstring)
	{
		ID_String=IDString;
		try
		{
			jbInit(TitleString,Tooltipstring);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}
	/**
	 * Builds two rows inside jPanel1, with the title label and its tooltip in box2 on top and the
	 * X, Y and Z labels and fields in box1 below. Glue pads the right end of each row.
	 */
	private void jbInit(String TitleString,String TooltipString) throws Exception {
		// Creates the glue and boxes again, replacing the ones the field initialisers made,
		// because those initialisers run before the constructor body.
		component2 = Box.createGlue();
		box2 = Box.createHorizontalBox();
		component1 = Box.createGlue();
		box1 = Box.createHorizontalBox();
		this.setLayout(borderLayout1);
		jLabel1.setText(" Y: ");
		jLabel2.setText(" Z: ");
		jLabel3.setText("X: ");
		jPanel1.setLayout(borderLayout2);
		// Equal minimum, preferred and maximum sizes pin each field to 70 by 21 pixels, so the box
		// layout neither stretches nor shrinks it.
		jTextField1.setMaximumSize(new Dimension(70, 21));
		jTextField1.setMinimumSize(new Dimension(70, 21));
		jTextField1.setPreferredSize(new Dimension(70, 21));
		jTextField1.setText("jTextField1");
		jTextField1.setHorizontalAlignment(SwingConstants.TRAILING);
		// Both listeners forward to this object's handlers, so Enter and leaving the field each
		// commit the typed value.
		jTextField1.addFocusListener(new input_XYZ_Vector_jTextField1_focusAdapter(this));
		jTextField1.addActionListener(new input_XYZ_Vector_jTextField1_actionAdapter(this));
		jTextField2.setMaximumSize(new Dimension(70, 21));
		jTextField2.setMinimumSize(new Dimension(70, 21));
		jTextField2.setPreferredSize(new Dimension(70, 21));
		jTextField2.setText("jTextField2");
		jTextField2.setHorizontalAlignment(SwingConstants.TRAILING);
		jTextField2.addFocusListener(new input_XYZ_Vector_jTextField2_focusAdapter(this));
		jTextField2.addActionListener(new input_XYZ_Vector_jTextField2_actionAdapter(this));
		jTextField3.setMaximumSize(new Dimension(70, 21));
		jTextField3.setMinimumSize(new Dimension(70, 21));
		jTextField3.setPreferredSize(new Dimension(70, 21));
		jTextField3.setText("jTextField3");
		jTextField3.setHorizontalAlignment(SwingConstants.TRAILING);
		jTextField3.addFocusListener(new input_XYZ_Vector_jTextField3_focusAdapter(this));
		jTextField3.addActionListener(new input_XYZ_Vector_jTextField3_actionAdapter(this));
		// The title label is pinned to 300 pixels wide in the same way, which keeps the fields of
		// stacked editors aligned.
		jLabel4.setMaximumSize(new Dimension(300, 21));
		jLabel4.setMinimumSize(new Dimension(300, 21));
		jLabel4.setPreferredSize(new Dimension(300, 21));
		jLabel4.setToolTipText(TooltipString);
		jLabel4.setText(TitleString);
		box1.add(jLabel3, null);
		box1.add(jTextField1, null);
		box1.add(jLabel1, null);
		box1.add(jTextField2, null);
		box1.add(jLabel2, null);
		box1.add(jTextField3, null);
		box1.add(component1, null);
		jPanel1.add(box2, BorderLayout.NORTH);
		box2.add(jLabel4, null);
		box2.add(component2, null);
		this.add(jPanel1, BorderLayout.NORTH);
		jPanel1.add(box1, BorderLayout.CENTER);

	}
	BorderLayout borderLayout1 = new BorderLayout();
	JLabel jLabel1 = new JLabel();
	JLabel jLabel2 = new JLabel();
	JLabel jLabel3 = new JLabel();
	Box box1 = Box.createHorizontalBox();
	JPanel jPanel1 = new JPanel();
	BorderLayout borderLayout2 = new BorderLayout();
	JTextField jTextField1 = new JTextField();
	JTextField jTextField2 = new JTextField();
	JTextField jTextField3 = new JTextField();
	Component component1 = Box.createGlue();
	Box box2 = Box.createHorizontalBox();
	JLabel jLabel4 = new JLabel();
	Component component2 = Box.createGlue();


	/**
	 * A vector that is missing or cannot be read leaves the fields empty. The background is still
	 * recoloured.
	 */
	public void linktoblock(int Blockadress,boolean issub)
	{
		// The address is stored before the read, so the edit handlers use it even when the read
		// fails.
		adress=Blockadress;
		try
		{
			// The vector is fetched anew for each element. An exception on any of the three lines
			// ends in the catch, which clears all three fields.
			jTextField1.setText(Float.toString(GUI.frame.datafile.GetVectValue(adress,ID_String).GetElement(0)));
			jTextField2.setText(Float.toString(GUI.frame.datafile.GetVectValue(adress,ID_String).GetElement(1)));
			jTextField3.setText(Float.toString(GUI.frame.datafile.GetVectValue(adress,ID_String).GetElement(2)));
		}
		catch (Exception e)
		{
			jTextField1.setText("");
			jTextField2.setText("");
			jTextField3.setText("");
		}
		Color tc;
		// issub chooses GUI.frame.Subcolor over normcolor. The three text fields keep their own
		// background.
		if(issub)tc=GUI.frame.Subcolor;else tc=GUI.frame.normcolor;
        this.setBackground(tc);
        jLabel1.setBackground(tc);
        jLabel2.setBackground(tc);
        jLabel3.setBackground(tc);
        jLabel4.setBackground(tc);
        jPanel1.setBackground(tc);
	}
	/**
	 * Turns off both focus and editing on the three fields and greys every label. Only child
	 * components change, because super.setEnabled is not called.
	 */
	public void setEnabled(boolean status)
	{
		jTextField1.setEnabled(status);
		jTextField2.setEnabled(status);
		jTextField3.setEnabled(status);
		jTextField1.setEditable(status);
		jTextField2.setEditable(status);
		jTextField3.setEditable(status);
		jLabel1.setEnabled(status);
		jLabel2.setEnabled(status);
		jLabel3.setEnabled(status);
		jLabel4.setEnabled(status);
	}
	/**
	 * Commits the X field into element 0. Text that Float.valueOf cannot parse, including an empty
	 * field, becomes 0, so typing "abc" and pressing Enter stores 0.0.
	 */
	public void jTextField1_actionPerformed(ActionEvent e)
	{
		float f;
		try
		{f=Float.valueOf(jTextField1.getText()).floatValue();}
		catch (NumberFormatException nunum)
		{f=0;}
		// The whole vector is read, changed in one element and written back. Unlike linktoblock,
		// this lookup is not guarded, so an exception from it leaves the event handler.
		Vectorxf temp=GUI.frame.datafile.GetVectValue(adress,ID_String);
		temp.SetElement(0,f);
		GUI.frame.datafile.SetVectValue(adress,ID_String,temp);
		// Runs after the write, so the refresh already sees the new element.
		GUI.frame.blockGUIupdate();
	}
	/**
	 * Same as the X handler, for the Y field and element 1.
	 */
	public void jTextField2_actionPerformed(ActionEvent e)
	{
		float f;
		try
		{f=Float.valueOf(jTextField2.getText()).floatValue();}
		catch (NumberFormatException nunum)
		{f=0;}
		Vectorxf temp=GUI.frame.datafile.GetVectValue(adress,ID_String);
		temp.SetElement(1,f);
		GUI.frame.datafile.SetVectValue(adress,ID_String,temp);
		GUI.frame.blockGUIupdate();
	}
	/**
	 * Same as the X handler, for the Z field and element 2.
	 */
	public void jTextField3_actionPerformed(ActionEvent e)
	{
		float f;
		try
		{f=Float.valueOf(jTextField3.getText()).floatValue();}
		catch (NumberFormatException nunum)
		{f=0;}
		Vectorxf temp=GUI.frame.datafile.GetVectValue(adress,ID_String);
		temp.SetElement(2,f);
		GUI.frame.datafile.SetVectValue(adress,ID_String,temp);
		GUI.frame.blockGUIupdate();
	}
	/**
	 * Focus loss commits the X field exactly as Enter does. Pressing Enter and then leaving the
	 * field therefore writes the same value twice.
	 */
	public void jTextField1_focusLost(FocusEvent e)
	{
		float f;
		try
		{f=Float.valueOf(jTextField1.getText()).floatValue();}
		catch (NumberFormatException nunum)
		{f=0;}
		Vectorxf temp=GUI.frame.datafile.GetVectValue(adress,ID_String);
		temp.SetElement(0,f);
		GUI.frame.datafile.SetVectValue(adress,ID_String,temp);
		GUI.frame.blockGUIupdate();
	}
	/**
	 * Focus-loss commit of the Y field into element 1.
	 */
	public void jTextField2_focusLost(FocusEvent e)
	{
		float f;
		try
		{f=Float.valueOf(jTextField2.getText()).floatValue();}
		catch (NumberFormatException nunum)
		{f=0;}
		Vectorxf temp=GUI.frame.datafile.GetVectValue(adress,ID_String);
		temp.SetElement(1,f);
		GUI.frame.datafile.SetVectValue(adress,ID_String,temp);
		GUI.frame.blockGUIupdate();
	}
	/**
	 * Focus-loss commit of the Z field into element 2.
	 */
	public void jTextField3_focusLost(FocusEvent e)
	{
		float f;
		try
		{f=Float.valueOf(jTextField3.getText()).floatValue();}
		catch (NumberFormatException nunum)
		{f=0;}
		Vectorxf temp=GUI.frame.datafile.GetVectValue(adress,ID_String);
		temp.SetElement(2,f);
		GUI.frame.datafile.SetVectValue(adress,ID_String,temp);
		GUI.frame.blockGUIupdate();
	}
}
