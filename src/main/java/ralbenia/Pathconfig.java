/*
 * Builds a dialog of six rows, each pairing a path field and browse button with a menu-text field,
 * grouped under Oblivion, Morrowind and additional-folder titles. actualizeFields fills the fields
 * from Parent.Systemfolders, and each handler writes one field back into GUI.frame.Systemfolders.
 * A path field becomes a File or null, and a menu field becomes the text of jButton1, 2, 4, 5, 7
 * or 8. OK applies every path field, so actualizeFields must run before the dialog is shown, or
 * each path left empty will set its folder to null.
 */
package ralbenia;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

/**
 * Edits two Oblivion folders, two Morrowind folders and two additional folders, plus the menu text
 * for each. Every change is written straight into the main frame's Systemfolders as soon as it is
 * made; OK also writes what was typed without Enter. Closing the window without OK keeps the
 * changes already made; accepted only records that OK was pressed.
 */
public class Pathconfig extends JDialog implements ActionListener { //for getting the base paths

	/**
	 * Loaded through NibleMainFrame's class, so openFile.png is resolved relative to that class's
	 * package; this one icon instance is set on all six browse buttons.
	 */
	ImageIcon image1 =         new ImageIcon(ralbenia.NibleMainFrame.class.getResource("openFile.png"));                                                  

	/**
	 * One chooser serves all six browse handlers, so it keeps its current directory between uses
	 * and each browse starts where the previous one, from any row, left off.
	 */
	JFileChooser FC_dir = new JFileChooser();
	
