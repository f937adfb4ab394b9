/*
 * Lets the user edit a shared float vector of particle parameters in a small Swing dialog. The
 * constructor stores the caller's array, and jbInit builds the layout and fills four text fields
 * from vector indices 2, 3, 5 and 9. When the user presses Enter in one of those fields, it parses
 * its text, falling back to 1 on bad input. It then writes the matching vector slot, sets the
 * modified flag and redraws all four fields from the vector. OK and Cancel report the outcome
 * through static fields of NibleMainFrame and dispose the dialog, while separate adapter classes
 * route each widget's events to the handler methods here.
 */
package ralbenia;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

public class ParticleDesigner extends JDialog implements ActionListener {

  /**
   * Set by each of the four parameter handlers; OK publishes the vector only when this is true.
   */
  private boolean modified = false;
  /**
   * After construction this holds the caller's array itself, not a copy, so handlers write
   * straight into it. Indices 2, 3, 5 and 9 are read and written, so the passed array needs at
   * least ten elements.
   */
  private float[] PartVector = new float[3];
  JPanel panel1 = new JPanel();
  ImageIcon image1 = new ImageIcon();
  BorderLayout borderLayout1 = new BorderLayout();
  Box box1 = Box.createVerticalBox();
  Box box2 = Box.createHorizontalBox();
  JPanel jPanel1 = new JPanel();
  Box box4 = Box.createHorizontalBox();
  Box box5 = Box.createHorizontalBox();
  Box box6 = Box.createHorizontalBox();
  JTextField jTextField1 = new JTextField();
  JTextField jTextField2 = new JTextField();
  JTextField jTextField3 = new JTextField();
  Box box7 = Box.createHorizontalBox();
  JButton OKbutton = new JButton();
  JButton cancelbutton = new JButton();
  Border border3 = BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140));
  Border border4 = new TitledBorder(border3,"Overall life and count");
  JPanel jPanel2 = new JPanel();
  Border border5 = BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140));
  Border border6 = new TitledBorder(border5,"Calculations");
  JLabel jLabel1 = new JLabel();
  JLabel jLabel2 = new JLabel();
  JLabel jLabel3 = new JLabel();
  BorderLayout borderLayout2 = new BorderLayout();
  /**
   * Parameter fields; the placeholder texts jbInit gives them are overwritten with vector values
   * when GUI_and_calcs runs at the end of jbInit.
   */
  JTextField Input_Pcount = new JTextField();
  JTextField Input_EmissionRate = new JTextField();
  JTextField Input_Lifetime = new JTextField();
  Box box3 = Box.createVerticalBox();
  Box box8 = Box.createHorizontalBox();
  Box box9 = Box.createHorizontalBox();
  Box box10 = Box.createHorizontalBox();
  JLabel jLabel4 = new JLabel();
  JLabel jLabel5 = new JLabel();
  JLabel jLabel6 = new JLabel();
  Component component1 = Box.createGlue();
  Component component2 = Box.createGlue();
  Component component3 = Box.createGlue();
  Box box11 = Box.createHorizontalBox();
  Component component4 = Box.createGlue();
  JTextField Input_LifetimeVar = new JTextField();
  JLabel jLabel7 = new JLabel();
  Component component5 = Box.createGlue();

  /**
   * Sets the close operation so closing the window disposes it rather than hiding it. Any
   * exception from jbInit is only printed, which can leave the dialog partly built and its fields
   * unfilled.
   */
  public ParticleDesigner(Frame parent, float[] Particlevector) {
    super(parent);
    try {
      this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);      
      // Must come before jbInit, whose last step reads this array to fill the fields.
      PartVector = Particlevector;
      jbInit();
      
    }
    catch(Exception exception) {
      exception.printStackTrace();
    }
  }

  public ParticleDesigner() {
    // With a lone null argument this resolves to the one-parameter Object constructor below, whose
    // body is empty, so no layout is built and no vector is set.
    this(null);
  }
  
  /**Component initialization*/
  private void jbInit() throws Exception  {
    // Recreates the boxes and glue made by the field initializers, so everything assembled below
    // uses these new instances.
    component5 = Box.createGlue();
    component4 = Box.createGlue();
    box11 = Box.createHorizontalBox();
    component3 = Box.createGlue();
    component2 = Box.createGlue();
    component1 = Box.createGlue();
    box10 = Box.createHorizontalBox();
    box9 = Box.createHorizontalBox();
    box8 = Box.createHorizontalBox();
    box3 = Box.createVerticalBox();
    box7 = Box.createHorizontalBox();
    box6 = Box.createHorizontalBox();
    box5 = Box.createHorizontalBox();
    box4 = Box.createHorizontalBox();
    box2 = Box.createHorizontalBox();
    box1 = Box.createVerticalBox();
    this.setTitle("Edit Particle Parameters");
    panel1.setLayout(borderLayout1);
    jTextField1.setMaximumSize(new Dimension(50, 21));
    jTextField1.setMinimumSize(new Dimension(50, 21));
    jTextField1.setPreferredSize(new Dimension(50, 21));
    jTextField1.setText("128");
    jTextField1.setHorizontalAlignment(SwingConstants.RIGHT);
    jTextField1.addActionListener(new ParticleDesigner_jTextField1_actionAdapter(this));
    jTextField2.setMaximumSize(new Dimension(50, 21));
    jTextField2.setMinimumSize(new Dimension(50, 21));
    jTextField2.setPreferredSize(new Dimension(50, 21));
    jTextField2.setText("128");
    jTextField2.setHorizontalAlignment(SwingConstants.RIGHT);
    jTextField2.addActionListener(new ParticleDesigner_jTextField2_actionAdapter(this));
    jTextField3.setMaximumSize(new Dimension(50, 21));
    jTextField3.setMinimumSize(new Dimension(50, 21));
    jTextField3.setPreferredSize(new Dimension(50, 21));
    jTextField3.setText("128");
    jTextField3.setHorizontalAlignment(SwingConstants.RIGHT);
    jTextField3.addActionListener(new ParticleDesigner_jTextField3_actionAdapter(this));
    OKbutton.setText("OK");
    OKbutton.addActionListener(new ParticleDesigner_OKbutton_actionAdapter(this));
    cancelbutton.setText("Cancel");
    cancelbutton.addActionListener(new ParticleDesigner_cancelbutton_actionAdapter(this));
    jPanel1.setName("");
    jPanel1.setBorder(border4);
    jPanel1.setMinimumSize(new Dimension(180, 117));
    jPanel1.setPreferredSize(new Dimension(180, 117));
    panel1.setBorder(null);
    jPanel2.setBorder(border6);
    jPanel2.setMinimumSize(new Dimension(20, 63));
    jPanel2.setPreferredSize(new Dimension(20, 63));
    jPanel2.setLayout(borderLayout2);
    jLabel1.setText("red:    ");
    jLabel2.setText("green:");
    jLabel3.setText("blue:   ");
    Input_Pcount.setMaximumSize(new Dimension(40, 21));
    Input_Pcount.setMinimumSize(new Dimension(40, 21));
    Input_Pcount.setPreferredSize(new Dimension(40, 21));
    Input_Pcount.setText("jTextField4");
    // Each parameter field reports through its own adapter class, which calls the matching handler
    // here when the user presses Enter in that field.
    Input_Pcount.addActionListener(new ParticleDesigner_Input_Pcount_actionAdapter(this));
    Input_EmissionRate.setMaximumSize(new Dimension(40, 21));
    Input_EmissionRate.setMinimumSize(new Dimension(40, 21));
    Input_EmissionRate.setPreferredSize(new Dimension(40, 21));
    Input_EmissionRate.setText("jTextField5");
    Input_EmissionRate.addActionListener(new ParticleDesigner_Input_EmissionRate_actionAdapter(this));
    Input_Lifetime.setMaximumSize(new Dimension(40, 21));
    Input_Lifetime.setMinimumSize(new Dimension(40, 21));
    Input_Lifetime.setPreferredSize(new Dimension(40, 21));
    Input_Lifetime.setText("jTextField6");
    Input_Lifetime.addActionListener(new ParticleDesigner_Input_Lifetime_actionAdapter(this));
    jLabel4.setMaximumSize(new Dimension(90, 15));
    jLabel4.setMinimumSize(new Dimension(90, 15));
    jLabel4.setPreferredSize(new Dimension(90, 15));
    jLabel4.setToolTipText("");
    jLabel4.setText("Number of Particles");
    jLabel5.setMaximumSize(new Dimension(90, 15));
    jLabel5.setMinimumSize(new Dimension(90, 15));
    jLabel5.setPreferredSize(new Dimension(90, 15));
    jLabel5.setText("Emitted particles per second");
    jLabel6.setMaximumSize(new Dimension(90, 15));
    jLabel6.setMinimumSize(new Dimension(90, 15));
    jLabel6.setPreferredSize(new Dimension(90, 15));
    jLabel6.setToolTipText("");
    jLabel6.setText("average Lifetime");
    Input_LifetimeVar.setMaximumSize(new Dimension(40, 21));
    Input_LifetimeVar.setMinimumSize(new Dimension(40, 21));
    Input_LifetimeVar.setPreferredSize(new Dimension(40, 21));
    Input_LifetimeVar.setText("jTextField7");
    Input_LifetimeVar.addActionListener(new ParticleDesigner_Input_LifetimeVar_actionAdapter(this));
    jLabel7.setMaximumSize(new Dimension(90, 15));
    jLabel7.setMinimumSize(new Dimension(90, 15));
    jLabel7.setPreferredSize(new Dimension(90, 15));
    jLabel7.setToolTipText("");
    jLabel7.setText("Lifetime Variation in %");
    component2.setName("");
    // Inside a Box, components appear in the order they are added, so each parameter row reads
    // label, glue, field, with the glue taking up spare width.
    this.getContentPane().add(panel1, null);
    panel1.add(box1, BorderLayout.NORTH);
    box1.add(box2);
    box1.add(box7);
    box7.add(OKbutton);
    box7.add(cancelbutton);
    box2.add(jPanel1);
    jPanel1.add(box3);
    box3.add(box8);
    box8.add(jLabel4);
    box8.add(component3);
    box8.add(Input_Pcount);
    // The lifetime-variation row is filled here but joins box3 only after the emission and
    // lifetime rows, which makes it the fourth row.
    box11.add(jLabel7);
    box11.add(component4);
    box11.add(Input_LifetimeVar);
    box2.add(component5);
    box2.add(jPanel2);
    box3.add(box9);
    box9.add(jLabel5);
    box9.add(component2);
    box9.add(Input_EmissionRate);
    box3.add(box10);
    box10.add(jLabel6);
    box10.add(component1);
    box10.add(Input_Lifetime);
    box3.add(box11);
    box4.add(jLabel1);
    box4.add(jTextField1);
    // jPanel2 uses BorderLayout, so red lands NORTH, green CENTER and blue SOUTH whatever order
    // these adds run in.
    jPanel2.add(box6, BorderLayout.SOUTH);
    jPanel2.add(box4, BorderLayout.NORTH);
    box5.add(jLabel2);
    box5.add(jTextField2);
    box6.add(jLabel3);
    box6.add(jTextField3);
    jPanel2.add(box5, BorderLayout.CENTER);
    this.setResizable(false);
    // Runs last so that vector values replace the placeholder texts set above.
    GUI_and_calcs();    
  }

  /**
   * Required by ActionListener; the dialog never registers itself as a listener, and events arrive
   * through the adapter classes instead.
   */
  public void actionPerformed(ActionEvent e) {

  }

  /**
   * Publishes the same array the constructor received, and only when some field was edited.
   * Because handlers have already written into that array, applied edits stay in it even when
   * okpressed ends up false.
   */
  public void OKbutton_actionPerformed(ActionEvent e) {
    if (modified)
    {
      NibleMainFrame.partvecttransfer = PartVector;
      NibleMainFrame.okpressed = true;
    }
    else
    {
      NibleMainFrame.okpressed = false;
    }    
    dispose();
  }

  public void cancelbutton_actionPerformed(ActionEvent e) {
    // Marks the dialog as cancelled; values already applied with Enter remain in the shared array.
    NibleMainFrame.okpressed = false;
    dispose();
  }
  
  /**
   * Only swaps the reference; the fields show the new values only after a handler next calls
   * GUI_and_calcs.
   */
  public void SubmitVector(float[] Pvector)
  {
    PartVector = Pvector;    
  }
  
  /**
   * Returns the live array, so later writes by either side are seen by the other.
   */
  public float[] FetchVector()
  {
    return (PartVector);
  }

  public void jTextField2_actionPerformed(ActionEvent e) {

  }

  public void jTextField1_actionPerformed(ActionEvent e) {

  }

  public void jTextField3_actionPerformed(ActionEvent e) {

  }

  /**
   * Writes the lifetime variation into index 5. Float.valueOf trims surrounding spaces, so " 12.5
   * " gives 12.5, while "abc" or an empty field throws and yields 1.0. The redraw then shows a
   * typed "10" as "10.0".
   */
  public void Input_LifetimeVar_actionPerformed(ActionEvent e) {
    float value;
    try
    {
      value = Float.valueOf(Input_LifetimeVar.getText()).floatValue();
    }
    catch (NumberFormatException nunum)
    {
      value = (float)1.0;
    }
    PartVector[5] = value;
    modified = true;
    GUI_and_calcs();
  }
  
  /**
   * Redraws all four parameter fields from the vector, so after any edit each field shows its
   * stored value in Java's float format. Index 9 holds the particle count as a float and is shown
   * through an int cast that truncates: 250.0 shows "250", and 7.9 would show "7".
   */
  private void GUI_and_calcs()
  {
    Input_EmissionRate.setText(Float.toString(PartVector[2]));
    Input_Lifetime.setText(Float.toString(PartVector[3]));
    Input_LifetimeVar.setText(Float.toString(PartVector[5]));
    Input_Pcount.setText(Integer.toString((int)PartVector[9]));
  }
  
  /**
   * Same parse-and-fallback as the variation handler, writing the average lifetime into index 3.
   */
  public void Input_Lifetime_actionPerformed(ActionEvent e) {
    float value;
    try
    {
      value = Float.valueOf(Input_Lifetime.getText()).floatValue();
    }
    catch (NumberFormatException nunum)
    {
      value = (float)1.0;
    }
    PartVector[3] = value;
    modified = true;
    GUI_and_calcs();
  }

  /**
   * Writes the emission rate into index 2; text that does not parse becomes 1.0.
   */
  public void Input_EmissionRate_actionPerformed(ActionEvent e) {
    float value;
    try
    {
      value = Float.valueOf(Input_EmissionRate.getText()).floatValue();
    }
    catch (NumberFormatException nunum)
    {
      value = (float)1.0;
    }
    PartVector[2] = value;
    modified = true;
    GUI_and_calcs();
  }

  /**
   * Integer.valueOf accepts only an optional sign and digits with no spaces, so "2.5", " 40" or
   * anything above 2147483647 falls back to 1. The count is stored as a float, which above
   * 16777216 can't hold every int: 16777217 is stored as 16777216.
   */
  public void Input_Pcount_actionPerformed(ActionEvent e) {
    int count;
    try
    {
      count = Integer.valueOf(Input_Pcount.getText()).intValue();
    } 
    catch (NumberFormatException nunum)
    {
      count=1;
    }
    modified = true;
    PartVector[9] = count;
    GUI_and_calcs();
  }

  /**
   * Builds nothing: it sets no layout, vector or handlers, and it is the constructor the
   * no-argument constructor reaches.
   */
  public ParticleDesigner(Object object) {
  }
}
