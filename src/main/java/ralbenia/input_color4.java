/*
 * Combines a transparency slider and a colour swatch under one label, each bound to its own data
 * key. The constructor first rebinds both children to the keys it is given, through Setfunction,
 * and then lays them out. linktoblock passes the block address to both children and paints its own
 * boxes with the sub or normal colour.
 */
package ralbenia;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.Box;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class input_color4 extends JPanel
{
	/**
	 * These keys are only defaults; the constructor replaces both through Setfunction before the
	 * layout is built.
	 */
	input_slider transpslider	=new input_slider("part_c4transparency","the transparency channel of the color data");
	input_colorfield color		=new input_colorfield("part_c4color");
	BorderLayout borderLayout1 = new BorderLayout();
	JLabel jLabel1 = new JLabel();
	Box box1 = Box.createHorizontalBox();
	Box box2 = Box.createVerticalBox();
	Box box3 = Box.createHorizontalBox();
	Component component1 = Box.createGlue();
	public input_color4(String Label, String IDstring_t,String IDstring_c,String Tooltip)
	{
		Setfunction(IDstring_t,IDstring_c);
		try
		{
			jbInit(Label,Tooltip);
		}catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	/**
	 * Stacks the label row above the slider in the centre and places the colour swatch at the east
	 * edge.
	 */
	private void jbInit(String Label,String Tooltip) throws Exception {
		component1 = Box.createGlue();
		box3 = Box.createHorizontalBox();
		box2 = Box.createVerticalBox();
		box1 = Box.createHorizontalBox();
		this.setLayout(borderLayout1);
		jLabel1.setMaximumSize(new Dimension(200, 15));
		jLabel1.setMinimumSize(new Dimension(200, 12));
		jLabel1.setPreferredSize(new Dimension(200, 12));
		jLabel1.setToolTipText(Tooltip);
		jLabel1.setText(Label);
		add(box1, BorderLayout.CENTER);
		box1.add(box2, null);
		box2.add(box3, null);
		box3.add(jLabel1, null);
		box3.add(component1, null);
		box2.add(transpslider, null);
		add(color, BorderLayout.EAST);
	}
	/**
	 * Both children are linked first, then this panel's boxes and label are repainted with the
	 * chosen colour.
	 */
	public void linktoblock(int adress,boolean issub)
	{
        transpslider.linktoblock(adress,issub);
		color.linktoblock(adress,issub);
		Color tc;
		if(issub)tc=GUI.frame.Subcolor;else tc=GUI.frame.normcolor;
		box1.setBackground(tc);
		box2.setBackground(tc);
		box3.setBackground(tc);
		jLabel1.setBackground(tc);
		this.setBackground(tc);
	}
	public void Setfunction(String ID_slider,String ID_color)
	{
		transpslider.SetFunction(ID_slider);
		color.SetFunction(ID_color);
	}
	public void setEnabled(boolean value)
	{
		color.setEnabled(value);
		transpslider.setEnabled(value);
	}
	/**
	 * Only the slider receives this colour; the swatch and this panel keep theirs.
	 */
	public void setsubBackground(Color c)
	{
		transpslider.setsubBackground(c);
	}
}
