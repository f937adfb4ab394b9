/*
 * Builds a dialog that collects skinning settings for binding vertices to a list of bone names,
 * and keeps the results in public fields. The constructor stores the names, builds and lays out
 * the controls, then disables the second parameter set until its check box is ticked. Each
 * parameter set offers a Bendable tab (bone count, minimal influence, distance weighting, bone
 * list) and a Rigid tab (four bones with percentage weights). Weight, threshold and softness
 * fields are parsed as they are committed. The OK handler then copies the remaining control states
 * into the fields, clears canceled and disposes the window, after which a caller reads the
 * results.
 */
package ralbenia;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

/**
 * Results live on the dialog instance as public fields, so they can still be read once the window
 * has been disposed.
 */
public class Skeletonmenu2 extends JDialog implements ActionListener{
  /**
   * Stays true until the OK handler sets it to false, so closing the window counts as cancel.
   */
  public boolean canceled = true;
  /**
   * Copied from the Use Second Parameter Set check box on OK. The set-2 fields are filled either
   * way, so a caller uses this flag to decide whether to apply them.
   */
  public boolean second;
  /**
   * Bone names given to the constructor. Their order fixes the indices reported in selectlist and
   * selectlist2 and the numbers in b11..b24.
   */
  String [] Bonelist;
  public float backfactor ;
  /**
   * p11..p14 and p21..p24 are percentage weights for the four rigid bones of each set. p11 and p21
   * are never typed in; they start at 100, as their fields show, and are recomputed as 100 minus
   * the other three weights of their set.
   */
  public float p11 = 100;
  public float p12;
  public float p13;
  public float p14;
  public float p21 = 100;
  public float p22 ;
  public float p23;
  public float p24;
  /**
   * b11..b24 hold the chosen combo box index plus one, so picking the first bone name gives 1.
   * With an empty bone list a combo box reports -1, and the value becomes 0.
   */
  public int b11;
  public int b12;
  public int b13;
  public int b14;
  public int b21;
  public int b22;
  public int b23;
  public int b24;
  /**
   * Slider value times 0.01, so the 0..50 slider gives 0 to 0.5; a slider set to 10 yields 0.1.
   */
  public float mininfluence;
  public float mininfluence2;
  /**
   * Indices into Bonelist of the bones selected in each list when OK is pressed, in ascending
   * order. Every bone is preselected at start.
   */
  public int selectlist[];
  public int selectlist2[];
  /**
   * maxbones and maxbones2 receive the index from the "1".."4" combo boxes, so 0 means one bone.
   * weighting and weighting2 receive the WeightingSt index (0..5).
   */
  public int maxbones;
  public int maxbones2;
  public int weighting;
  public int weighting2;
  /**
   * Treshold and softness come from their text fields, with 0 whenever the text is not a number.
   * Both fields start at "0".
   */
  public float Treshold;
  public float softness;
  /**
   * 0, 1 or 2 for the X, Y or Z radio button.
   */
  public int axis;
  /**
   * Selected tab index of each parameter set: 0 for Bendable and 1 for Rigid, following the order
   * the tabs are added.
   */
  public int mode1;
  public int mode2;

  public boolean para1;
  public boolean para2;

  /**
   * Builds the controls and then syncs the enabled states. Any exception from either step is
   * printed and swallowed, so the dialog is still returned, possibly only partly built.
   */
  public Skeletonmenu2(String [] bonelist) {
	  
    Bonelist = bonelist;
    try  {
      jbInit();
      updateEnState();
    }
    catch(Exception ex) {
      ex.printStackTrace();
    }
  }

  public void actionPerformed(ActionEvent e) {
  }

