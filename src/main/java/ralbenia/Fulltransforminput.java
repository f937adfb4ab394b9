/*
 * Collects seven transform numbers in a dialog and leaves them in the static values array:
 * translation X, Y, Z in values[0..2], rotation X, Y, Z in values[3..5] and a scale factor in
 * values[6]. Building a dialog resets values to zeros and a factor of 1, which matches the fields'
 * starting text. Each field's handler parses its text into its own slot, either on the field's
 * action event or when OK runs all seven in turn before setting accepted and disposing.
 * Butt_Cancel_actionPerformed instead clears accepted and restores the defaults. Both results are
 * static, so they stay readable after the dialog is gone.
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
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

/**
 * Full Transforms Dialog
 */
public class Fulltransforminput extends JDialog implements ActionListener {

   /**
    * Shared by every instance because it is static. The slot order is translation X, Y, Z, then
    * rotation X, Y, Z, then the scale factor. jbInit swaps in a new array, so a reference taken
    * before a dialog is built does not see that dialog's edits.
    */
   public static float[] values={0,0,0,0,0,0,1};
   /**
    * Set true on the OK path and false by Butt_Cancel_actionPerformed; no other shown line writes
    * it.
    */
   public static boolean accepted;

   /**
    * panel1 ends up holding two things: box10 at its north edge, which stacks the Translation,
    * Rotation and Scale panels, and insetsPanel1 with the OK and Cancel buttons at its south edge.
    */
   JPanel panel1 = new JPanel();
   JPanel panel2 = new JPanel();
   JPanel insetsPanel1 = new JPanel();
   JButton Butt_OK = new JButton();
   BorderLayout borderLayout1 = new BorderLayout();
   BorderLayout borderLayout2 = new BorderLayout();
   Border border1 = BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140));
   TitledBorder border2 = new TitledBorder(border1,"Enter transformation data for 1st level children");
   JButton Butt_Cancel = new JButton();
   BorderLayout borderLayout3 = new BorderLayout();
   Box box1 = Box.createHorizontalBox();
   Component component1 = Box.createGlue();
   Component component2 = Box.createGlue();
   Box box3 = Box.createHorizontalBox();
   Box box4 = Box.createHorizontalBox();
   Box box5 = Box.createHorizontalBox();
   JLabel jLabel1 = new JLabel();
   JLabel jLabel2 = new JLabel();
   JLabel jLabel3 = new JLabel();
   JTextField jTextField1 = new JTextField();
   JTextField jTextField2 = new JTextField();
   JTextField jTextField3 = new JTextField();
   Component component4 = Box.createGlue();
   Component component5 = Box.createGlue();
   Border border3 = BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140));
   Border border4 = new TitledBorder(border3,"Translation");
   Box box6 = Box.createHorizontalBox();
   JPanel jPanel1 = new JPanel();
   Border border5 = BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140));
   Border border6 = new TitledBorder(border5,"Rotation");
   Box box2 = Box.createHorizontalBox();
   Box box7 = Box.createHorizontalBox();
   Box box8 = Box.createHorizontalBox();
   Box box9 = Box.createHorizontalBox();
   JLabel jLabel4 = new JLabel();
   JLabel jLabel5 = new JLabel();
   JLabel jLabel6 = new JLabel();
   JTextField jTextField4 = new JTextField();
   JTextField jTextField5 = new JTextField();
   JTextField jTextField6 = new JTextField();
   Component component3 = Box.createGlue();
   Component component6 = Box.createGlue();
   BorderLayout borderLayout4 = new BorderLayout();
   JPanel jPanel2 = new JPanel();
   Box box10 = Box.createVerticalBox();
   Border border7 = BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140));
   Border border8 = new TitledBorder(border7,"Scale");
   Box box11 = Box.createHorizontalBox();
   BorderLayout borderLayout5 = new BorderLayout();
   JLabel jLabel7 = new JLabel();
   JTextField jTextField7 = new JTextField();
   Component component7 = Box.createGlue();
   Component component8 = Box.createGlue();
   Component component9 = Box.createGlue();

  //Constructor
  public Fulltransforminput(Frame parent) {
    super(parent);
    try {
      // Closing the window disposes the dialog without the OK path's parsing, so values holds only
      // what field action events have already stored.
      this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
      jbInit();
    }
    catch(Exception exception) {
      // A failure inside jbInit is only printed, and the dialog is still returned, possibly with
      // only part of its layout built.
      exception.printStackTrace();
    }
  }

  private void jbInit() throws Exception {
    // Fresh boxes and glue replace the ones made by the field initializers. Because this happens
    // before any of them is added to a container, the old instances are simply dropped.
    component9 = Box.createGlue();
    component8 = Box.createGlue();
    component7 = Box.createGlue();
    box11 = Box.createHorizontalBox();
    box10 = Box.createVerticalBox();
    component6 = Box.createGlue();
    component3 = Box.createGlue();
    box9 = Box.createHorizontalBox();
    box8 = Box.createHorizontalBox();
    box7 = Box.createHorizontalBox();
    box2 = Box.createHorizontalBox();
    box6 = Box.createHorizontalBox();
    component5 = Box.createGlue();
    component4 = Box.createGlue();
    box5 = Box.createHorizontalBox();
    box4 = Box.createHorizontalBox();
    box3 = Box.createHorizontalBox();
    component2 = Box.createGlue();
    component1 = Box.createGlue();
    box1 = Box.createHorizontalBox();
    this.setTitle("Enter Factors");
    panel1.setLayout(borderLayout1);
    panel2.setLayout(borderLayout2);
    Butt_OK.setText("OK");
    Butt_OK.addActionListener(this);
    panel2.setBorder(border4);
    Butt_Cancel.setText("Cancel");
    Butt_Cancel.addActionListener(new transinpDialog_Butt_Cancel_actionAdapter(this));
    insetsPanel1.setLayout(borderLayout3);
    jLabel1.setText("X:");
    jLabel2.setText("Y:");
    jLabel3.setText("Z:");
    // Equal minimum, maximum and preferred sizes pin each field at 60 by 21, so the horizontal
    // boxes cannot stretch or squeeze it.
    jTextField1.setMaximumSize(new Dimension(60, 21));
    jTextField1.setMinimumSize(new Dimension(60, 21));
    jTextField1.setPreferredSize(new Dimension(60, 21));
    jTextField1.setText("0.0");
    jTextField1.addActionListener(new transinpDialog_jTextField1_actionAdapter(this));
    jTextField2.setName("");
    jTextField2.setMaximumSize(new Dimension(60, 21));
    jTextField2.setMinimumSize(new Dimension(60, 21));
    jTextField2.setPreferredSize(new Dimension(60, 21));
    jTextField2.setText("0.0");
    jTextField2.addActionListener(new transinpDialog_jTextField2_actionAdapter(this));
    jTextField3.setMaximumSize(new Dimension(60, 21));
    jTextField3.setMinimumSize(new Dimension(60, 21));
    jTextField3.setPreferredSize(new Dimension(60, 21));
    jTextField3.setText("0.0");
    jTextField3.addActionListener(new transinpDialog_jTextField3_actionAdapter(this));
    jPanel1.setBorder(border6);
    jPanel1.setLayout(borderLayout4);
    jLabel4.setText("X:");
    jLabel5.setText("Y:");
    jLabel6.setText("Z:");
    jTextField4.setMaximumSize(new Dimension(60, 21));
    jTextField4.setMinimumSize(new Dimension(60, 21));
    jTextField4.setPreferredSize(new Dimension(60, 21));
    jTextField4.setText("0.0");
    jTextField4.addActionListener(new Fulltransforminput_jTextField4_actionAdapter(this));
    jTextField5.setMaximumSize(new Dimension(60, 21));
    jTextField5.setMinimumSize(new Dimension(60, 21));
    jTextField5.setPreferredSize(new Dimension(60, 21));
    jTextField5.setText("0.0");
    jTextField5.addActionListener(new Fulltransforminput_jTextField5_actionAdapter(this));
    jTextField6.setMaximumSize(new Dimension(60, 21));
    jTextField6.setMinimumSize(new Dimension(60, 21));
    jTextField6.setPreferredSize(new Dimension(60, 21));
    jTextField6.setText("0.0");
    jTextField6.addActionListener(new Fulltransforminput_jTextField6_actionAdapter(this));
    jPanel2.setBorder(border8);
    jPanel2.setLayout(borderLayout5);
    jLabel7.setText("Factor:");
    jTextField7.setMaximumSize(new Dimension(60, 21));
    jTextField7.setMinimumSize(new Dimension(60, 21));
    jTextField7.setPreferredSize(new Dimension(60, 21));
    // The factor field starts at 1.0 to match values[6], unlike the six translation and rotation
    // fields, which start at 0.0.
    jTextField7.setText("1.0");
    jTextField7.addActionListener(new Fulltransforminput_jTextField7_actionAdapter(this));
    panel1.setMaximumSize(new Dimension(245, 190));
    panel1.setMinimumSize(new Dimension(245, 190));
    panel1.setPreferredSize(new Dimension(245, 190));
    getContentPane().add(panel1, null);
    panel1.add(insetsPanel1, BorderLayout.SOUTH);
    // Each X, Y, Z row is made of three sub-boxes, each holding a label and a field. Glue in front
    // of the Y and Z pairs takes the spare width and pushes the pairs apart.
    box3.add(jLabel1);
    box3.add(jTextField1);
    box6.add(box3);
    box6.add(box4);
    box4.add(component4);
    box4.add(jLabel2);
    box4.add(jTextField2);
    box6.add(box5);
    box5.add(component5);
    box5.add(jLabel3);
    box5.add(jTextField3);
    // box10 stacks the three titled panels from top to bottom: Translation, Rotation, Scale.
    box10.add(panel2);
    panel2.add(box6, BorderLayout.NORTH);
    box10.add(jPanel1);
    jPanel1.add(box2, BorderLayout.NORTH);
    // Glue on both sides of OK and Cancel centres the two buttons in the bottom row.
    insetsPanel1.add(box1, BorderLayout.NORTH);
    box1.add(component2);
    box1.add(Butt_OK);
    box1.add(Butt_Cancel);
    box1.add(component1);
    box7.add(jLabel4);
    box7.add(jTextField4);
    box2.add(box7);
    box2.add(box8);
    box8.add(component3);
    box8.add(jLabel5);
    box8.add(jTextField5);
    box2.add(box9);
    box9.add(component6);
    box9.add(jLabel6);
    box9.add(jTextField6);
    box10.add(jPanel2);
    jPanel2.add(box11, BorderLayout.CENTER);
    panel1.add(box10, BorderLayout.NORTH);
    // The Scale row holds a label, glue, the field, then two more glue pieces, so spare width is
    // shared out around the field.
    box11.add(jLabel7);
    box11.add(component7);
    box11.add(jTextField7);
    box11.add(component8);
    box11.add(component9);


   this.setResizable(true);
   // Resetting here means every newly built dialog starts from the defaults, whatever an earlier
   // dialog left in values.
   values = new float[] {0, 0, 0, 0, 0, 0, 1};
  }

   //Actions / Events
   public void actionPerformed(ActionEvent e) {
     // Only Butt_OK registers this object as its listener; an event from any other source does
     // nothing here.
     if (e.getSource() == Butt_OK) {
       // numbers typed without Enter count as well
       jTextField1_actionPerformed(e);
       jTextField2_actionPerformed(e);
       jTextField3_actionPerformed(e);
       jTextField4_actionPerformed(e);
       jTextField5_actionPerformed(e);
       jTextField6_actionPerformed(e);
       jTextField7_actionPerformed(e);
       // accepted is raised only after all seven slots are parsed, so a true value always comes
       // with a complete values array.
       accepted = true;
       dispose();
     }
  }

  /**
   * Puts back zeros and a factor of 1, undoing any slots already stored by field action events.
   * The text fields keep their text, but the dialog is disposed anyway.
   */
  public void Butt_Cancel_actionPerformed(ActionEvent e) {
    accepted = false;
    values = new float[] {0, 0, 0, 0, 0, 0, 1};
    dispose();
  }

  /**
   * Runs on Enter in the field and on OK, and stores the parsed number in values[0]. Text that is
   * not a float, including empty text, stores 0, the offset's default. Float.valueOf also accepts
   * forms such as "1e3", "NaN" and "Infinity". The field is rewritten with the stored number, so
   * "2" becomes "2.0" and "abc" becomes "0.0".
   */
  public void jTextField1_actionPerformed(ActionEvent e) {
    float f;
    try {
      // Float.valueOf ignores leading and trailing whitespace, so " 2 " stores 2.0; only text that
      // still fails to parse reaches the catch.
      f=Float.valueOf(jTextField1.getText()).floatValue();
    }
    catch (NumberFormatException nunum) {
      f=0;
    }
    values[0]=f;
    jTextField1.setText(Float.toString(f));
  }

  /**
   * Same parsing as jTextField1_actionPerformed, for values[1], translation Y. Bad input also
   * stores 0.
   */
  public void jTextField2_actionPerformed(ActionEvent e) {
    float f;
    try {
      f=Float.valueOf(jTextField2.getText()).floatValue();
    }
    catch (NumberFormatException nunum) {
      f=0;
    }
    values[1]=f;
    jTextField2.setText(Float.toString(f));
  }

  /**
   * Same parsing, for values[2], translation Z. Bad input also stores 0.
   */
  public void jTextField3_actionPerformed(ActionEvent e) {
    float f;
    try {
      f=Float.valueOf(jTextField3.getText()).floatValue();
    }
    catch (NumberFormatException nunum) {
      f=0;
    }
    values[2]=f;
    jTextField3.setText(Float.toString(f));
  }

  /**
   * Same parsing, for values[3], rotation X. Bad input stores the default 0.
   */
  public void jTextField4_actionPerformed(ActionEvent e) {
    float f;
    try {
      f=Float.valueOf(jTextField4.getText()).floatValue();
    }
    catch (NumberFormatException nunum) {
      f=0;
    }
    values[3]=f;
    jTextField4.setText(Float.toString(f));
  }

  /**
   * Same parsing, for values[4], rotation Y. Bad input stores 0.
   */
  public void jTextField5_actionPerformed(ActionEvent e) {
    float f;
    try {
      f=Float.valueOf(jTextField5.getText()).floatValue();
    }
    catch (NumberFormatException nunum) {
      f=0;
    }
    values[4]=f;
    jTextField5.setText(Float.toString(f));
  }

  /**
   * Same parsing, for values[5], rotation Z. Bad input stores 0.
   */
  public void jTextField6_actionPerformed(ActionEvent e) {
    float f;
    try {
      f=Float.valueOf(jTextField6.getText()).floatValue();
    }
    catch (NumberFormatException nunum) {
      f=0;
    }
    values[5]=f;
    jTextField6.setText(Float.toString(f));
  }

  /**
   * Parses the scale factor into values[6] like the other handlers, but bad input falls back to 1,
   * the factor's default, rather than 0. For example, "abc" or empty text stores 1.0 and shows
   * "1.0", while "0.5" stores 0.5. There is no range check, so 0 or a negative factor is stored as
   * typed.
   */
  public void jTextField7_actionPerformed(ActionEvent e) {
    float f;
    try {
      f=Float.valueOf(jTextField7.getText()).floatValue();
    }
    catch (NumberFormatException nunum) {
      f=1;
    }
    values[6]=f;
    jTextField7.setText(Float.toString(f));
  }
}
