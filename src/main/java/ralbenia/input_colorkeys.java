/*
 * Edits a block's list of color keys, each a time plus a four-element color value, showing three
 * consecutive keys at a time. linktoblock() loads the array from GUI.frame.datafile by address and
 * FunctionID, and display() fills the three rows starting at pointer. Every edit changes Keylist
 * and then calls writekeylist() to store the whole array back. Keylist, pointer and the
 * colorval/sliderval fields are static, so all instances share them; the static renewkeys_c() and
 * renewkeys_s() write those shared values into the key chosen by curinput. linktoblock() must run
 * before display() or any row or button action, since they all read Keylist.
 */
package ralbenia;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.Border;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class input_colorkeys
    extends JComponent {
  public static int curinput; // contains the key that is curently inputed (value range: 1-3)
  public static float sliderval1; // 0.00 to 100.00 (%); slider value for key 1
  public static float sliderval2; // slider value for key 2
  public static float sliderval3; // slider value for key 3
  /**
   * RGB of the key in row 1, copied from elements 0 to 2 of its value by display() and read back
   * by renewkeys_c(); colorval2 and colorval3 do the same for rows 2 and 3.
   */
  public static Vectorxf colorval1;
  public static Vectorxf colorval2;
  public static Vectorxf colorval3;
  /**
   * Block address from the last linktoblock() call; writekeylist() stores Keylist back under it.
   */
  private int Adress;
  /**
   * Index in Keylist of the key shown in row 1; rows 2 and 3 show pointer+1 and pointer+2. It is
   * static so the static renewkeys methods can find the row keys.
   */
  private static int pointer;
  /**
   * Selects which key array of the block is loaded and saved; stays null when the no-argument
   * constructor is used.
   */
  private String FunctionID;
  /**
   * Key array being edited, loaded by linktoblock(); being static, the last load by any instance
   * replaces it for all instances.
   */
  private static NIF_Key[] Keylist;

  /**
   * Exceptions from building the layout are printed, not thrown, so a partly built component can
   * still be returned.
   */
  public input_colorkeys() {
    try {
      jbInit();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * FunctionID is set before jbInit() so it is in place for every later linktoblock() and
   * writekeylist().
   */
  public input_colorkeys(String functionID) {
    FunctionID = functionID;
    try {
      jbInit();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Sizes and wires the controls, then assembles them: the navigation column box2 on the left of
   * jPanel1 and the three key rows in jPanel2, which places its children at absolute XYLayout
   * positions.
   */
  private void jbInit() throws Exception {
    component1 = Box.createGlue();
    component2 = Box.createGlue();
    box2 = Box.createVerticalBox();
    this.setLayout(borderLayout1);
    jButton1.setMaximumSize(new Dimension(400, 15));
    jButton1.setMinimumSize(new Dimension(41, 15));
    jButton1.setPreferredSize(new Dimension(41, 15));
    jButton1.setText("/\\");
    jButton1.addActionListener(new input_colorkeys_jButton1_actionAdapter(this));
    jButton2.setMaximumSize(new Dimension(800, 15));
    jButton2.setMinimumSize(new Dimension(41, 15));
    jButton2.setPreferredSize(new Dimension(200, 15));
    jButton2.setText("\\/");
    jButton2.addActionListener(new input_colorkeys_jButton2_actionAdapter(this));
    jPanel1.setLayout(borderLayout2);
    jSpinner1.setAlignmentX(0.0f);
    jSpinner1.setMaximumSize(new Dimension(50, 50));
    jSpinner1.setMinimumSize(new Dimension(50, 20));
    jSpinner1.setPreferredSize(new Dimension(50, 20));
    jSpinner1.setToolTipText("Current Key");
    jLabel1.setFont(new Font("Dialog", Font.BOLD, 11));
    jLabel1.setMaximumSize(new Dimension(58, 15));
    jLabel1.setText("Time            ");
    jLabel2.setFont(new Font("Dialog", Font.BOLD, 11));
    jLabel2.setMaximumSize(new Dimension(70, 15));
    jLabel2.setText("Value              ");
    jTextField1.setBorder(border5);
    jTextField1.setMaximumSize(new Dimension(60, 21));
    jTextField1.setMinimumSize(new Dimension(60, 21));
    jTextField1.setPreferredSize(new Dimension(60, 21));
    jTextField1.setText("jTextField1");
    jTextField1.addActionListener(new input_colorkeys_jTextField1_actionAdapter(this));
    jTextField3.setMaximumSize(new Dimension(60, 21));
    jTextField3.setMinimumSize(new Dimension(60, 21));
    jTextField3.setPreferredSize(new Dimension(60, 21));
    jTextField3.setText("jTextField3");
    jTextField3.addActionListener(new input_colorkeys_jTextField3_actionAdapter(this));
    jTextField5.setMaximumSize(new Dimension(Integer.MAX_VALUE, 21));
    jTextField5.setText("jTextField5");
    jTextField5.addActionListener(new input_colorkeys_jTextField5_actionAdapter(this));
    jPanel1.setMaximumSize(new Dimension(440, 128));
    jPanel1.setMinimumSize(new Dimension(440, 128));
    jPanel1.setPreferredSize(new Dimension(440, 128));
    this.setMaximumSize(new Dimension(400, 128));
    this.setMinimumSize(new Dimension(400, 128));
    this.setPreferredSize(new Dimension(400, 128));
    jPanel2.setLayout(xYLayout1);
    component2.setSize(new Dimension(50, 26));
    component2.setBounds(new Rectangle(0, 0, 50, 26));
    jButton3.setMaximumSize(new Dimension(50, 25));
    jButton3.setMinimumSize(new Dimension(50, 25));
    jButton3.setPreferredSize(new Dimension(50, 25));
    jButton3.setToolTipText("Remove the current (=topmost displayed) Key");
    jButton3.setMargin(new Insets(2, 1, 2, 1));
    jButton3.setText("Remove");
    jButton3.addActionListener(new input_colorkeys_jButton3_actionAdapter(this));
    jButton4.setMaximumSize(new Dimension(50, 25));
    jButton4.setMinimumSize(new Dimension(50, 25));
    jButton4.setPreferredSize(new Dimension(50, 25));
    jButton4.setToolTipText("Insert new key at current position");
    jButton4.setMargin(new Insets(2, 5, 2, 5));
    jButton4.setText("Insert");
    jButton4.addActionListener(new input_colorkeys_jButton4_actionAdapter(this));
    jButton5.setToolTipText("Sort keys by time value");
    jButton5.setMargin(new Insets(2, 12, 2, 12));
    jButton5.setText("Sort");
    jButton5.addActionListener(new input_colorkeys_jButton5_actionAdapter(this));
    jPanel2.setMinimumSize(new Dimension(400, 111));
    jPanel2.setPreferredSize(new Dimension(400, 111));

    // Left column from top to bottom: glue, spinner, Insert, Remove, Sort, glue; the glue at both
    // ends takes up spare height so the controls stay grouped in the middle.
    this.add(jPanel1, BorderLayout.WEST);
    box2.add(component2);
    box2.add(jSpinner1);
    box2.add(jButton4);
    box2.add(jButton3);
    box2.add(jButton5);
    box2.add(component1);
    jPanel1.add(box2, BorderLayout.WEST);
    jPanel1.add(jPanel2, BorderLayout.CENTER);
    // The three time fields are 45 pixels high and stacked at y 30, 75 and 120, between the up
    // button at y 15 and the down button at y 165.
    jPanel2.add(jLabel1, new XYConstraints(0, 0, -1, -1));
    jPanel2.add(jLabel2, new XYConstraints(70, 0, -1, -1));
    jPanel2.add(jButton1, new XYConstraints(0, 15, 362, -1));
    jPanel2.add(jTextField1, new XYConstraints(2, 30, 70, 45));
    jPanel2.add(jTextField3, new XYConstraints(2, 75, 70, 45));
    jPanel2.add(jTextField5, new XYConstraints(2, 120, 70, 45));
    jPanel2.add(jButton2, new XYConstraints(2, 165, 362, -1));
    // Each color editor sits just right of its time field at the same y, so the two form one row;
    // only col_a gets the thin frame that marks the current key.
    jPanel2.add(col_a, new XYConstraints(71, 30, 0, 0));
    col_a.setBorder(bordermainbox);
    jPanel2.add(col_b, new XYConstraints(72, 75, 0, 0));
    jPanel2.add(col_c, new XYConstraints(72, 120, 0, 0));

    // pointer is static, so building a new instance sends every instance back to the first key.
    pointer = 0;
    // Keeps pointer in step with the spinner, whether it is changed by typing, by its arrows or by
    // setValue() from the up and down buttons, and then redraws the rows.
    jSpinner1.addChangeListener(new ChangeListener() {
      public void stateChanged(ChangeEvent e) {
        Float setting = ( (Number) jSpinner1.getValue()).floatValue();
        // The check uses the pointer from before the change: if it lies in 0..Keylist.length-1, it
        // takes the spinner value, e.g. 1 -> 2 with three keys; otherwise it falls back to 0.
        if (pointer >= 0 && pointer <= Keylist.length - 1) {
          pointer = setting.intValue();
        }
        else {
          pointer = 0;
        }
        display();
      }
    });
  }

  JPanel jPanel1 = new JPanel();
  BorderLayout borderLayout1 = new BorderLayout();
  JButton jButton1 = new JButton();
  JButton jButton2 = new JButton();
  BorderLayout borderLayout2 = new BorderLayout();
  /**
   * Placeholder range 0..2. linktoblock(), Insert and Remove swap in a model spanning
   * 0..Keylist.length-1.
   */
  JSpinner jSpinner1 = new JSpinner(new SpinnerNumberModel(0, 0, 2, 1));
  Box box2 = Box.createVerticalBox();
  Component component2 = Box.createGlue();
  JLabel jLabel1 = new JLabel();
  JLabel jLabel2 = new JLabel();
  JTextField jTextField1 = new JTextField();
  JTextField jTextField3 = new JTextField();
  JTextField jTextField5 = new JTextField();
  GridLayout gridLayout1 = new GridLayout();
  JPanel jPanel2 = new JPanel();
  XYLayout xYLayout1 = new XYLayout();
  JButton jButton3 = new JButton();
  JButton jButton4 = new JButton();
  JButton jButton5 = new JButton();
  Border border1 = BorderFactory.createMatteBorder(6, 6, 6, 6, new Color(236, 144, 0));
  Border border2 = BorderFactory.createLineBorder(new Color(190, 0, 0), 2);
  Border border3 = BorderFactory.createLineBorder(new Color(190, 0, 0), 2);
  Component component1 = Box.createGlue();
  Border border4 = BorderFactory.createLineBorder(new Color(190, 0, 0), 2);
  Border border5 = BorderFactory.createLineBorder(new Color(190, 0, 0), 2);
  Border bordermainbox = BorderFactory.createLineBorder(new Color(190, 0, 0), 1);
  /**
   * Color editors for rows 1, 2 and 3; display() enables each one and calls its linktoblock() only
   * after the matching colorval and sliderval fields are set.
   */
  input_color4 col_a = new input_color4("", "redirectC4_1", "redirectC4_1", "Enter Key Value");
  input_color4 col_b = new input_color4("", "redirectC4_2", "redirectC4_2", "Enter Key Value");
  input_color4 col_c = new input_color4("", "redirectC4_3", "redirectC4_3", "Enter Key Value");

  /**
   * Fills row 1 from Keylist[pointer]. Rows 2 and 3 (all three for an empty list) are disabled and
   * blanked when pointer+1 or pointer+2 runs past the end. The alpha (element 3) becomes a
   * percentage, e.g. 0.25 -> 25.0.
   */
  public void display() {
    // Each row is filled on its own and shown only if its key index is below Keylist.length.
    Vectorxf coltemp = new Vectorxf(3); // value buffer for color key
    if (pointer < Keylist.length) {
      jTextField1.setText(Float.toString(Keylist[pointer].gettime()));
      jTextField1.setEnabled(true);
      coltemp.SetElement(0, Keylist[pointer].GetVectValue().GetElement(0));
      coltemp.SetElement(1, Keylist[pointer].GetVectValue().GetElement(1));
      coltemp.SetElement(2, Keylist[pointer].GetVectValue().GetElement(2));
      colorval1 = coltemp;
      // renewkeys_s() divides by 100 again when it writes the slider value back.
      sliderval1 = Keylist[pointer].GetVectValue().GetElement(3) * 100.f;
      col_a.setEnabled(true);
      col_a.linktoblock(0, false);
    }
    else {
      jTextField1.setEnabled(false);
      col_a.setEnabled(false);
      jTextField1.setText("");
    }
    if (pointer + 1 < Keylist.length) {
      jTextField3.setText(Float.toString(Keylist[pointer + 1].gettime()));
      jTextField3.setEnabled(true);
      // A fresh vector is needed because colorval1 still refers to the previous one; refilling
      // that vector would overwrite row 1's color.
      coltemp = new Vectorxf(3);
      coltemp.SetElement(0, Keylist[pointer + 1].GetVectValue().GetElement(0));
      coltemp.SetElement(1, Keylist[pointer + 1].GetVectValue().GetElement(1));
      coltemp.SetElement(2, Keylist[pointer + 1].GetVectValue().GetElement(2));
      colorval2 = coltemp;
      sliderval2 = Keylist[pointer + 1].GetVectValue().GetElement(3) * 100.f;
      col_b.setEnabled(true);
      col_b.linktoblock(0, false);
    }
    else {
      jTextField3.setEnabled(false);
      col_b.setEnabled(false);
      jTextField3.setText("");
    }
    if (pointer + 2 < Keylist.length) {
      jTextField5.setText(Float.toString(Keylist[pointer + 2].gettime()));
      jTextField5.setEnabled(true);
      coltemp = new Vectorxf(3);
      coltemp.SetElement(0, Keylist[pointer + 2].GetVectValue().GetElement(0));
      coltemp.SetElement(1, Keylist[pointer + 2].GetVectValue().GetElement(1));
      coltemp.SetElement(2, Keylist[pointer + 2].GetVectValue().GetElement(2));
      colorval3 = coltemp;
      sliderval3 = Keylist[pointer + 2].GetVectValue().GetElement(3) * 100.f;
      col_c.linktoblock(0, false);
      col_c.setEnabled(true);
    }
    else {
      jTextField5.setText("");
      jTextField5.setEnabled(false);
      col_c.setEnabled(false);
    }
  }

  /**
   * Copies the RGB of the row picked by curinput (1 -> pointer, 2 -> pointer+1, any other value ->
   * pointer+2) into that key and keeps its alpha. A new vector is built and set instead of
   * changing the key's vector in place. It does not call writekeylist(), so the data file is not
   * updated here.
   */
  public static void renewkeys_c() {
    Vectorxf tempvect = new Vectorxf(4);
    if (input_colorkeys.curinput == 1) {
      tempvect.SetElement(0, input_colorkeys.colorval1.GetElement(0));
      tempvect.SetElement(1, input_colorkeys.colorval1.GetElement(1));
      tempvect.SetElement(2, input_colorkeys.colorval1.GetElement(2));
      tempvect.SetElement(3, Keylist[input_colorkeys.pointer].GetVectValue().GetElement(3));
      Keylist[input_colorkeys.pointer].SetVectValue(tempvect);
    }
    else if (input_colorkeys.curinput == 2) {
      tempvect.SetElement(0, input_colorkeys.colorval2.GetElement(0));
      tempvect.SetElement(1, input_colorkeys.colorval2.GetElement(1));
      tempvect.SetElement(2, input_colorkeys.colorval2.GetElement(2));
      tempvect.SetElement(3, Keylist[input_colorkeys.pointer + 1].GetVectValue().GetElement(3));
      Keylist[input_colorkeys.pointer + 1].SetVectValue(tempvect);
    }
    else {
      tempvect.SetElement(0, input_colorkeys.colorval3.GetElement(0));
      tempvect.SetElement(1, input_colorkeys.colorval3.GetElement(1));
      tempvect.SetElement(2, input_colorkeys.colorval3.GetElement(2));
      tempvect.SetElement(3, Keylist[input_colorkeys.pointer + 2].GetVectValue().GetElement(3));
      Keylist[input_colorkeys.pointer + 2].SetVectValue(tempvect);
    }
  }

  /**
   * Counterpart of renewkeys_c() for alpha: keeps the key's RGB and sets element 3 to the row's
   * slider value divided by 100, e.g. 40.0 -> 0.4. It picks the row by curinput the same way and
   * likewise does not call writekeylist().
   */
  public static void renewkeys_s() {
    Vectorxf tempvect = new Vectorxf(4);
    if (input_colorkeys.curinput == 1) {
      tempvect.SetElement(0, Keylist[input_colorkeys.pointer].GetVectValue().GetElement(0));
      tempvect.SetElement(1, Keylist[input_colorkeys.pointer].GetVectValue().GetElement(1));
      tempvect.SetElement(2, Keylist[input_colorkeys.pointer].GetVectValue().GetElement(2));
      tempvect.SetElement(3, input_colorkeys.sliderval1 / 100.f);
      Keylist[input_colorkeys.pointer].SetVectValue(tempvect);
    }
    else if (input_colorkeys.curinput == 2) {
      tempvect.SetElement(0, Keylist[input_colorkeys.pointer + 1].GetVectValue().GetElement(0));
      tempvect.SetElement(1, Keylist[input_colorkeys.pointer + 1].GetVectValue().GetElement(1));
      tempvect.SetElement(2, Keylist[input_colorkeys.pointer + 1].GetVectValue().GetElement(2));
      tempvect.SetElement(3, input_colorkeys.sliderval2 / 100.f);
      Keylist[input_colorkeys.pointer + 1].SetVectValue(tempvect);
    }
    else {
      tempvect.SetElement(0, Keylist[input_colorkeys.pointer + 2].GetVectValue().GetElement(0));
      tempvect.SetElement(1, Keylist[input_colorkeys.pointer + 2].GetVectValue().GetElement(1));
      tempvect.SetElement(2, Keylist[input_colorkeys.pointer + 2].GetVectValue().GetElement(2));
      tempvect.SetElement(3, input_colorkeys.sliderval3 / 100.f);
      Keylist[input_colorkeys.pointer + 2].SetVectValue(tempvect);
    }
  }

  /**
   * Loads the key array for the block at adress, fits pointer and the spinner to it, and redraws.
   * The background is colored even if loading fails (no key array), because the catch swallows
   * every exception.
   */
  public void linktoblock(int adress, boolean issub) {
    try {
      Adress = adress;
      Keylist = GUI.frame.datafile.GetKeyarrayValue(adress, FunctionID);
      // Clamps pointer when the new list is shorter, e.g. pointer 5 with 3 keys -> 2. An empty
      // list sets it to 0.
      if (pointer >= Keylist.length) {
        pointer = Math.max(Keylist.length - 1, 0);
      }
      // For an empty list the range is 0..0, and display() blanks all three rows.
      jSpinner1.setModel(new SpinnerNumberModel(pointer,
          0,
          Math.max(Keylist.length - 1, 0),
          1));
      display();

    }
    catch (Exception ex) {
    }
    // issub picks GUI.frame.Subcolor, otherwise normcolor; the color goes to this component, its
    // buttons, spinner, labels, panels and the three color editors, but not to the time fields.
    Color tc;
    if (issub) {
      tc = GUI.frame.Subcolor;
    }
    else {
      tc = GUI.frame.normcolor;
    }
    this.setBackground(tc);
    jButton1.setBackground(tc);
    jButton2.setBackground(tc);
    jButton3.setBackground(tc);
    jButton4.setBackground(tc);
    jButton5.setBackground(tc);
    jSpinner1.setBackground(tc);
    col_a.setsubBackground(tc);
    col_b.setsubBackground(tc);
    col_c.setsubBackground(tc);
    col_a.setBackground(tc);
    col_b.setBackground(tc);
    col_c.setBackground(tc);
    box2.setBackground(tc);
    jLabel1.setBackground(tc);
    jLabel2.setBackground(tc);
    jPanel1.setBackground(tc);
    jPanel2.setBackground(tc);
  }

  /**
   * Sets the time of the row 1 key from the field; text that is not a float, e.g. "abc", becomes
   * 0. The whole array is then saved and the rows are redrawn.
   */
  public void jTextField1_actionPerformed(ActionEvent e) {
    float f = 0;
    try {
      f = Float.valueOf(jTextField1.getText());
    }
    catch (NumberFormatException nunum) {
      f = 0;
    }
    Keylist[pointer].settime(f);
    writekeylist();
    display();
    GUI.frame.blockGUIupdate();
  }

  /**
   * Same as the row 1 handler, for the key at pointer+1.
   */
  public void jTextField3_actionPerformed(ActionEvent e) {
    float f = 0;
    try {
      f = Float.valueOf(jTextField3.getText());
    }
    catch (NumberFormatException nunum) {
      f = 0;
    }
    Keylist[pointer + 1].settime(f);
    writekeylist();
    display();
    GUI.frame.blockGUIupdate();
  }

  /**
   * Same as the row 1 handler, for the key at pointer+2.
   */
  public void jTextField5_actionPerformed(ActionEvent e) {
    float f = 0;
    try {
      f = Float.valueOf(jTextField5.getText());
    }
    catch (NumberFormatException nunum) {
      f = 0;
    }
    Keylist[pointer + 2].settime(f);
    writekeylist();
    display();
    GUI.frame.blockGUIupdate();
  }

  /**
   * Moves the window up one key and does nothing at the first key. Setting the spinner to its
   * previous value also fires the change listener, which sets pointer to that same value and
   * redraws, e.g. pointer 2 -> 1.
   */
  public void jButton1_actionPerformed(ActionEvent e) {
    if (pointer > 0) {
      pointer--;
      jSpinner1.setValue(jSpinner1.getModel().getPreviousValue());
      display();
      GUI.frame.blockGUIupdate();
    }
  }

  /**
   * Moves down one key, at most to the last key (pointer Keylist.length-1), where rows 2 and 3 are
   * blank; the spinner update re-enters the change listener as for the up button.
   */
  public void jButton2_actionPerformed(ActionEvent e) {
    if (pointer < Keylist.length - 1) {
      pointer++;
      jSpinner1.setValue(jSpinner1.getModel().getNextValue());
      display();
      GUI.frame.blockGUIupdate();
    }
  }

  public void jSpinner1_stateChanged(ChangeEvent e) {
    if (jSpinner1.hasFocus()) {
      pointer = Integer.valueOf(jSpinner1.getValue().toString()).intValue();
      display();
    }
  }

  /**
   * Stores the whole Keylist under Adress and FunctionID; every edit handler calls this before or
   * after redrawing.
   */
  public void writekeylist() {
    GUI.frame.datafile.SetKeyarrayValue(Adress, FunctionID, Keylist);

    GUI.frame.blockGUIupdate();
  }

  public void jTextField2_actionPerformed(ActionEvent e) {
    String tempstring = "";
    Keylist[pointer].SetStringValue(tempstring.replace('#', (char) 13));
    writekeylist();
    display();
  }

  public void jTextField4_actionPerformed(ActionEvent e) {
    String tempstring = "";
    Keylist[pointer + 1].SetStringValue(tempstring.replace('#', (char) 13));
    writekeylist();
    display();
  }

  public void jTextField6_actionPerformed(ActionEvent e) {
    String tempstring = "";
    Keylist[pointer + 2].SetStringValue(tempstring.replace('#', (char) 13));
    writekeylist();
    display();
  }

  /**
   * Inserts a new key at pointer and shifts the key there and all later ones down, e.g. [k0,k1]
   * with pointer 1 -> [k0,new,k1]; on an empty list pointer is 0 and the result is [new]. The new
   * key has time 0 and value (0,0,0,0). pointer does not move, so the new key appears in row 1.
   * The spinner gets a model over the longer list before the array is saved.
   */
  public void jButton4_actionPerformed(ActionEvent e) {
    NIF_Key[] templist;
    templist = new NIF_Key[Keylist.length + 1];
    for (int i = 0; i < templist.length; i++) {
      if (i < pointer) {
        templist[i] = Keylist[i];
      }
      else if (i == pointer) {
        templist[i] = new NIF_Key(1, 5, GUI.frame.Activemode);
        templist[i].settime(0.f);
        Vectorxf tempvect = new Vectorxf(4);
        tempvect.SetData(new float[] {0.f, 0.f, 0.f, 0.f});
        templist[i].SetVectValue(tempvect);
      }
      else {
        templist[i] = Keylist[i - 1];
      }
    }
    Keylist = templist;
    jSpinner1.setModel(new SpinnerNumberModel(pointer, 0, Keylist.length - 1, 1));
    writekeylist();
    display();
  }

  /**
   * Drops the key at pointer and pulls later keys up, e.g. [k0,k1,k2] with pointer 1 -> [k0,k2].
   * pointer and the spinner are fitted to the shorter list as in linktoblock(); an empty list
   * stays as it is.
   */
  public void jButton3_actionPerformed(ActionEvent e) {
    if (Keylist.length == 0) {
      return;
    }
    NIF_Key[] templist;
    templist = new NIF_Key[Keylist.length - 1];
    for (int i = 0; i < templist.length; i++) {
      if (i < pointer) {
        templist[i] = Keylist[i];
      }
      else {
        templist[i] = Keylist[i + 1];
      }
    }
    Keylist = templist;
    if (pointer >= Keylist.length) {
      pointer = Math.max(Keylist.length - 1, 0);
    }
    jSpinner1.setModel(new SpinnerNumberModel(pointer, 0, Math.max(Keylist.length - 1, 0), 1));
    writekeylist();
    display();
  }

  /**
   * Sorts Keylist by ascending time with repeated passes that swap out-of-order neighbours until a
   * pass makes no swap, e.g. times [3,1,2] -> [1,3,2] -> [1,2,3], then one pass with no swap. Keys
   * with equal times keep their order, since only a strictly greater time causes a swap. pointer
   * keeps its index, so the rows may now show other keys.
   */
  public void jButton5_actionPerformed(ActionEvent e) {
    NIF_Key tempkey = new NIF_Key();
    boolean changed = true;
    while(changed) {
      changed = false;
      for(int i = 0; i < Keylist.length - 1;i ++) {        //bubble sort
        if(Keylist[i].gettime() > Keylist[i+1].gettime()) {
          tempkey = Keylist[i];
          Keylist[i] = Keylist[i+1];
          Keylist[i+1] = tempkey;
          changed = true;
        }
      }
    }
    display();
    writekeylist();
    GUI.frame.statusBar.setText("completed key sorting");
  }

  /**
   * Enables or disables every child control; rows 1 to 3 are enabled only where they show a key,
   * as display() leaves them. super.setEnabled is not called, so this component's own enabled
   * flag stays unchanged.
   */
  public void setEnabled(boolean status) {
    int keys = Keylist == null ? 0 : Keylist.length;
    jButton1.setEnabled(status);
    jButton2.setEnabled(status);
    jButton3.setEnabled(status);
    jButton4.setEnabled(status);
    jButton5.setEnabled(status);
    jSpinner1.setEnabled(status);
    col_a.setEnabled(status && pointer < keys);
    col_b.setEnabled(status && pointer + 1 < keys);
    col_c.setEnabled(status && pointer + 2 < keys);
    jTextField1.setEnabled(status && pointer < keys);
    jTextField3.setEnabled(status && pointer + 1 < keys);
    jTextField5.setEnabled(status && pointer + 2 < keys);
    jLabel1.setEnabled(status);
    jLabel2.setEnabled(status);
  }

  /**
   * Routes the down button to jButton2_actionPerformed on the owning instance; the adapters below
   * do the same for the up button and the three time fields.
   */
  class input_colorkeys_jButton2_actionAdapter
      implements ActionListener {
    private input_colorkeys adaptee;
    input_colorkeys_jButton2_actionAdapter(input_colorkeys adaptee) {
      this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
      adaptee.jButton2_actionPerformed(e);
    }
  }

  class input_colorkeys_jButton1_actionAdapter
      implements ActionListener {
    private input_colorkeys adaptee;
    input_colorkeys_jButton1_actionAdapter(input_colorkeys adaptee) {
      this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
      adaptee.jButton1_actionPerformed(e);
    }
  }

  class input_colorkeys_jTextField5_actionAdapter
      implements ActionListener {
    private input_colorkeys adaptee;
    input_colorkeys_jTextField5_actionAdapter(input_colorkeys adaptee) {
      this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
      adaptee.jTextField5_actionPerformed(e);
    }
  }

  class input_colorkeys_jTextField3_actionAdapter
      implements ActionListener {
    private input_colorkeys adaptee;
    input_colorkeys_jTextField3_actionAdapter(input_colorkeys adaptee) {
      this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
      adaptee.jTextField3_actionPerformed(e);
    }
  }

  class input_colorkeys_jTextField1_actionAdapter
      implements ActionListener {
    private input_colorkeys adaptee;
    input_colorkeys_jTextField1_actionAdapter(input_colorkeys adaptee) {
      this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
      adaptee.jTextField1_actionPerformed(e);
    }
  }
}