  /**
   * Runs from the constructor, after the field initializers. The boxes, glue, lists and combo
   * boxes assigned again here replace the ones created at declaration, and only these new
   * instances are added to the layout. The method sets texts, sizes, defaults and listeners, then
   * nests the boxes into panels and tabs.
   */
  private void jbInit() throws Exception {
	component12 = Box.createGlue();
	component11 = Box.createGlue();
	box18 = Box.createHorizontalBox();
	box16 = Box.createHorizontalBox();
	component10 = Box.createGlue();
	component5 = Box.createGlue();
	box17 = Box.createHorizontalBox();
	box15 = Box.createHorizontalBox();
	box14 = Box.createVerticalBox();
	box13 = Box.createVerticalBox();
    // box20 is declared horizontal but is made vertical here, so the four set-2 rigid rows stack.
    // box21..box24 likewise become horizontal rows of label, glue, combo box and weight field.
    box20 = Box.createVerticalBox();
    box21 = Box.createHorizontalBox() ;
    box22 = Box.createHorizontalBox() ;
    box23 = Box.createHorizontalBox() ;
    box24 = Box.createHorizontalBox() ;
    component21 = Box.createGlue(); 
    component22 = Box.createGlue(); 
    component23 = Box.createGlue(); 
    component24 = Box.createGlue(); 
	 
	// Both lists and all eight bone combo boxes show the same names. A null bone list makes this
	// block throw, and the constructor only prints the exception.
	jList1 = new JList(Bonelist);
	jList1.setVisibleRowCount(Bonelist.length);
	jList2 = new JList(Bonelist);
	jList2.setVisibleRowCount(Bonelist.length);
	
	CboxP11 = new JComboBox(Bonelist);
	CboxP12 = new JComboBox(Bonelist);
	CboxP13 = new JComboBox(Bonelist);
	CboxP14 = new JComboBox(Bonelist);
	
	CboxP21 = new JComboBox(Bonelist);
	CboxP22 = new JComboBox(Bonelist);
	CboxP23 = new JComboBox(Bonelist);
	CboxP24 = new JComboBox(Bonelist);
	
	
	component9 = Box.createGlue();
	box6 = Box.createHorizontalBox();
	component8 = Box.createGlue();
	box12 = Box.createHorizontalBox();
	component7 = Box.createGlue();
	box11 = Box.createHorizontalBox();
	component6 = Box.createGlue();
	box10 = Box.createHorizontalBox();
	box9= Box.createVerticalBox();

    this.setTitle("Skinning parameters");
    this.setSize(400,550);

    box8 = Box.createHorizontalBox();
    box7 = Box.createHorizontalBox();
    component4 = Box.createGlue();
    box5 = Box.createHorizontalBox();
    component3 = Box.createGlue();
    box4 = Box.createHorizontalBox();
    component2 = Box.createGlue();
    box3 = Box.createHorizontalBox();
    component1 = Box.createGlue();
    box2 = Box.createHorizontalBox();
    box1 = Box.createVerticalBox();
    this.getContentPane().setLayout(borderLayout1);
    jButton1.setToolTipText("Starts the calculations");
    jButton1.setText("OK");
    jButton1.addActionListener(new Skeletonmenu2_jButton1_actionAdapter(this));
    jLabel1.setToolTipText("Linear is softest, power of 4 and exponential results in tighter binding to nearest bone");
    jLabel1.setText("Distance weighting");
    jLabel2.setToolTipText("1 for closest bone only, 4 is format limit");
    jLabel2.setText("Maximum Bones per Vertex");
    jLabel3.setToolTipText("Percentage of influence below which a bone will be ignored");
    jLabel3.setText("Minimal Influence:");
    // Both sliders run from 0, the JSlider default minimum, to 50. They are read later as percent,
    // so the largest minimal influence is 0.5.
    jSlider1.setMajorTickSpacing(10);
    jSlider1.setMaximum(50);
    jSlider1.setMinorTickSpacing(2);
    jSlider1.setPaintLabels(true);
    jSlider1.setPaintTicks(true);
    jSlider1.setValue(0);
    jSlider2.setMajorTickSpacing(10);
    jSlider2.setMaximum(50);
    jSlider2.setMinorTickSpacing(2);
    jSlider2.setPaintLabels(true);
    jSlider2.setPaintTicks(true);
    jSlider2.setValue(0);

    jLabel4.setText("Select Bones");
    jPanel1.setBorder(border2);
    jPanel1.setMaximumSize(new Dimension(400, 580));
    jPanel1.setLayout(borderLayout2);
    jPanel1.setMinimumSize(new Dimension(400, 580));
    jPanel1.setPreferredSize(new Dimension(400, 580));
    jList1.setMaximumSize(new Dimension(200, 8000));
    jList1.setMinimumSize(new Dimension(200, 100));
    jList2.setMaximumSize(new Dimension(200, 8000));
    jList2.setMinimumSize(new Dimension(200, 100));
    jScrollPane1.setMinimumSize(new Dimension(200, 100));
    jScrollPane1.setPreferredSize(new Dimension(200, 100));
    jScrollPane2.setMinimumSize(new Dimension(200, 100));
    jScrollPane2.setPreferredSize(new Dimension(200, 100));

    // Defaults: index 4 is exponential weighting, and index 3 is the "4" entry, so maxbones starts
    // at 3, meaning four bones.
    jComboBox1.setSelectedIndex(4);
    jComboBox2.setSelectedIndex(3);
    
	jComboBox3.setSelectedIndex(4);
	jComboBox4.setSelectedIndex(3);
    
    jPanel2.setLayout(borderLayout3);
    jPanel2.setBorder(border6);
    jPanel3.setBorder(border7);
    jPanel3.setLayout(borderLayout4);
    // The adapter is created with this dialog. jCheckBox1_actionPerformed below refreshes the
    // enabled states of the set-2 controls.
    jCheckBox1.setToolTipText("");
    jCheckBox1.setText("Use Second Parameter Set");
    jCheckBox1.addActionListener(new
                                 Skeletonmenu2_jCheckBox1_actionAdapter(this));
    jRadioButton1.setText("   X-Axis");
    jRadioButton2.setText("   Y-Axis");
    jRadioButton3.setText("   Z-Axis");
    jLabel6.setText("Treshold on       ");
    jLabel7.setText("Treshold Position: ");
    // Both an action adapter and a focus adapter are attached, matching the pair of handlers below
    // that parse and reformat this field.
    jTextField1.setText("0");
    jTextField1.addFocusListener(new Skeletonmenu2_jTextField1_focusAdapter(this));
    jTextField1.addActionListener(new
                                  Skeletonmenu2_jTextField1_actionAdapter(this));
    jLabel8.setText("  Softness of Blending: ");
    jTextField2.setText("0");
    jTextField2.addFocusListener(new Skeletonmenu2_jTextField2_focusAdapter(this));
    jTextField2.addActionListener(new
                                  Skeletonmenu2_jTextField2_actionAdapter(this));
    jPanel4.setLayout(borderLayout5);
    jPanel5.setBorder(border11);
    jPanel5.setLayout(borderLayout6);
    jPanel4.setMaximumSize(new Dimension(400, 580));
    jPanel4.setMinimumSize(new Dimension(400, 580));
    jPanel4.setPreferredSize(new Dimension(400, 580));
    jLabel9.setToolTipText(
        "Linear is softest, power of 4 and exponential results in tighter binding to nearest bone");
    jLabel9.setText("Distance weighting");
    jLabel10.setToolTipText("1 for closest bone only, 4 is format limit");
    jLabel10.setText("Maximum Bones per Vertex");
    jLabel11.setToolTipText(
        "Percentage of influence below which a bone will be ignored");
    jLabel11.setText("Minimal Influence");
    jLabel12.setText("Select Bones");
    jPanel6.setLayout(borderLayout7);
    jPanel6.setBorder(border9);
    jPanel7.setBorder(border13);
    jPanel7.setLayout(borderLayout8);
    jLabel5.setText("Bone 1:");
    jTextField3.setMaximumSize(new Dimension(60, 21));
    jTextField3.setPreferredSize(new Dimension(60, 21));
    // The Bone 1 weight is derived, not entered. It shows 100 from the start, as p11 holds until
    // one of the other three weights is committed.
    jTextField3.setEditable(false);
    jTextField3.setText("100");
    jTextField3.setHorizontalAlignment(SwingConstants.RIGHT);
    jTextField21.setMaximumSize(new Dimension(60, 21));
    jTextField21.setPreferredSize(new Dimension(60, 21));
    // Set 2's Bone 1 weight mirrors jTextField3: it is read-only, starts at 100 and is kept equal
    // to p21.
    jTextField21.setEditable(false);
    jTextField21.setText("100");
    jTextField21.setHorizontalAlignment(SwingConstants.RIGHT);  
    jLabel13.setText("Bone 2:");
    jTextField4.setMaximumSize(new Dimension(60, 21));
    jTextField4.setPreferredSize(new Dimension(60, 21));
    jTextField4.setText("0");
    jTextField4.setHorizontalAlignment(SwingConstants.RIGHT);
    // Each editable weight field gets an action adapter and a focus adapter, matching the handler
    // pairs below that recompute the Bone 1 weight of their set.
    jTextField4.addFocusListener(new Skeletonmenu2_jTextField4_focusAdapter(this));
    jTextField4.addActionListener(new Skeletonmenu2_jTextField4_actionAdapter(this));   
    jTextField22.setMaximumSize(new Dimension(60, 21));
    jTextField22.setPreferredSize(new Dimension(60, 21));
    jTextField22.setText("0");
    jTextField22.setHorizontalAlignment(SwingConstants.RIGHT);
    jTextField22.addFocusListener(new Skeletonmenu2_jTextField22_focusAdapter(this));
    jTextField22.addActionListener(new Skeletonmenu2_jTextField22_actionAdapter(this));
    jTextField23.setMaximumSize(new Dimension(60, 21));
    jTextField23.setPreferredSize(new Dimension(60, 21));
    jTextField23.setText("0");
    jTextField23.setHorizontalAlignment(SwingConstants.RIGHT);
    jTextField23.addFocusListener(new Skeletonmenu2_jTextField23_focusAdapter(this));
    jTextField23.addActionListener(new Skeletonmenu2_jTextField23_actionAdapter(this));
    jTextField24.setMaximumSize(new Dimension(60, 21));
    jTextField24.setPreferredSize(new Dimension(60, 21));
    jTextField24.setText("0");
    jTextField24.setHorizontalAlignment(SwingConstants.RIGHT);
    jTextField24.addFocusListener(new Skeletonmenu2_jTextField24_focusAdapter(this));
    jTextField24.addActionListener(new Skeletonmenu2_jTextField24_actionAdapter(this));    
    jLabel14.setText("Bone 3:");
    jLabel15.setText("Bone 4:");

    jTextField5.setMaximumSize(new Dimension(60, 21));
    jTextField5.setPreferredSize(new Dimension(60, 21));
    jTextField5.setText("0");
    jTextField5.setHorizontalAlignment(SwingConstants.RIGHT);
    jTextField5.addFocusListener(new Skeletonmenu2_jTextField5_focusAdapter(this));
    jTextField5.addActionListener(new Skeletonmenu2_jTextField5_actionAdapter(this));
 
    jTextField6.setMaximumSize(new Dimension(60, 21));
    jTextField6.setPreferredSize(new Dimension(60, 21));
    jTextField6.setText("0");
    jTextField6.setHorizontalAlignment(SwingConstants.RIGHT);
    jTextField6.addFocusListener(new Skeletonmenu2_jTextField6_focusAdapter(this));
    jTextField6.addActionListener(new Skeletonmenu2_jTextField6_actionAdapter(this));

    // Set 1 Bendable tab: box1 stacks the rows for maximum bones, minimal influence, distance
    // weighting and the bone list, in that order, even though box2 is filled first.
    box2.add(jLabel1);
    box2.add(component1);
    box2.add(jComboBox1);
    box1.add(box3);
    box1.add(box4);
    box4.add(jLabel3);
    box4.add(component3);
    box4.add(jSlider1);
    box1.add(box2);

    box3.add(jLabel2);
    box3.add(component2);
    box3.add(jComboBox2);

    box1.add(box5);
    box5.add(jLabel4);
    box5.add(component4);
    box5.add(jScrollPane1);
    // jPanel1 holds Tabs1 at the top, and jPanel3 in the middle with the second-set check box, the
    // axis choice and the threshold fields. Tabs2 sits at the bottom.
    jPanel1.add(jPanel3, BorderLayout.CENTER);
    jScrollPane1.getViewport().add(jList1);

    jPanel2.add(box1, BorderLayout.CENTER);
    jPanel3.add(jCheckBox1, BorderLayout.NORTH);
    jPanel3.add(box8, BorderLayout.SOUTH);


    box7.add(jLabel6);
    box7.add(jRadioButton1);
    box7.add(jRadioButton2);
    box7.add(jRadioButton3);

    this.getContentPane().add(jPanel4, BorderLayout.NORTH);
    jPanel4.add(jPanel1, BorderLayout.WEST);
    
    box8.add(jLabel7);
    box8.add(jTextField1);
    box8.add(jLabel8);
    box8.add(jTextField2);

    jPanel3.add(box7, BorderLayout.CENTER);
    // Preselects every bone in both lists, so OK passes all indices when the user changes nothing.
    // It reads Bonelist and the rebuilt lists, so it must stay after they are created.
    selectAllBones();


    // The group keeps the three axis buttons mutually exclusive. X is preselected, giving axis 0.
    buttonGroup1.add(jRadioButton3);
    buttonGroup1.add(jRadioButton2);
    buttonGroup1.add(jRadioButton1);

    jRadioButton1.setSelected(true);


    jPanel4.add(jButton1, BorderLayout.SOUTH);

    // The tab order fixes mode1 and mode2: Bendable is index 0 and Rigid index 1 in both Tabs1 and
    // Tabs2. Tabs2 adds Rigid through the component-first form, where JTabbedPane takes the string
    // as the tab title.
    Tabs1.add("Bendable", jPanel2);
    Tabs1.add("Rigid", jPanel6); 
    // Set 1 Rigid tab: four rows, each made of a label, glue, a bone combo box and a weight field.
    // box17 holds Bone 2 and box16 Bone 3, so the order of the adds, not the box numbers, sets the
    // row order.
    box14.add(box15);
    box14.add(box17);
    box14.add(box16);
    box16.add(jLabel14);
    box16.add(component11);
    box16.add(CboxP13);
    box16.add(jTextField5);
    box14.add(box18);
    box18.add(jLabel15);
    box18.add(component12);
    box18.add(CboxP14);
    box18.add(jTextField6);
    box17.add(jLabel13);
    box17.add(component5);
    box17.add(CboxP12);
    box17.add(jTextField4);
    box15.add(jLabel5);
    box15.add(component10);
    box15.add(CboxP11);
    box15.add(jTextField3);
      
    jPanel1.add(Tabs1, BorderLayout.NORTH);
    Tabs2.add("Bendable", jPanel5);
    jPanel1.add(Tabs2, BorderLayout.SOUTH);
    // Set 2 Bendable tab mirrors set 1: rows for maximum bones, minimal influence, weighting and
    // the bone list, through box11, box12, box10 and box6 in that order.
    jPanel5.add(box9, BorderLayout.NORTH);
    box9.add(box11);
    box11.add(jLabel10);
    box11.add(component7);
    box11.add(jComboBox4);   
    box6.add(jLabel12);
    box6.add(component9);
    box6.add(jScrollPane2);
    Tabs2.add(jPanel7, "Rigid");
    jPanel7.add(box13, BorderLayout.NORTH);
    jScrollPane2.getViewport().add(jList2);
    box9.add(box12);
    box12.add(jLabel11);
    box12.add(component8);
    box12.add(jSlider2);
    box9.add(box10);
    box10.add(jLabel9);
    box10.add(component6);
    box10.add(jComboBox3);       
    box9.add(box6);
       
    jPanel6.add(box14,BorderLayout.NORTH);
    jLabel16.setText("Bone 1:");
    jLabel17.setText("Bone 2:");
    jLabel18.setText("Bone 3:");
    jLabel19.setText("Bone 4:");
    box21.add(jLabel16);
    box22.add(jLabel17);
    box23.add(jLabel18);
    box24.add(jLabel19);   
    box21.add(component21);
    box22.add(component22);
    box23.add(component23);
    box24.add(component24);    
    box21.add(CboxP21);
    box22.add(CboxP22);
    box23.add(CboxP23);
    box24.add(CboxP24);
    box21.add(jTextField21);
    box22.add(jTextField22);
    box23.add(jTextField23);
    box24.add(jTextField24);
    box20.add(box21); 
    box20.add(box22); 
    box20.add(box23);
    box20.add(box24);
    // box20, with the set-2 rigid rows, goes to the top region of jPanel7, the same region box13
    // was given earlier. BorderLayout lays out the most recent component for a region.
    jPanel7.add(box20, BorderLayout.NORTH);
  }