	/**
	 * Static, so every Pathconfig instance shares one flag; the code here only sets it to true, on
	 * OK, and never back to false.
	 */
	static public boolean accepted=false;
	/**
	 * Only actualizeFields reads this; the constructor is the only place that sets it.
	 */
	NibleMainFrame Parent;
	JPanel jPanel1 = new JPanel();
	BorderLayout borderLayout1 = new BorderLayout();
	Box box1 = Box.createHorizontalBox();
	BorderLayout borderLayout2 = new BorderLayout();
	Component component1 = Box.createGlue();
	Component component2 = Box.createGlue();
	JButton OK_button = new JButton();
	Box box2 = Box.createVerticalBox();
	Box box4 = Box.createVerticalBox();
	JPanel jPanel2 = new JPanel();
	JPanel jPanel3 = new JPanel();
	JPanel Jpanel = new JPanel();  
	Border border1 = BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140));
	Border border2 = new TitledBorder(border1,"Oblivion Paths");
	Box box3 = Box.createVerticalBox();
	BorderLayout borderLayout3 = new BorderLayout();
	Box box5 = Box.createHorizontalBox();
	JLabel jLabel1 = new JLabel();
	Box box6 = Box.createVerticalBox();
	Box box7 = Box.createHorizontalBox();
	JLabel jLabel2 = new JLabel();
	JTextField ObMenu1_in = new JTextField();
	Component component3 = Box.createGlue();
	Component component4 = Box.createGlue();
	JPanel jPanel5 = new JPanel();
	Border border3 = BorderFactory.createBevelBorder(BevelBorder.RAISED,Color.white,Color.white,new Color(103, 101, 98),new Color(148, 145, 140));
	Border border4 = BorderFactory.createBevelBorder(BevelBorder.LOWERED,Color.white,Color.white,new Color(103, 101, 98),new Color(148, 145, 140));
	BorderLayout borderLayout4 = new BorderLayout();
	JTextField ObPath1_in = new JTextField();
	JButton ObBrowseButton = new JButton();
	Border border5 = BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140));
	Border border6 = new TitledBorder(border5, "Morrowind Paths");
	BorderLayout borderLayout5 = new BorderLayout();
	Box box8 = Box.createVerticalBox();
	Box box9 = Box.createVerticalBox();
	Box box10 = Box.createHorizontalBox();
	Box box11 = Box.createHorizontalBox();
	JLabel jLabel3 = new JLabel();
	JLabel jLabel4 = new JLabel();
	JPanel jPanel6 = new JPanel();
	BorderLayout borderLayout6 = new BorderLayout();
	Component component5 = Box.createGlue();
	Component component6 = Box.createGlue();
	JTextField MwPath1_in = new JTextField();
	JTextField MwMenu1_in = new JTextField();
	JButton MwBrowseButton = new JButton();
	Border border7 = BorderFactory.createBevelBorder(BevelBorder.LOWERED,Color.white,Color.white,new Color(103, 101, 98),new Color(148, 145, 140));
	JPanel jPanel4 = new JPanel();
	BorderLayout borderLayout7 = new BorderLayout();
	Border border8 = BorderFactory.createBevelBorder(BevelBorder.LOWERED,Color.white,Color.white,new Color(103, 101, 98),new Color(148, 145, 140));
	Box box12 = Box.createVerticalBox();
	Box box13 = Box.createHorizontalBox();
	Box box14 = Box.createHorizontalBox();
	JLabel jLabel5 = new JLabel();
	JLabel jLabel6 = new JLabel();
	JTextField ObPath2_in = new JTextField();
	JTextField ObMenu2_in = new JTextField();
	Component component7 = Box.createGlue();
	Component component8 = Box.createGlue();
	JButton ObBB2 = new JButton();
	JPanel jPanel7 = new JPanel();
	Border border9 = BorderFactory.createBevelBorder(BevelBorder.LOWERED,Color.white,Color.white,new Color(103, 101, 98),new Color(148, 145, 140));
	BorderLayout borderLayout8 = new BorderLayout();
	Box box15 = Box.createVerticalBox();
	Box box16 = Box.createHorizontalBox();
	Box box17 = Box.createHorizontalBox();
	JButton MwBB2 = new JButton();
	JTextField MwPath2_in = new JTextField();
	JTextField MwMenu2_in = new JTextField();
	JLabel jLabel7 = new JLabel();
	JLabel jLabel8 = new JLabel(); 
	Component component9 = Box.createGlue();
	Component component10 = Box.createGlue();
	Border border10 = BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140));
	Border border11 = new TitledBorder(border10,"Adittional Folders");
	BorderLayout borderLayout9 = new BorderLayout();
	Box box18 = Box.createVerticalBox();
	JPanel jPanel8 = new JPanel();
	BorderLayout borderLayout10 = new BorderLayout();
	JPanel jPanel9 = new JPanel();
	BorderLayout borderLayout11 = new BorderLayout();
	Box box19 = Box.createVerticalBox();
	Box box20 = Box.createHorizontalBox();
	Box box21 = Box.createHorizontalBox();
	Box box22 = Box.createVerticalBox();
	Box box23 = Box.createHorizontalBox();
	Box box24 = Box.createHorizontalBox();
	JLabel jLabel9 = new JLabel();
	JLabel jLabel10 = new JLabel(); 
	JLabel jLabel11 = new JLabel();
	JLabel jLabel12 = new JLabel(); 
	JTextField AdPath1_in = new JTextField();
	JTextField AdMenu1_in = new JTextField();
	JTextField AdPath2_in = new JTextField();
	JTextField AdMenu2_in = new JTextField();
	JButton AdBB1 = new JButton();
	JButton AdBB2 = new JButton();
	Component component11 = Box.createGlue();
	Component component12 = Box.createGlue();
	Component component13 = Box.createGlue();
	Component component14 = Box.createGlue();
	//Construct the dialog
	public Pathconfig(NibleMainFrame parent) {
		// Any exception while building the components is printed and swallowed, so the constructor
		// still returns a dialog, possibly with only part of its layout and listeners in place.
		Parent=parent;
		try {
			jbInit();
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Closes with accepted set but applies none of the typed fields; the OK button is wired in
	 * jbInit to OK_button_actionPerformed through an adapter, and that method applies the fields
	 * before doing the same.
	 */
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == OK_button) {
			accepted=true; 
			dispose(); 
		}
	}

	//Component initialization
	private void jbInit() throws Exception  {

		// These boxes and glue are created again, replacing the instances from the field
		// initializers; none of those had been added to a container, so only the new ones end up
		// in the layout.
		component14 = Box.createGlue();
		component13 = Box.createGlue();
		component12 = Box.createGlue();
		component11 = Box.createGlue();
		box24 = Box.createHorizontalBox();
		box23 = Box.createHorizontalBox();
		box22 = Box.createVerticalBox();
		box21 = Box.createHorizontalBox();
		box20 = Box.createHorizontalBox();
		box19 = Box.createVerticalBox();
		box18 = Box.createVerticalBox();
		component10 = Box.createGlue();
		component9 = Box.createGlue();
		box17 = Box.createHorizontalBox();
		box16 = Box.createHorizontalBox();
		box15 = Box.createVerticalBox();
		component8 = Box.createGlue();
		component7 = Box.createGlue();
		box14 = Box.createHorizontalBox();
		box13 = Box.createHorizontalBox();
		box12 = Box.createVerticalBox();
		component6 = Box.createGlue();
		component5 = Box.createGlue();
		box11 = Box.createHorizontalBox();
		box10 = Box.createHorizontalBox();
		box9 = Box.createVerticalBox();
		box8 = Box.createVerticalBox();
		component4 = Box.createGlue();
		component3 = Box.createGlue();
		box7 = Box.createHorizontalBox();
		box6 = Box.createVerticalBox();
		box5 = Box.createHorizontalBox();
		box3 = Box.createVerticalBox();
		box4 = Box.createVerticalBox();
		box2 = Box.createVerticalBox();
		this.setTitle("Enter Folders");
		component2 = Box.createGlue();
		component1 = Box.createGlue();
		box1 = Box.createHorizontalBox();
		this.getContentPane().setLayout( borderLayout1 );
		// Each field and button below registers its own adapter object, constructed with this
		// dialog; the OK adapter forwards to OK_button_actionPerformed.
		OK_button.addActionListener(new Pathconfig_OK_button_actionAdapter(this));
		jPanel2.setBorder(border2);
		jPanel2.setLayout(borderLayout3);
		jLabel1.setToolTipText("Oblivion installation folder - will open Meshes or textures accordingly");
		jLabel1.setText("Oblivion Path:");
		jLabel2.setText("Menu Text:");
		// Equal minimum, preferred and maximum sizes pin each menu field at 300 by 21 pixels, so
		// its horizontal box can neither stretch nor squeeze it and the glue beside it takes up
		// any slack.
		ObMenu1_in.setMaximumSize(new Dimension(300, 21));
		ObMenu1_in.setMinimumSize(new Dimension(300, 21));
		ObMenu1_in.setPreferredSize(new Dimension(300, 21));
		ObMenu1_in.setText("");
		ObMenu1_in.addActionListener(new Pathconfig_ObMenu1_in_actionAdapter(this));
		jPanel5.setBorder(border4);
		jPanel5.setLayout(borderLayout4);
		// Unlike the other path fields, this one has an unbounded maximum height, so its
		// horizontal box may stretch it taller than 21 when the row has room; its width stays held
		// at 275.
		ObPath1_in.setMaximumSize(new Dimension(275, Integer.MAX_VALUE));
		ObPath1_in.setMinimumSize(new Dimension(275, 21));
		ObPath1_in.setPreferredSize(new Dimension(275, 21));
		ObPath1_in.setText("");
		ObPath1_in.addActionListener(new Pathconfig_ObPath1_in_actionAdapter(this));
		ObBrowseButton.setToolTipText("Browse");
		ObBrowseButton.setIcon(image1);
		// A one-pixel margin keeps the button tight around its icon so the path row stays compact.
		ObBrowseButton.setMargin(new Insets(1, 1, 1, 1));
		ObBrowseButton.addActionListener(new Pathconfig_ObBrowseButton_actionAdapter(this));
		Jpanel.setBorder(border6);
		Jpanel.setLayout(borderLayout5);
		jLabel3.setToolTipText("Morrowind installation folder - will open Meshes or textures accordingly");
		jLabel3.setText("Morrowind Path");
		jLabel4.setText("Menu Text:");
		jPanel6.setLayout(borderLayout6);
		MwPath1_in.setMaximumSize(new Dimension(275, 21));
		MwPath1_in.setMinimumSize(new Dimension(275, 21));
		MwPath1_in.setPreferredSize(new Dimension(275, 21));
		MwPath1_in.setText("");
		MwPath1_in.addActionListener(new Pathconfig_MwPath1_in_actionAdapter(this));
		MwMenu1_in.setMaximumSize(new Dimension(300, 21));
		MwMenu1_in.setMinimumSize(new Dimension(300, 21));
		MwMenu1_in.setPreferredSize(new Dimension(300, 21));
		MwMenu1_in.setText("");
		MwMenu1_in.addActionListener(new Pathconfig_MwMenu1_in_actionAdapter(this));
		MwBrowseButton.setToolTipText("Browse");
		MwBrowseButton.setIcon(image1);
		MwBrowseButton.setMargin(new Insets(1, 1, 1, 1));
		MwBrowseButton.addActionListener(new Pathconfig_MwBrowseButton_actionAdapter(this));
		jPanel6.setBorder(border7);
		jPanel4.setLayout(borderLayout7);
		jPanel4.setBorder(border8);
		jLabel5.setToolTipText("Oblivion installation folder - will open Meshes or textures accordingly");
		jLabel5.setText("Additional Oblivion Installation:");
		jLabel6.setText("Menu Text:");
		ObPath2_in.setMaximumSize(new Dimension(275, 21));
		ObPath2_in.setMinimumSize(new Dimension(275, 21));
		ObPath2_in.setPreferredSize(new Dimension(275, 21));
		ObPath2_in.setText("");
		ObPath2_in.addActionListener(new Pathconfig_ObPath2_in_actionAdapter(this));
		ObMenu2_in.setMaximumSize(new Dimension(300, 21));
		ObMenu2_in.setMinimumSize(new Dimension(300, 21));
		ObMenu2_in.setPreferredSize(new Dimension(300, 21));
		ObMenu2_in.setText("");
		ObMenu2_in.addActionListener(new Pathconfig_ObMenu2_in_actionAdapter(this));
		ObBB2.setToolTipText("Browse");
		ObBB2.setIcon(image1);
		ObBB2.setMargin(new Insets(1, 1, 1, 1));
		ObBB2.addActionListener(new Pathconfig_ObBB2_actionAdapter(this));
		jPanel7.setBorder(border9);
		jPanel7.setLayout(borderLayout8);
		MwBB2.setToolTipText("Browse");
		MwBB2.setIcon(image1);
		MwBB2.setMargin(new Insets(1, 1, 1, 1));
		MwBB2.setText("");
		MwBB2.addActionListener(new Pathconfig_MwBB2_actionAdapter(this));
		MwPath2_in.setMaximumSize(new Dimension(275, 21));
		MwPath2_in.setMinimumSize(new Dimension(275, 21));
		MwPath2_in.setPreferredSize(new Dimension(275, 21));
		MwPath2_in.addActionListener(new Pathconfig_MwPath2_in_actionAdapter(this));
		MwMenu2_in.setMaximumSize(new Dimension(300, 21));
		MwMenu2_in.setMinimumSize(new Dimension(300, 21));
		MwMenu2_in.setPreferredSize(new Dimension(300, 21));
		MwMenu2_in.setText("");
		MwMenu2_in.addActionListener(new Pathconfig_jTextField2_actionAdapter(this));
		jLabel7.setToolTipText("Morrowind installation folder - will open Meshes or textures accordingly");
		jLabel7.setText("Additional Morrowind Installation:");
		jLabel8.setText("Menu Text:");
		jPanel3.setBorder(border11);
		jPanel3.setLayout(borderLayout9);
		// The additional-folder panels use the look and feel's lowered bevel, while the
		// game-folder panels get bevel borders with explicit colours.
		jPanel8.setBorder(BorderFactory.createLoweredBevelBorder());
		jPanel8.setLayout(borderLayout10);
		jPanel9.setLayout(borderLayout11);
		jPanel9.setBorder(BorderFactory.createLoweredBevelBorder());
		jLabel9.setToolTipText("not a game folder, will be called directly");
		jLabel9.setText("Additional Folder:");
		jLabel10.setToolTipText("");
		jLabel10.setText("Menu Text:");
		jLabel11.setToolTipText("not a game folder, will be called directly");
		jLabel11.setText("Additional Folder:");
		jLabel12.setText("Menu Text:");
		AdPath1_in.setMaximumSize(new Dimension(275, 21));
		AdPath1_in.setMinimumSize(new Dimension(275, 21));
		AdPath1_in.setPreferredSize(new Dimension(275, 21));
		AdPath1_in.setToolTipText("");
		AdPath1_in.setText("");
		AdPath1_in.addActionListener(new Pathconfig_AdPath1_in_actionAdapter(this));
		AdMenu1_in.setMaximumSize(new Dimension(300, 21));
		AdMenu1_in.setMinimumSize(new Dimension(300, 21));
		AdMenu1_in.setPreferredSize(new Dimension(300, 21));
		AdMenu1_in.setText("");
		AdMenu1_in.addActionListener(new Pathconfig_AdMenu1_in_actionAdapter(this));
		AdPath2_in.setMaximumSize(new Dimension(275, 21));
		AdPath2_in.setMinimumSize(new Dimension(275, 21));
		AdPath2_in.setPreferredSize(new Dimension(275, 21));
		AdPath2_in.setText("");
		AdPath2_in.addActionListener(new Pathconfig_AdPath2_in_actionAdapter(this));
		AdMenu2_in.setMaximumSize(new Dimension(300, 21));
		AdMenu2_in.setMinimumSize(new Dimension(300, 21));
		AdMenu2_in.setPreferredSize(new Dimension(300, 21));
		AdMenu2_in.setToolTipText("");
		AdMenu2_in.setText("");
		AdMenu2_in.addActionListener(new Pathconfig_AdMenu2_in_actionAdapter(this));
		AdBB1.setIcon(image1);
		AdBB1.setMargin(new Insets(1, 1, 1, 1));
		AdBB1.setText("");
		AdBB1.addActionListener(new Pathconfig_AdBB1_actionAdapter(this));
		AdBB2.setIcon(image1);
		AdBB2.setMargin(new Insets(1, 1, 1, 1));
		AdBB2.setText("");
		AdBB2.addActionListener(new Pathconfig_AdBB2_actionAdapter(this));
		// The tree built below: the content pane holds jPanel1, with the OK row at SOUTH and box2
		// at CENTER, whose box4 stacks the Oblivion, Morrowind and additional groups. Each group
		// holds two bevelled panels, and each of those holds a vertical box with a path row
		// (label, glue, field, browse button) above a menu row (label, glue, field).
		getContentPane().add(jPanel1, BorderLayout.CENTER);
		jPanel1.setLayout(borderLayout2);
		OK_button.setText("OK");
		// Glue on both sides centres the OK button along the bottom edge.
		jPanel1.add(box1, BorderLayout.SOUTH);
		box1.add(component1, null);
		box1.add(OK_button, null);
		box1.add(component2, null);
		jPanel1.add(box2, BorderLayout.CENTER);
		box2.add(box4, null);
		box4.add(jPanel2, null);
		box4.add(Jpanel, null);
		// The adds do not follow tree order, and some boxes are filled after their container is
		// attached; this is harmless because nothing is laid out until the dialog is packed,
		// validated or shown.
		Jpanel.add(box8, BorderLayout.CENTER);
		box8.add(jPanel6, null);
		box8.add(jPanel7, null);
		// Adding the box at NORTH keeps both rows at their preferred height at the top of the
		// panel instead of stretching them over spare height.
		jPanel7.add(box15, BorderLayout.NORTH);
		box15.add(box16, null);
		box16.add(jLabel7, null);
		box16.add(component10, null);
		box16.add(MwPath2_in, null);
		box16.add(MwBB2, null);
		box15.add(box17, null);
		box17.add(jLabel8, null);
		box17.add(component9, null);
		box17.add(MwMenu2_in, null);
		box9.add(box10, null);
		box9.add(box11, null);
		box11.add(jLabel4, null);
		box11.add(component6, null);
		box11.add(MwMenu1_in, null);
		box10.add(jLabel3, null);
		box10.add(component5, null);
		box10.add(MwPath1_in, null);
		box10.add(MwBrowseButton, null);
		box4.add(jPanel3, null);
		jPanel3.add(box18, BorderLayout.NORTH);
		box18.add(jPanel8, null);
		jPanel8.add(box19, BorderLayout.NORTH);
		box19.add(box20, null);
		box20.add(jLabel9, null);
		box20.add(component11, null);
		box20.add(AdPath1_in, null);
		box20.add(AdBB1, null);
		box19.add(box21, null);
		box21.add(jLabel10, null);
		box21.add(component12, null); 
		box21.add(AdMenu1_in, null);
		box18.add(jPanel9, null);
		jPanel9.add(box22, BorderLayout.NORTH);
		box22.add(box23, null);
		box23.add(jLabel11, null);
		box23.add(component13, null);
		box23.add(AdPath2_in, null);
		box23.add(AdBB2, null);
		box22.add(box24, null);
		box24.add(jLabel12, null);
		box24.add(component14, null);
		box24.add(AdMenu2_in, null);
		// The Oblivion and Morrowind groups put their stack of panels at CENTER, while the
		// additional-folder group puts its stack at NORTH.
		jPanel2.add(box3, BorderLayout.CENTER);
		box3.add(jPanel5, null);
		box3.add(jPanel4, null);
		jPanel4.add(box12, BorderLayout.NORTH);
		box12.add(box13, null);
		box13.add(jLabel5, null);
		box13.add(component7, null);
		box13.add(ObPath2_in, null);
		box13.add(ObBB2, null);
		box12.add(box14, null);
		box14.add(jLabel6, null);
		box14.add(component8, null); 
		box14.add(ObMenu2_in, null);
		box7.add(jLabel2, null);
		box7.add(component3, null);
		box7.add(ObMenu1_in, null);
		box5.add(jLabel1, null);
		box5.add(component4, null);
		box5.add(ObPath1_in, null);
		box5.add(ObBrowseButton, null);
		box6.add(box5, null);
		box6.add(box7, null);
		jPanel5.add(box6, BorderLayout.NORTH);
		jPanel6.add(box9, BorderLayout.NORTH);
		// Only directories can be chosen, so getSelectedFile in the browse handlers yields a
		// folder; each showDialog call passes its own approve text, which replaces this one.
		FC_dir.setApproveButtonText("Select Path");
		FC_dir.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
}

	/**
	 * Copies the stored folders and menu labels into the fields. Each path-and-label pair has its
	 * own try, and the path is read first: a null folder makes toString throw before the label is
	 * read, the exception is ignored, and both fields of that row keep their current text. For
	 * example, with only Oblivioninstall2 null, ObPath2_in and ObMenu2_in stay as they were (empty
	 * on a freshly built dialog) while the other five rows are filled.
	 */
	public void actualizeFields(){
		try{
			ObPath1_in.setText(Parent.Systemfolders.Oblivioninstall1.toString());
			ObMenu1_in.setText(Parent.Systemfolders.jButton1.getText());
		}catch(Exception e){
		}
		try{
			ObPath2_in.setText(Parent.Systemfolders.Oblivioninstall2.toString());
			ObMenu2_in.setText(Parent.Systemfolders.jButton2.getText());
		}catch(Exception e){
		}
		try{
			MwPath1_in.setText(Parent.Systemfolders.Morrowindinstall1.toString());
			MwMenu1_in.setText(Parent.Systemfolders.jButton4.getText());
		}catch(Exception e){
		}
		try{
			MwPath2_in.setText(Parent.Systemfolders.Morrowindinstall2.toString());
			MwMenu2_in.setText(Parent.Systemfolders.jButton5.getText());
		}catch(Exception e){
		}
		try{
			AdPath1_in.setText(Parent.Systemfolders.addfolder1.toString());
			AdMenu1_in.setText(Parent.Systemfolders.jButton7.getText());
		}catch(Exception e){
		}
		try{
			AdPath2_in.setText(Parent.Systemfolders.addfolder2.toString());
			AdMenu2_in.setText(Parent.Systemfolders.jButton8.getText());
		}catch(Exception e){
		}
	}
	public void OK_button_actionPerformed(ActionEvent e) {
		// Paths and menu texts typed without Enter count as well. An empty menu field (its folder
		// was unset when the fields were filled) leaves the button's text as it is.
		ObPath1_in_actionPerformed(e);
		ObPath2_in_actionPerformed(e);
		MwPath1_in_actionPerformed(e);
		MwPath2_in_actionPerformed(e);
		AdPath1_in_actionPerformed(e);
		AdPath2_in_actionPerformed(e);
		if (ObMenu1_in.getText().length() > 0) ObMenu1_in_actionPerformed(e);
		if (ObMenu2_in.getText().length() > 0) ObMenu2_in_actionPerformed(e);
		if (MwMenu1_in.getText().length() > 0) MwMenu1_in_actionPerformed(e);
		if (MwMenu2_in.getText().length() > 0) MwMenu2_in_actionPerformed(e);
		if (AdMenu1_in.getText().length() > 0) AdMenu1_in_actionPerformed(e);
		if (AdMenu2_in.getText().length() > 0) AdMenu2_in_actionPerformed(e);
		// Set only after the writes above, all on this thread; the handlers ignore the event they
		// are passed, so reusing OK's event for them changes nothing.
		accepted=true;
		dispose();
  }
	/**
	 * Empty text stores null; any other text, even a single space, becomes a File built from that
	 * exact text. For example, "" gives null and " " gives a File whose path is one space.
	 */
	public void ObPath1_in_actionPerformed(ActionEvent e) {
		// A JTextField fires its action only on Enter, so OK calls this as well for a path typed
		// without pressing Enter. Writes go through GUI.frame, while actualizeFields reads through
		// Parent. Both refer to the same folders only when the dialog was built with GUI.frame as
		// its parent.
		GUI.frame.Systemfolders.Oblivioninstall1=ObPath1_in.getText().length() == 0 ? null : new File (ObPath1_in.getText());
  }

	public void ObMenu1_in_actionPerformed(ActionEvent e) {
		// Like the path fields, this applies on Enter, and on OK unless the field is empty.
		GUI.frame.Systemfolders.jButton1.setText(ObMenu1_in.getText());
	}

	/**
	 * Opens the shared chooser and blocks until it closes. Only APPROVE_OPTION stores anything, so
	 * Cancel or a chooser error leaves both the stored folder and the field as they were. The
	 * folder is written first and the field then shows its toString, so the two agree without
	 * waiting for Enter or OK.
	 */
	public void ObBrowseButton_actionPerformed(ActionEvent e) {

		int returnVal = FC_dir.showDialog(Pathconfig.this, "Choose Directory");
		if (returnVal == JFileChooser.APPROVE_OPTION) {
			GUI.frame.Systemfolders.Oblivioninstall1 = FC_dir.getSelectedFile();
			ObPath1_in.setText(GUI.frame.Systemfolders.Oblivioninstall1.toString());
		}
	}

	/**
	 * Same steps as the first Oblivion browse, for Morrowindinstall1 and MwPath1_in.
	 */
	public void MwBrowseButton_actionPerformed(ActionEvent e) {

		int returnVal = FC_dir.showDialog(Pathconfig.this, "Choose Directory");
		if (returnVal == JFileChooser.APPROVE_OPTION) {
			GUI.frame.Systemfolders.Morrowindinstall1 = FC_dir.getSelectedFile();
			MwPath1_in.setText(GUI.frame.Systemfolders.Morrowindinstall1.toString());
		}
	}

	/**
	 * Empty text clears Morrowindinstall1 to null; otherwise the text becomes a File, unchanged.
	 */
	public void MwPath1_in_actionPerformed(ActionEvent e) {
		GUI.frame.Systemfolders.Morrowindinstall1=MwPath1_in.getText().length() == 0 ? null : new File (MwPath1_in.getText());
	}

	/**
	 * On Enter even empty text is applied, which leaves jButton4 with no label; OK skips this call
	 * when the field is empty.
	 */
	public void MwMenu1_in_actionPerformed(ActionEvent e) {
		GUI.frame.Systemfolders.jButton4.setText(MwMenu1_in.getText());
	}

	/**
	 * Empty text gives null and any other text gives a File, stored as Oblivioninstall2.
	 */
	public void ObPath2_in_actionPerformed(ActionEvent e) {
		GUI.frame.Systemfolders.Oblivioninstall2 =ObPath2_in.getText().length() == 0 ? null : new File (ObPath2_in.getText());
  }

	/**
	 * On Enter the text goes to jButton2 even when empty; OK calls this only for non-empty text.
	 */
	public void ObMenu2_in_actionPerformed(ActionEvent e) {
		GUI.frame.Systemfolders.jButton2.setText(ObMenu2_in.getText());
  }

	/**
	 * Browses for the second Oblivion folder; on approve it sets Oblivioninstall2 and then mirrors
	 * it into ObPath2_in.
	 */
	public void ObBB2_actionPerformed(ActionEvent e) {

		int returnVal = FC_dir.showDialog(Pathconfig.this, "Choose Directory");
		if (returnVal == JFileChooser.APPROVE_OPTION) {
			GUI.frame.Systemfolders.Oblivioninstall2 = FC_dir.getSelectedFile();
			ObPath2_in.setText(GUI.frame.Systemfolders.Oblivioninstall2.toString());
		}
	}

	/**
	 * Browses for the second Morrowind folder; on approve it sets Morrowindinstall2 and then
	 * mirrors it into MwPath2_in.
	 */
	public void MwBB2_actionPerformed(ActionEvent e) {

		int returnVal = FC_dir.showDialog(Pathconfig.this, "Choose Directory");
		if (returnVal == JFileChooser.APPROVE_OPTION) {
			GUI.frame.Systemfolders.Morrowindinstall2 = FC_dir.getSelectedFile();
			MwPath2_in.setText(GUI.frame.Systemfolders.Morrowindinstall2.toString());
		}
	}

	/**
	 * Empty text gives null and any other text gives a File, stored as Morrowindinstall2.
	 */
	public void MwPath2_in_actionPerformed(ActionEvent e) {
		GUI.frame.Systemfolders.Morrowindinstall2 =MwPath2_in.getText().length() == 0 ? null : new File (MwPath2_in.getText());
	}


	/**
	 * OK calls this when MwMenu2_in is non-empty; the text goes to jButton5 as typed.
	 */
	public void MwMenu2_in_actionPerformed(ActionEvent e) {
		GUI.frame.Systemfolders.jButton5.setText(MwMenu2_in.getText());
	}


	/**
	 * Browses for the first additional folder, which its label's tooltip describes as not a game
	 * folder; on approve it stores addfolder1 and updates AdPath1_in.
	 */
	public void AdBB1_actionPerformed(ActionEvent e) {
		int returnVal = FC_dir.showDialog(Pathconfig.this, "Choose Directory");
		if (returnVal == JFileChooser.APPROVE_OPTION) {
			GUI.frame.Systemfolders.addfolder1 = FC_dir.getSelectedFile();
			AdPath1_in.setText(GUI.frame.Systemfolders.addfolder1.toString());
		}
	}

	/**
	 * Browses for the second additional folder; on approve it stores addfolder2 and updates
	 * AdPath2_in.
	 */
	public void AdBB2_actionPerformed(ActionEvent e) {
		int returnVal = FC_dir.showDialog(Pathconfig.this, "Choose Directory");
		if (returnVal == JFileChooser.APPROVE_OPTION) {
			GUI.frame.Systemfolders.addfolder2 = FC_dir.getSelectedFile();
			AdPath2_in.setText(GUI.frame.Systemfolders.addfolder2.toString());
		}
	}

	/**
	 * Empty text clears addfolder1 to null; otherwise the text becomes a File.
	 */
	public void AdPath1_in_actionPerformed(ActionEvent e) {
		GUI.frame.Systemfolders.addfolder1 = AdPath1_in.getText().length() == 0 ? null : new File (AdPath1_in.getText());	
	}

	/**
	 * Copies the text to jButton7, even when empty; OK calls this only for non-empty text.
	 */
	public void AdMenu1_in_actionPerformed(ActionEvent e) {
		GUI.frame.Systemfolders.jButton7.setText(AdMenu1_in.getText());
	}

	/**
	 * Empty text clears addfolder2 to null; otherwise the text becomes a File.
	 */
	public void AdPath2_in_actionPerformed(ActionEvent e) {
		GUI.frame.Systemfolders.addfolder2 = AdPath2_in.getText().length() == 0 ? null : new File (AdPath2_in.getText());
  }

	/**
	 * Copies the text to jButton8, even when empty; OK calls this only for non-empty text.
	 */
	public void AdMenu2_in_actionPerformed(ActionEvent e) {
		GUI.frame.Systemfolders.jButton8.setText(AdMenu2_in.getText());
	}

	/**
	 * Inner listener that holds an explicit reference to the dialog it serves; jbInit passes this,
	 * so adaptee is the enclosing dialog itself.
	 */
	class Pathconfig_OK_button_actionAdapter implements ActionListener {
		private Pathconfig adaptee;
		Pathconfig_OK_button_actionAdapter(Pathconfig adaptee) {
			this.adaptee = adaptee;
		}
		/**
		 * Forwards the click so that the typed fields are applied before the dialog closes.
		 */
		public void actionPerformed(ActionEvent e) {
			adaptee.OK_button_actionPerformed(e);
		}
	}
}
