/*
 * Shows a row with a label and two buttons for adding Havok data under one block. linktoblock
 * stores the block address and colours the row. Each button passes that address to GUI.frame:
 * Create Primitive calls Add_hvk_baseprimitive, and Create from shape calls Add_hvk_Strips.
 */
package ralbenia;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Auxillary Box
 */
public class Havok_baseinsert_in extends JComponent {
	/**
	 * Holds 0 until linktoblock sets it; both buttons pass whatever it holds at the moment of the
	 * click.
	 */
	int adress;

	//constructor
	public Havok_baseinsert_in() {
		try {
			jbInit();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Uses the fields declared below it. Java runs all field initializers before the constructor
	 * body, so those fields already exist when this runs.
	 */
	private void jbInit() throws Exception {
		box1 = Box.createHorizontalBox();
		setLayout(borderLayout1);
		jPanel1.setLayout(borderLayout2);
		jLabel1.setToolTipText("Create and insert new Havok Data");
		jLabel1.setText("New Havok sets:  ");
		jButton1.setToolTipText(
			"Insert a simple box shape - you can replace the box with lists or other primitives later");
		jButton1.setText("Create Primitive");
		jButton1.addActionListener(new Havok_baseinsert_in_jButton1_actionAdapter(this));
		jButton2.setToolTipText("Uses the Data from a selected Tristrips or Trishape Object as collision Mesh");
		jButton2.setText("Create from shape");
		jButton2.addActionListener(new Havok_baseinsert_in_jButton2_actionAdapter(this));
		add(jPanel1, BorderLayout.NORTH);
		jPanel1.add(box1, BorderLayout.WEST);
		box1.add(jLabel1);
		box1.add(jButton1);
		box1.add(jButton2);
	}

	//Variables
	JPanel jPanel1 = new JPanel();
	BorderLayout borderLayout1 = new BorderLayout();
	BorderLayout borderLayout2 = new BorderLayout();
	Box box1 = Box.createHorizontalBox();
	JLabel jLabel1 = new JLabel();
	JButton jButton1 = new JButton();
	JButton jButton2 = new JButton();

	public void jButton1_actionPerformed(ActionEvent e) {
		GUI.frame.Add_hvk_baseprimitive(adress);
	}


	/**
	 * issub picks GUI.frame.Subcolor instead of normcolor. The colour goes on this component, its
	 * label and its panel, while the buttons keep their own background.
	 */
	public void linktoblock(int Blockadress, boolean issub) {
		adress = Blockadress;
		Color tc;
		if (issub == true)
			tc = GUI.frame.Subcolor;
		else
			tc = GUI.frame.normcolor;
		setBackground(tc);
		jLabel1.setBackground(tc);
		jPanel1.setBackground(tc);
	}

	public void jButton2_actionPerformed(ActionEvent e) {
		GUI.frame.Add_hvk_Strips(adress);
	}

}