  /**
   * These controls are created before jbInit runs; jbInit replaces some of them.
   */
  JPanel jPanel1 = new JPanel();
  JButton jButton1 = new JButton();
  BorderLayout borderLayout1 = new BorderLayout();
  TitledBorder titledBorder1 = new TitledBorder("");
  Border border1 = BorderFactory.createEtchedBorder(Color.white,
      new Color(148, 145, 140));
  Border border2 = new TitledBorder(border1, "");
  BorderLayout borderLayout2 = new BorderLayout();
  Box box1 = Box.createVerticalBox();
  Box box2 = Box.createHorizontalBox();
  JLabel jLabel1 = new JLabel();
  /**
   * The position in this array is what weighting and weighting2 carry, so reordering or inserting
   * entries changes what callers receive.
   */
  String[] WeightingSt = { "linear", "quadratic", "cubic", "power of 4", "exponential","Increasing Power" };
  JComboBox jComboBox1 = new JComboBox(WeightingSt);
  JComboBox jComboBox3 = new JComboBox(WeightingSt);
  
  Component component1 = Box.createGlue();
  Component component21 = Box.createGlue();
  Component component22 = Box.createGlue();
  Component component23 = Box.createGlue();
  Component component24 = Box.createGlue();  
  
  
  Box box3 = Box.createHorizontalBox();
  JLabel jLabel2 = new JLabel();
  Component component2 = Box.createGlue();
  /**
   * Combo box entries "1".."4". Callers receive the index, which is one less than the number
   * shown.
   */
  String[] NumSt = { "1", "2", "3", "4" };
  JComboBox jComboBox2 = new JComboBox(NumSt);
  JComboBox jComboBox4 = new JComboBox(NumSt);
  Box box4 = Box.createHorizontalBox();
  JLabel jLabel3 = new JLabel();
  Component component3 = Box.createGlue();
  JSlider jSlider1 = new JSlider();
  JSlider jSlider2 = new JSlider();
  Box box5 = Box.createHorizontalBox();
  JPopupMenu jPopupMenu1 = new JPopupMenu();
  JLabel jLabel4 = new JLabel();
  Component component4 = Box.createGlue();
  /**
   * Empty placeholders. jbInit swaps in lists built from Bonelist.
   */
  JList jList1 = new JList();
  JList jList2 = new JList();
  
