/*
 * Lets the user pick one entry from the Shapelist int array of the block at Adress, each shown in
 * a combo box as number, type and name. Every combo action event copies the selected index into
 * the static value, so value is a position in shapelist rather than a block number;
 * shapelist[value] gives the block. OK sets accepted and disposes the dialog, while
 * Butt_Cancel_actionPerformed clears accepted and value. The results are static and stay readable
 * after the dialog is disposed.
 */
package ralbenia;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

/**
 * Dialog for selecting a shape from the shape list
 */
 
public class InBox_Shapeselect extends JDialog implements ActionListener
{

	/**
	 * Replaced on each buildshapelist call and shared by all instances, so it belongs to the most
	 * recently built list.
	 */
	public static int shapelist[];
	/**
	 * Block address whose Shapelist entry buildshapelist reads; as an int field it holds 0 until
	 * assigned.
	 */
	int Adress;
	public static int value;
	public static boolean accepted;

	JPanel panel1 = new JPanel();
	JPanel panel2 = new JPanel();
	JPanel insetsPanel1 = new JPanel();
	JButton Butt_OK = new JButton();
	BorderLayout borderLayout1 = new BorderLayout();
	BorderLayout borderLayout2 = new BorderLayout();
	Border border1 = BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140));
	TitledBorder border2 = new TitledBorder(border1,"Select Shape to create collision information from");
	JButton Butt_Cancel = new JButton();
	BorderLayout borderLayout3 = new BorderLayout();
	Box box1 = Box.createHorizontalBox();
	Component component1 = Box.createGlue();
	Component component2 = Box.createGlue();
	Box box2 = Box.createVerticalBox();
	Box box3 = Box.createHorizontalBox();
	JLabel jLabel1 = new JLabel();
	Component component3 = Box.createGlue();
	DefaultComboBoxModel boxmodel = new DefaultComboBoxModel();
	JComboBox jComboBox1 = new JComboBox(boxmodel);

	//Constructor
	public InBox_Shapeselect(Frame parent,String title, String label1)
	{
		super(parent);
		try
		{
			this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
			jbInit(title,label1);
		}
		catch(Exception exception)
		{
			exception.printStackTrace();
		}
	}

	public InBox_Shapeselect() {
		// No owner frame, with placeholder title and label texts.
		this(null,"input", "Value 1");
	}


	private void jbInit(String title, String label1) throws Exception
	{
    
		component3 = Box.createGlue();
		box3 = Box.createHorizontalBox();
		box2 = Box.createVerticalBox();
		component2 = Box.createGlue();
		component1 = Box.createGlue();
		box1 = Box.createHorizontalBox();
		this.setTitle("Shape Selection");
		panel1.setLayout(borderLayout1);
		panel2.setLayout(borderLayout2);
		Butt_OK.setText("OK");
		Butt_OK.addActionListener(this);
		panel2.setBorder(border2);
		Butt_Cancel.setText("Cancel");
		Butt_Cancel.addActionListener(new ShapeinDialog_Butt_Cancel_actionAdapter(this));
		insetsPanel1.setLayout(borderLayout3);
		jLabel1.setText(label1);
		// The title parameter becomes the panel's border caption, while the window title stays
		// "Shape Selection".
		border2.setTitle(title);
		jComboBox1.addActionListener(new InBox_Shapeselect_jComboBox1_actionAdapter(this));
		getContentPane().add(panel1, null);
		panel1.add(insetsPanel1, BorderLayout.SOUTH);
		panel1.add(panel2, BorderLayout.NORTH);
		panel2.add(box2, BorderLayout.NORTH);
		box2.add(box3);
		box3.add(jLabel1);
		box3.add(jComboBox1);
		box3.add(component3);
		insetsPanel1.add(box1, BorderLayout.NORTH);
		box1.add(component2);
		box1.add(Butt_OK);
		box1.add(Butt_Cancel);
		box1.add(component1);
		this.setResizable(true);
		buildshapelist();
	}
	
	public void buildshapelist()
	{
		// Fetched outside the try, so a failure here leaves jbInit and is printed by the
		// constructor's catch.
		shapelist = GUI.frame.datafile.GetIntArrayValue(Adress, "Shapelist");
		try
		{
			// Clearing first lets buildshapelist run again without duplicating entries.
			jComboBox1.removeAllItems();
			// A null list or a failed name lookup ends the loop silently and keeps the entries
			// added so far.
			for (int i = 0; i < shapelist.length; i++) {
				// For block 12 the item reads "12: ", then its type string, then its name in
				// brackets.
				jComboBox1.addItem(
					shapelist[i] + ": " + GUI.frame.datafile.getBlocktypestring(shapelist[i]) + " ("
						+ GUI.frame.datafile.getBlockname(shapelist[i]) + ")");
			}
		}
		catch(Exception ex)
		{
		}
	}

	//Event Routines
	public void actionPerformed(ActionEvent e)
	{
		if(e.getSource()==Butt_OK)
		{
			accepted=true;
			dispose();
		}
	}

	/**
	 * 0 is also a valid index, so a caller has to check accepted, not value, to tell a cancel from
	 * a choice of the first entry.
	 */
	public void Butt_Cancel_actionPerformed(ActionEvent e) {
		accepted=false;
		value=0;
		dispose();
	}

	public void jComboBox1_actionPerformed(ActionEvent e) {
		// getSelectedIndex returns -1 when nothing is selected, for example when the list is
		// empty.
		value=jComboBox1.getSelectedIndex();
	}
}