  /**
   * Empty placeholders. jbInit replaces all eight with combo boxes listing Bonelist.
   */
  JComboBox CboxP11 = new JComboBox();
  JComboBox CboxP12 = new JComboBox();
  JComboBox CboxP13 = new JComboBox();
  JComboBox CboxP14 = new JComboBox();
  
  JComboBox CboxP21 = new JComboBox();
  JComboBox CboxP22 = new JComboBox();
  JComboBox CboxP23 = new JComboBox();
  JComboBox CboxP24 = new JComboBox();
  
  
  JScrollPane jScrollPane1 = new JScrollPane();
  JScrollPane jScrollPane2 = new JScrollPane();
  JTabbedPane Tabs1 = new JTabbedPane();
  JTabbedPane Tabs2 = new JTabbedPane();
  JPanel jPanel2 = new JPanel();
  BorderLayout borderLayout3 = new BorderLayout();
  Border border3 = BorderFactory.createEtchedBorder(Color.white,
      new Color(148, 145, 140));
  Border border4 = new TitledBorder(border3, "Parameter Set 1");
  Border border5 = BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140));
  Border border6 = new TitledBorder(border5, "Parameter Set 1");
  JPanel jPanel3 = new JPanel();
  Border border7 = BorderFactory.createEtchedBorder(Color.white,
      new Color(148, 145, 140));
  JCheckBox jCheckBox1 = new JCheckBox();
  BorderLayout borderLayout4 = new BorderLayout();
  ButtonGroup buttonGroup1 = new ButtonGroup();
  Box box7 = Box.createHorizontalBox();
  JRadioButton jRadioButton1 = new JRadioButton();
  JRadioButton jRadioButton2 = new JRadioButton();
  JRadioButton jRadioButton3 = new JRadioButton();
  JLabel jLabel6 = new JLabel();
  Box box8 = Box.createHorizontalBox();
  JLabel jLabel7 = new JLabel();
  JTextField jTextField1 = new JTextField();
  JLabel jLabel8 = new JLabel();
  JTextField jTextField2 = new JTextField();
  JTextField jTextField21 = new JTextField();
  JTextField jTextField22 = new JTextField();
  JTextField jTextField23 = new JTextField();
  JTextField jTextField24 = new JTextField();  
  JPanel jPanel4 = new JPanel();
  BorderLayout borderLayout5 = new BorderLayout();
  JPanel jPanel5 = new JPanel();
  JPanel jPanel6 = new JPanel();
  BorderLayout borderLayout6 = new BorderLayout();
  Box box9 = Box.createVerticalBox();
  Box box10 = Box.createHorizontalBox();
  Component component6 = Box.createGlue();
  JLabel jLabel9 = new JLabel();
  Box box11 = Box.createHorizontalBox();
  Component component7 = Box.createGlue();
  Box box20 = Box.createHorizontalBox();
  Box box21 = Box.createVerticalBox();
  Box box22 = Box.createVerticalBox();
  Box box23 = Box.createVerticalBox();
  Box box24 = Box.createVerticalBox();  
  
  JLabel jLabel10 = new JLabel();
  JLabel jLabel16 = new JLabel();
  JLabel jLabel17 = new JLabel();
  JLabel jLabel18 = new JLabel();
  JLabel jLabel19 = new JLabel();  
  Box box12 = Box.createHorizontalBox();
  JLabel jLabel11 = new JLabel();
  Component component8 = Box.createGlue();
  Box box6 = Box.createHorizontalBox();
  JLabel jLabel12 = new JLabel();
  Component component9 = Box.createGlue();
  Border border10 = BorderFactory.createEtchedBorder(Color.white,
	      new Color(148, 145, 140));
  Border border11 = new TitledBorder(border10, "Parameter Set 2 (below treshold)");
  BorderLayout borderLayout7 = new BorderLayout();
  Border border8 = BorderFactory.createEtchedBorder(Color.white,
  new Color(148, 145, 140));
  Border border9 = new TitledBorder(border8, "Parameter Set 1");  
  JPanel jPanel7 = new JPanel();
  Border border12 = BorderFactory.createEtchedBorder(Color.white,
  new Color(148, 145, 140));
  Border border13 = new TitledBorder(border12, "Parameter Set 2 (below treshold)");
  BorderLayout borderLayout8 = new BorderLayout();
  Box box13 = Box.createVerticalBox();
  
  Box box14 = Box.createVerticalBox();
  
  
  
  Box box15 = Box.createHorizontalBox();
  JLabel jLabel5 = new JLabel();
  JTextField jTextField3 = new JTextField();
  Box box17 = Box.createHorizontalBox();
  JLabel jLabel13 = new JLabel();
  JTextField jTextField4 = new JTextField();
  Component component5 = Box.createGlue();
  Component component10 = Box.createGlue();
  Box box16 = Box.createHorizontalBox();
  Box box18 = Box.createHorizontalBox();
  JLabel jLabel14 = new JLabel();
  JLabel jLabel15 = new JLabel();
  Component component11 = Box.createGlue();
  Component component12 = Box.createGlue();
  JTextField jTextField5 = new JTextField();
  JTextField jTextField6 = new JTextField();

  /**
   * Copies the control states into the public fields. Threshold and softness are parsed again from
   * their text, so a value that was typed but never committed still counts. The bone weights
   * p11..p24 are not reread here and hold whatever their field handlers last stored.
   */
  public void jButton1_actionPerformed(ActionEvent e) {
    // A slider at 25 gives 0.25.
    mininfluence = jSlider1.getValue() *0.01f;
    
    selectlist = jList1.getSelectedIndices();
    maxbones = jComboBox2.getSelectedIndex();
    weighting = jComboBox1.getSelectedIndex();
    
	    mininfluence2 = jSlider2.getValue() *0.01f;
	    selectlist2 = jList2.getSelectedIndices();
	    maxbones2 = jComboBox4.getSelectedIndex();
	    weighting2 = jComboBox3.getSelectedIndex();
	    
	    try {
	        // Float.valueOf trims surrounding spaces and accepts forms such as "1.5" or "2e1".
	        // Empty or other text throws, and the value falls back to 0.
	        Treshold = Float.valueOf(jTextField1.getText()).floatValue();
	      }
	      catch (NumberFormatException nunum) {
	          Treshold = 0f;
	      }
	      
	      try {
	          softness = Float.valueOf(jTextField2.getText()).floatValue();
	      }
	      catch (NumberFormatException nunum) {
	    	  softness = 0f;
	      }
	      
	      // X, Y and Z map to 0, 1 and 2.
	      if(jRadioButton1.isSelected())axis=0;
	      else if(jRadioButton2.isSelected())axis=1;
	      else if(jRadioButton3.isSelected())axis=2;
	      
	      // The set-2 values above are stored even when this box is unticked. Only this flag tells
	      // a caller whether they apply.
	      second = jCheckBox1.isSelected();
	      mode1 = Tabs1.getSelectedIndex();
	      mode2 = Tabs2.getSelectedIndex();
	      
      // Bone numbers are 1-based: choosing the third name gives 3.
      b11 = CboxP11.getSelectedIndex()+1;  
      b12 = CboxP12.getSelectedIndex()+1;
      b13 = CboxP13.getSelectedIndex()+1;  
      b14 = CboxP14.getSelectedIndex()+1;
      b21 = CboxP21.getSelectedIndex()+1;  
      b22 = CboxP22.getSelectedIndex()+1;  
      b23 = CboxP23.getSelectedIndex()+1;
      b24 = CboxP24.getSelectedIndex()+1;
      
       // Every result is stored before canceled is cleared and the window is disposed, so the
       // fields already hold the chosen values once the window is gone.
       canceled = false;
       this.dispose();
  }
  
  /**
   * Selects indices 0 through length-1 in both lists; with five names, both lists get 0..4
   * selected.
   */
  public void selectAllBones(){
	  int count = Bonelist.length;
	  jList1.setSelectionInterval(0,count - 1);
	  jList2.setSelectionInterval(0,count - 1);
  }

  public void jCheckBox1_actionPerformed(ActionEvent e) {
    updateEnState();
  }

  /**
   * Enables the set-2 controls only while the check box is ticked. The constructor calls this
   * once, so they start disabled. jTextField21 is not toggled because it is read-only, and the
   * set-1 controls are not touched.
   */
  public void updateEnState() {
    jPanel5.setEnabled(jCheckBox1.isSelected());
    jComboBox4.setEnabled(jCheckBox1.isSelected());
    jComboBox3.setEnabled(jCheckBox1.isSelected());
    jSlider2.setEnabled(jCheckBox1.isSelected());
    jLabel6.setEnabled(jCheckBox1.isSelected());
    jLabel7.setEnabled(jCheckBox1.isSelected());
    jLabel8.setEnabled(jCheckBox1.isSelected());
    jLabel9.setEnabled(jCheckBox1.isSelected());
    jLabel10.setEnabled(jCheckBox1.isSelected());
    jLabel11.setEnabled(jCheckBox1.isSelected());
    jLabel12.setEnabled(jCheckBox1.isSelected());
    jRadioButton1.setEnabled(jCheckBox1.isSelected());
    jRadioButton2.setEnabled(jCheckBox1.isSelected());
    jRadioButton3.setEnabled(jCheckBox1.isSelected());
    jTextField1.setEnabled(jCheckBox1.isSelected());
    jTextField2.setEnabled(jCheckBox1.isSelected());
    jList2.setEnabled(jCheckBox1.isSelected());
    Tabs2.setEnabled(jCheckBox1.isSelected());
    CboxP21.setEnabled(jCheckBox1.isSelected());
    CboxP22.setEnabled(jCheckBox1.isSelected());
    CboxP23.setEnabled(jCheckBox1.isSelected());
    CboxP24.setEnabled(jCheckBox1.isSelected());
    jTextField22.setEnabled(jCheckBox1.isSelected());
    jTextField23.setEnabled(jCheckBox1.isSelected());
    jTextField24.setEnabled(jCheckBox1.isSelected());
  }

  /**
   * Enter in the threshold field: parse the text, fall back to 0 on bad text, then write back the
   * float's own text form, so "2" becomes "2.0" and "x" becomes "0.0".
   */
  public void jTextField1_actionPerformed(ActionEvent e) {
      try {
          Treshold = Float.valueOf(jTextField1.getText()).floatValue();
        }
        catch (NumberFormatException nunum) {
            Treshold = 0f;
        }
        jTextField1.setText(Float.toString(Treshold));
  }

  /**
   * Same parse and fallback as the threshold handler, applied to softness; "0.5" stays "0.5" and
   * "abc" becomes "0.0".
   */
  public void jTextField2_actionPerformed(ActionEvent e) {
      try {
          softness = Float.valueOf(jTextField2.getText()).floatValue();
      }
      catch (NumberFormatException nunum) {
    	  softness = 0f;
      }
      jTextField2.setText(Float.toString(softness));        
  }

  /**
   * Same parse and reformat as the Enter handler, run when the threshold field loses focus.
   */
  public void jTextField1_focusLost(FocusEvent e) {
    try {
        Treshold = Float.valueOf(jTextField1.getText()).floatValue();
      }
      catch (NumberFormatException nunum) {
          Treshold = 0f;
      }
      jTextField1.setText(Float.toString(Treshold));
  }

  /**
   * Softness counterpart of the focus handler above.
   */
  public void jTextField2_focusLost(FocusEvent e) {
      try {
          softness = Float.valueOf(jTextField2.getText()).floatValue();
      }
      catch (NumberFormatException nunum) {
    	  softness = 0f;
      }
      jTextField2.setText(Float.toString(softness));        
  }
  
  /**
   * Commits the set-1 Bone 2 weight and recomputes Bone 1 as 100 minus weights 2 to 4, using the
   * p13 and p14 last committed. Example: with p13 = 30 and p14 = 0, entering 20 gives p11 = 50,
   * shown as "50.0".
   */
  public void jTextField4_actionPerformed(ActionEvent e) {
      try {
          p12 = Float.valueOf(jTextField4.getText()).floatValue();
        }
        catch (NumberFormatException nunum) {
            p12 = 0f;
        }
        jTextField4.setText(Float.toString(p12));
        
        p11 = 100 - p12 - p13 - p14;
        jTextField3.setText(Float.toString(p11));
	}
    
  /**
   * Same steps as the Enter handler, run on focus loss. Bad text sets p12 to 0, so Bone 1 takes
   * back that share.
   */
  public void jTextField4_focusLost(FocusEvent e) {
      try {
          p12 = Float.valueOf(jTextField4.getText()).floatValue();
        }
        catch (NumberFormatException nunum) {
       	 p12 = 0f;
        }
        jTextField4.setText(Float.toString(p12));
        p11 = 100 - p12 - p13 - p14;
        jTextField3.setText(Float.toString(p11));
	}
  
  
  
  /**
   * Commits the set-2 Bone 2 weight and recomputes p21 from the stored p23 and p24. Example: with
   * p23 = 10 and p24 = 5, entering 25 gives p21 = 60.
   */
  public void jTextField22_actionPerformed(ActionEvent e) {
      try {
          p22 = Float.valueOf(jTextField22.getText()).floatValue();
        }
        catch (NumberFormatException nunum) {
            p22 = 0f;
        }
        jTextField22.setText(Float.toString(p22));
        
        p21 = 100 - p22 - p23 - p24;
        jTextField21.setText(Float.toString(p21));
	}
    
  /**
   * Focus-loss counterpart for the set-2 Bone 2 weight, with the same fallback to 0 and the same
   * recomputation of p21.
   */
  public void jTextField22_focusLost(FocusEvent e) {
      try {
          p22 = Float.valueOf(jTextField22.getText()).floatValue();
        }
        catch (NumberFormatException nunum) {
       	 p22 = 0f;
        }
        jTextField22.setText(Float.toString(p22));
        p21 = 100 - p22 - p23 - p24;
        jTextField21.setText(Float.toString(p21));
	}
  
  /**
   * Commits the set-2 Bone 3 weight. Entering 15 with p22 = 25 and p24 = 0 gives p21 = 60.
   */
  public void jTextField23_actionPerformed(ActionEvent e) {
      try {
          p23 = Float.valueOf(jTextField23.getText()).floatValue();
        }
        catch (NumberFormatException nunum) {
            p23 = 0f;
        }
        jTextField23.setText(Float.toString(p23));
        
        p21 = 100 - p22 - p23 - p24;
        jTextField21.setText(Float.toString(p21));
	}
  
    /**
     * Focus-loss counterpart for the set-2 Bone 3 weight.
     */
    public void jTextField23_focusLost(FocusEvent e) {
      try {
          p23 = Float.valueOf(jTextField23.getText()).floatValue();
        }
        catch (NumberFormatException nunum) {
       	 p23 = 0f;
        }
        jTextField23.setText(Float.toString(p23));
        p21 = 100 - p22 - p23 - p24;
        jTextField21.setText(Float.toString(p21));
	}
      
  /**
   * Commits the set-2 Bone 4 weight. p21 is refreshed from all three stored weights, not only this
   * one.
   */
  public void jTextField24_actionPerformed(ActionEvent e) {
      try {
          p24 = Float.valueOf(jTextField24.getText()).floatValue();
        }
        catch (NumberFormatException nunum) {
            p24 = 0f;
        }
        jTextField24.setText(Float.toString(p24));
        
        
        p21 = 100 - p22 - p23 - p24;
        jTextField21.setText(Float.toString(p21));
	}
    
    /**
     * Focus-loss counterpart for the set-2 Bone 4 weight.
     */
    public void jTextField24_focusLost(FocusEvent e) {
      try {
          p24 = Float.valueOf(jTextField24.getText()).floatValue();
        }
        catch (NumberFormatException nunum) {
       	 p24 = 0f;
        }
        jTextField24.setText(Float.toString(p24));
        p21 = 100 - p22 - p23 - p24;
        jTextField21.setText(Float.toString(p21));
	}
  
  /**
   * Commits the set-1 Bone 3 weight. With p12 = 20 and p14 = 10, entering 30 gives p11 = 40.
   */
  public void jTextField5_actionPerformed(ActionEvent e) {
      try {
          p13 = Float.valueOf(jTextField5.getText()).floatValue();
        }
        catch (NumberFormatException nunum) {
            p13 = 0f;
        }
        jTextField5.setText(Float.toString(p13));
        
        p11 = 100 - p12 - p13 - p14;
        jTextField3.setText(Float.toString(p11));
	}
    
    /**
     * Focus-loss counterpart for the set-1 Bone 3 weight.
     */
    public void jTextField5_focusLost(FocusEvent e) {
      try {
          p13 = Float.valueOf(jTextField5.getText()).floatValue();
        }
        catch (NumberFormatException nunum) {
       	 p13 = 0f;
        }
        jTextField5.setText(Float.toString(p13));
        p11 = 100 - p12 - p13 - p14;
        jTextField3.setText(Float.toString(p11));
	}    
  
    
    /**
     * Commits the set-1 Bone 4 weight and refreshes p11 from p12, p13 and this value. Entering 0
     * restores the share previously given to Bone 4.
     */
    public void jTextField6_actionPerformed(ActionEvent e) {
        try {
            p14 = Float.valueOf(jTextField6.getText()).floatValue();
          }
          catch (NumberFormatException nunum) {
              p14 = 0f;
          }
          jTextField6.setText(Float.toString(p14));
          
          
          
          p11 = 100 - p12 - p13 - p14;
          jTextField3.setText(Float.toString(p11));
  	}
      
      /**
       * Focus-loss counterpart for the set-1 Bone 4 weight, with the same fallback to 0 on bad
       * text.
       */
      public void jTextField6_focusLost(FocusEvent e) {
        try {
            p14 = Float.valueOf(jTextField6.getText()).floatValue();
          }
          catch (NumberFormatException nunum) {
         	 p14 = 0f;
          }
          jTextField6.setText(Float.toString(p14));
          p11 = 100 - p12 - p13 - p14;
          jTextField3.setText(Float.toString(p11));
  	}
}
