/*
 * Edits an array of NIF_Key objects, each a float time and a float value, that GUI.frame.datafile
 * keeps per address and function ID. linktoblock loads the array, and display() shows the keys at
 * pointer, pointer+1 and pointer+2 in three rows. Pressing Enter in a field parses it, changes
 * that key in place, stores the whole array through writekeylist and redraws. Insert, Remove and
 * BuildEquidist store a new array and reload it through linktoblock; the arrows and spinner only
 * move pointer. The handlers read Keylist, so linktoblock must run before any input.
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

public class input_floatkeys_lin extends JComponent {

  /**
   * Index of the topmost displayed key; display() requires 0 <= pointer < Keylist.length, or 0 for
   * an empty list.
   */
  private int pointer;
  /**
   * Address handed to the datafile on every load and store; set only by linktoblock and reused by
   * writekeylist and by the reloads after Insert, Remove and BuildEquidist.
   */
  private int Adress;
  /**
   * Second key for the datafile lookup; set only by the one-argument constructor, so the
   * no-argument constructor leaves it null.
   */
  private String FunctionID;
  /**
   * Null until linktoblock runs; Insert, Remove and BuildEquidist swap in a new array instead of
   * resizing this one, and writekeylist passes this reference to the datafile.
   */
  private NIF_Key [] Keylist;

  /**
   * Builds the widgets only; an exception from jbInit is printed and swallowed, so construction
   * always returns.
   */
  public input_floatkeys_lin() {
    try {
      jbInit();
    }
    catch(Exception ex) {
      ex.printStackTrace();
    }
  }

  public input_floatkeys_lin(String functionID) {
    super();
    this.FunctionID = functionID;
    try {
      jbInit();
    }
    catch(Exception ex) {
      ex.printStackTrace();
    }
  }

  JPanel jPanel1 = new JPanel();
  BorderLayout borderLayout1 = new BorderLayout();
  JButton jButton1 = new JButton();
  JButton jButton2 = new JButton();
  BorderLayout borderLayout2 = new BorderLayout();
  /**
   * Placeholder range 0..2; linktoblock replaces the model so the range matches the loaded list.
   */
  JSpinner jSpinner1 = new JSpinner(new SpinnerNumberModel(0,0,2,1));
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
  JTextField jTextField2 = new JTextField();
  JTextField jTextField4 = new JTextField();
  JTextField jTextField6 = new JTextField();
  JButton jButton3 = new JButton();
  JButton jButton4 = new JButton();
  JButton jButton5 = new JButton();
  Border border1 = BorderFactory.createMatteBorder(6, 6, 6, 6, new Color(236, 144, 0));
  Border border2 = BorderFactory.createLineBorder(new Color(190, 0, 0),2);
  Border border3 = BorderFactory.createLineBorder(new Color(190, 0, 0),2);
  Component component1 = Box.createGlue();
  Border border4 = BorderFactory.createLineBorder(new Color(190, 0, 0),2);
  Border border5 = BorderFactory.createLineBorder(new Color(190, 0, 0),2);

  /**
   * Lays out a left column (spinner, Insert, Remove, Sort) and, beside it, an absolutely
   * positioned panel with the up button, three time/value rows and the down button, and wires each
   * control to its handler.
   */
  private void jbInit() throws Exception {
    component1 = Box.createGlue();
    component2 = Box.createGlue();
    box2 = Box.createVerticalBox();
    setLayout(borderLayout1);
    jButton1.setMaximumSize(new Dimension(400, 15));
    jButton1.setMinimumSize(new Dimension(41, 15));
    jButton1.setPreferredSize(new Dimension(41, 15));
    jButton1.setText("/\\");
    jButton1.addActionListener(new input_floatkeys_jButton1_actionAdapter(this));
    jButton2.setMaximumSize(new Dimension(800, 15));
    jButton2.setMinimumSize(new Dimension(41, 15));
    jButton2.setPreferredSize(new Dimension(200, 15));
    jButton2.setText("\\/");
    jButton2.addActionListener(new input_floatkeys_jButton2_actionAdapter(this));
    jPanel1.setLayout(borderLayout2);
    jSpinner1.setAlignmentX((float) 0);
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
    jTextField1.addActionListener(new input_floatkeys_jTextField1_actionAdapter(this));
    jTextField3.setMaximumSize(new Dimension(60, 21));
    jTextField3.setMinimumSize(new Dimension(60, 21));
    jTextField3.setPreferredSize(new Dimension(60, 21));
    jTextField3.setText("jTextField3");
    jTextField3.addActionListener(new input_floatkeys_jTextField3_actionAdapter(this));
    jTextField5.setMaximumSize(new Dimension(Integer.MAX_VALUE, 21));
    jTextField5.setText("jTextField5");
    jTextField5.addActionListener(new input_floatkeys_jTextField5_actionAdapter(this));
    jPanel1.setMaximumSize(new Dimension(350, 128));
    jPanel1.setMinimumSize(new Dimension(350, 128));
    jPanel1.setPreferredSize(new Dimension(350, 128));
    this.setMaximumSize(new Dimension(350, 128));
    this.setMinimumSize(new Dimension(350, 128));
    this.setPreferredSize(new Dimension(350, 128));
    jPanel2.setLayout(xYLayout1);
    component2.setSize(new Dimension(50, 26));
    component2.setBounds(new Rectangle( 0, 0, 50, 26));
    jTextField2.setBorder(border3);
    jTextField2.setMinimumSize(new Dimension(4, 21));
    jTextField2.setPreferredSize(new Dimension(55, 21));
    jTextField2.setToolTipText("The float value - in case of a texture flipper the number of the texture");
    jTextField2.setText("jTextField2");
    jTextField2.addActionListener(new input_floatkeys_jTextField2_actionAdapter(this));
    jTextField4.setToolTipText("The float value - in case of a texture flipper the number of the texture");
    jTextField4.setText("jTextField4");
    jTextField4.addActionListener(new input_floatkeys_jTextField4_actionAdapter(this));
    jTextField6.setText("jTextField6");
    jTextField6.addActionListener(new input_floatkeys_jTextField6_actionAdapter(this));
    jButton3.setMaximumSize(new Dimension(50, 25));
    jButton3.setMinimumSize(new Dimension(50, 25));
    jButton3.setPreferredSize(new Dimension(50, 25));
    jButton3.setToolTipText("Remove the current (=topmost displayed) Key");
    jButton3.setMargin(new Insets(2, 1, 2, 1));
    jButton3.setText("Remove");
    jButton3.addActionListener(new input_floatkeys_jButton3_actionAdapter(this));
    jButton4.setMaximumSize(new Dimension(50, 25));
    jButton4.setMinimumSize(new Dimension(50, 25));
    jButton4.setPreferredSize(new Dimension(50, 25));
    jButton4.setToolTipText("Insert new key at current position");
    jButton4.setMargin(new Insets(2, 5, 2, 5));
    jButton4.setText("Insert");
    jButton4.addActionListener(new input_floatkeys_jButton4_actionAdapter(this));
    jButton5.setToolTipText("Sort keys by time value");
    jButton5.setMargin(new Insets(2, 12, 2, 12));
    jButton5.setText("Sort");
    jButton5.addActionListener(new input_floatkeys_jButton5_actionAdapter(this));
    this.add(jPanel1,  BorderLayout.WEST);
    this.box2.add(component2, null);
    this.box2.add(jSpinner1, null);
    this.box2.add(jButton4, null);
    this.box2.add(jButton3, null);
    this.box2.add(jButton5, null);
    this.box2.add(component1, null);
    jPanel1.add(box2,  BorderLayout.WEST);
    jPanel1.add(jPanel2,  BorderLayout.CENTER);
    // XY positions: headers at y 0, up button at y 15, rows at y 30, 52 and 74 (22 pixels apart),
    // down button at y 96; times use x 0 to 70 and values x 71 to 299.
    jPanel2.add(jLabel1, new XYConstraints(0, 0, -1, -1));
    jPanel2.add(jTextField1, new XYConstraints(0, 30, 70, -1));
    jPanel2.add(jTextField3, new XYConstraints(0, 52, 70, -1));
    jPanel2.add(jTextField5, new XYConstraints(0, 74, 70, -1));
    jPanel2.add(jLabel2, new XYConstraints(70, 0, -1, -1));
    jPanel2.add(jButton1, new XYConstraints(0, 15, 300, 15));
    jPanel2.add(jButton2, new XYConstraints(0, 96, 300, 15));
    jPanel2.add(jTextField2, new XYConstraints(71, 30, 228, -1));
    jPanel2.add(jTextField4, new XYConstraints(71, 52, 228, -1));
    jPanel2.add(jTextField6, new XYConstraints(71, 74, 228, -1));
    pointer=0;
    // Runs on every spinner change, including those jButton1 and jButton2 cause through setValue.
    // The range test looks at the old pointer; an old pointer outside the list falls back to 0.
    // Example: 5 keys, pointer 1, spinner set to 3 gives pointer 3 and rows for keys 3, 4 and a
    // blank one.
    jSpinner1.addChangeListener(new ChangeListener(){
      public void stateChanged(ChangeEvent e){

        // A SpinnerNumberModel built from ints yields Integer values; going through Number and
        // float then int drops any fraction.
        float setting=((Number) jSpinner1.getValue()).floatValue();
        if (pointer>=0 && pointer<=Keylist.length-1)
          pointer=(int) setting;
        else
          pointer=0;
        display();
      }
    });
  }

  /**
   * Rows 2 and 3 are blanked and disabled when the list ends before them, e.g. 4 keys with pointer
   * 2 show key 2, key 3 and an empty disabled row; an empty list blanks all three.
   */
  public void display(){
    // Only the upper bound is tested, so pointer must not be negative and Keylist must be loaded.
    if (pointer<Keylist.length) {
      jTextField1.setText(Float.toString(Keylist[pointer].gettime()));
      jTextField1.setEnabled(true);
      jTextField2.setText(Float.toString(Keylist[pointer].GetFloatValue()));
      jTextField2.setEnabled(true);
      }
    else {
      jTextField1.setEnabled(false);
      jTextField1.setText("");
      jTextField2.setEnabled(false);
      jTextField2.setText("");
      }
    if (pointer+1<Keylist.length) {
      jTextField3.setText(Float.toString(Keylist[pointer+1].gettime()));
      jTextField3.setEnabled(true);
      jTextField4.setText(Float.toString(Keylist[pointer+1].GetFloatValue()));
      jTextField4.setEnabled(true);
      }
    else {
      jTextField3.setEnabled(false);
      jTextField3.setText("");
      jTextField4.setEnabled(false);
      jTextField4.setText("");
      }
    if (pointer+2<Keylist.length) {
      jTextField5.setText(Float.toString(Keylist[pointer+2].gettime()));
      jTextField5.setEnabled(true);
      jTextField6.setText(Float.toString(Keylist[pointer+2].GetFloatValue()));
      jTextField6.setEnabled(true);
      }
    else {
      jTextField5.setText("");
      jTextField5.setEnabled(false);
      jTextField6.setText("");
      jTextField6.setEnabled(false);
      }
    }

  /**
   * Loads the key array for this block and function, then keeps pointer and spinner inside the new
   * list. Example: pointer 5 with 3 keys becomes 2, with no keys 0. Insert and Remove call it
   * again for the changed list.
   */
  public void linktoblock(int adress, boolean issub) {
    Adress=adress;
    // pointer is kept across reloads, so the same top row stays in view unless the list became
    // shorter.
    Keylist=GUI.frame.datafile.GetKeyarrayValue(adress, FunctionID);
    if (pointer>=Keylist.length) pointer=Math.max(Keylist.length-1,0);
    // The model is rebuilt so the spinner's maximum is always Keylist.length-1 (0 for no keys).
    jSpinner1.setModel(new SpinnerNumberModel(pointer,0,Math.max(Keylist.length-1,0),1));        // spinner related
    display();
  }

  /**
   * Time edit for the top row: text that does not parse as a float becomes time 0. The key keeps
   * its place in the array; only Sort reorders by time. display() disables this field when the row
   * has no key.
   */
  public void jTextField1_actionPerformed(ActionEvent e) {
    float f=0;
    try {
      f=Float.valueOf(jTextField1.getText()).floatValue();
      }
    catch (NumberFormatException nunum) { f=0;}
    Keylist[pointer].settime(f);
    writekeylist();
    display();
    // blockGUIupdate runs here a second time, after the call inside writekeylist.
    GUI.frame.blockGUIupdate();
    }

  /**
   * Same as the top-row time edit, for the key at pointer+1.
   */
  public void jTextField3_actionPerformed(ActionEvent e) {
    float f=0;
    try {
      f=Float.valueOf(jTextField3.getText()).floatValue();
      }
    catch (NumberFormatException nunum) { f=0;}
    Keylist[pointer+1].settime(f);
    writekeylist();
    display();
    GUI.frame.blockGUIupdate();
    }

  /**
   * Same again for the key at pointer+2, the bottom row.
   */
  public void jTextField5_actionPerformed(ActionEvent e) {
    float f=0;
    try {
      f=Float.valueOf(jTextField5.getText()).floatValue();
      }
    catch (NumberFormatException nunum) { f=0;}
    Keylist[pointer+2].settime(f);
    writekeylist();
    display();
    GUI.frame.blockGUIupdate();
  }

  /**
   * Steps the view one key back, e.g. pointer 2 and spinner 2 both become 1. setValue fires the
   * change listener, which writes the same value into pointer and redraws. The pointer>0 test
   * keeps getPreviousValue off the spinner minimum, where it returns null.
   */
  public void jButton1_actionPerformed(ActionEvent e) {
    if (pointer>0) {
      pointer--;
      jSpinner1.setValue(jSpinner1.getModel().getPreviousValue());
      display();
    }
  }

  /**
   * Steps one key forward and stops at the last key, which can then be the top row over two blank
   * rows. With the spinner maximum at length-1 from linktoblock, the test also keeps getNextValue
   * from returning null.
   */
  public void jButton2_actionPerformed(ActionEvent e) {
    if (pointer<Keylist.length-1) {
      pointer++;
      jSpinner1.setValue(jSpinner1.getModel().getNextValue());
      display();
    }
  }

  public void jSpinner1_stateChanged(ChangeEvent e) {
    if (jSpinner1.hasFocus()) {
      pointer= Integer.valueOf(jSpinner1.getValue().toString()).intValue();
      display();
    }
  }

  /**
   * Stores Keylist back under Adress and FunctionID, then refreshes the block view; the field
   * edits, Insert, Remove, Sort and BuildEquidist all go through here.
   */
  public void writekeylist(){
    GUI.frame.datafile.SetKeyarrayValue(Adress, FunctionID, Keylist);
    GUI.frame.blockGUIupdate();
  }

  /**
   * Value edit for the top row: unparsable text stores 0. Unlike the time handlers, only the
   * update inside writekeylist runs.
   */
  public void jTextField2_actionPerformed(ActionEvent e) {
    String tempstring=jTextField2.getText();
    float value;
    try {
      value=Float.valueOf(tempstring).floatValue();
    }
    catch (NumberFormatException nunum) {
      value=0;
    }
      Keylist[pointer].SetFloatValue(value);
      writekeylist();
      display();
    }

   /**
    * Value edit for the key at pointer+1.
    */
   public void jTextField4_actionPerformed(ActionEvent e) {
    String tempstring=jTextField4.getText();
    float value;
    try {
      value=Float.valueOf(tempstring).floatValue();
    }
    catch (NumberFormatException nunum) {
      value=0;
    }
    Keylist[pointer+1].SetFloatValue(value);
    writekeylist();
    display();
    }

  /**
   * Value edit for the key at pointer+2.
   */
  public void jTextField6_actionPerformed(ActionEvent e) {
    String tempstring=jTextField6.getText();
    float value;
    try {
    value=Float.valueOf(tempstring).floatValue();
    }
    catch (NumberFormatException nunum) {
    value=0;
    }
    Keylist[pointer+2].SetFloatValue(value);
    writekeylist();
    display();
    }

   /**
    * Inserts a key with time 0 and value 0 at pointer and shifts the rest down, e.g. [a,b,c] with
    * pointer 1 becomes [a,new,b,c]; an empty list becomes a single key. The new key is then the
    * topmost displayed one.
    */
   public void jButton4_actionPerformed(ActionEvent e) {
    NIF_Key[] templist=new NIF_Key[Keylist.length+1];
    for (int i=0;i<templist.length;i++){
      if (i<pointer)
        templist[i]=Keylist[i];
      else if (i==pointer)
       {templist[i]=new NIF_Key(1, 1,GUI.frame.Activemode);
        templist[i].settime(0);
        templist[i].SetFloatValue(0);
       }
      else       // case(i>pointer)
        templist[i]=Keylist[i-1];
    }//loop over all members
    Keylist=templist;
    writekeylist();
    // Reloading through linktoblock rebuilds the spinner so its maximum covers the added key.
    linktoblock(Adress,false);
    }

  /**
   * Drops the key at pointer and closes the gap, e.g. [a,b,c] with pointer 1 becomes [a,c]. An
   * empty list stays as it is.
   */
  public void jButton3_actionPerformed(ActionEvent e) {
    if (Keylist.length==0) return;
    NIF_Key[] templist=new NIF_Key[Keylist.length-1];
    for (int i=0;i<templist.length;i++){
      if (i<pointer)
        templist[i]=Keylist[i];
      else        // case(i>=pointer)
        templist[i]=Keylist[i+1];
    }//loop over all members
    Keylist=templist;
    writekeylist();
    // linktoblock pulls pointer back inside the shorter list, e.g. removing c from [a,b,c] at
    // pointer 2 leaves [a,b] with pointer 1.
    linktoblock(Adress,false);
    }

  /**
   * Bubble sort by time, ascending, in place: passes repeat until one makes no swap. Only a
   * strictly later time swaps, so equal times keep their order, e.g. times 2, 1, 1 become 1, 1, 2
   * with the two 1s as before.
   */
  public void jButton5_actionPerformed(ActionEvent e){
  NIF_Key tempkey=new NIF_Key();
  boolean changed=true;                      // using bubble sort algorithm
  while (changed==true) {
    changed=false;
    for (int i=0;i<Keylist.length-1;i++) {
      if (Keylist[i].gettime()>Keylist[i+1].gettime()) {
        tempkey=Keylist[i];
        Keylist[i]=Keylist[i+1];
        Keylist[i+1]=tempkey;
        changed=true;
      }
    }//loop over list
  }//bubble sort while loop
  // Redraw comes before the store; pointer still names a position, so the rows now show whichever
  // keys sorted into those slots.
  this.display();
  writekeylist();
  GUI.frame.statusBar.setText("completed key sorting");
  }

  /**
   * Replaces the list with texcount keys spaced duration/texcount apart, key i at time i*step with
   * value i. Example: duration 2 and texcount 4 give times 0, 0.5, 1, 1.5 and values 0 to 3, so no
   * key sits at duration itself. texcount 0 yields an empty list; a negative count throws when the
   * array is made.
   */
  public void BuildEquidist(float duration, int texcount) {
    float time;
    time=duration/(float)texcount;
    this.Keylist=new NIF_Key [texcount];
    for (int i=0;i<texcount;i++){
      Keylist[i]=new NIF_Key(5,1,4);
      Keylist[i].settime(i*time);
      Keylist[i].SetFloatValue(i);
    }
    // pointer is reset so the top row shows key 0; linktoblock then re-reads the stored array and
    // resizes the spinner.
    pointer=0;
    display();
    writekeylist();
    linktoblock(Adress,false);
    GUI.frame.statusBar.setText("generated equidistant keys");
  }

  /**
   * Clamps every value at or above max to max-1, e.g. max 4 turns 5.0 and 4.0 into 3.0, while 3.5
   * and negative values stay. Only the array in memory changes: nothing is written back or
   * redisplayed here.
   */
  public void limitmaxtex(int max) {
    for (int i=0;i<Keylist.length;i++) {
      if(Keylist[i].GetFloatValue()>=max) Keylist[i].SetFloatValue((max-1));
    }
  }


  /**
   * Forwards down-arrow clicks to jButton2_actionPerformed of the instance given at construction.
   */
  class input_floatkeys_jButton2_actionAdapter implements ActionListener {
    private input_floatkeys_lin adaptee;
    input_floatkeys_jButton2_actionAdapter(input_floatkeys_lin adaptee) {
      this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e) {
      adaptee.jButton2_actionPerformed(e);
    }
  }


  /**
   * Forwards up-arrow clicks to jButton1_actionPerformed.
   */
  class input_floatkeys_jButton1_actionAdapter implements ActionListener {
    private input_floatkeys_lin adaptee;
    input_floatkeys_jButton1_actionAdapter(input_floatkeys_lin adaptee) {
      this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e) {
      adaptee.jButton1_actionPerformed(e);
    }
  }


  /**
   * Forwards Enter in the bottom time field to jTextField5_actionPerformed.
   */
  class input_floatkeys_jTextField5_actionAdapter implements ActionListener {
    private input_floatkeys_lin adaptee;
    input_floatkeys_jTextField5_actionAdapter(input_floatkeys_lin adaptee) {
      this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e) {
      adaptee.jTextField5_actionPerformed(e);
    }
  }

  /**
   * Forwards Enter in the middle time field.
   */
  class input_floatkeys_jTextField3_actionAdapter implements ActionListener {
    private input_floatkeys_lin adaptee;
    input_floatkeys_jTextField3_actionAdapter(input_floatkeys_lin adaptee) {
      this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e) {
      adaptee.jTextField3_actionPerformed(e);
    }
  }

  /**
   * Forwards Enter in the top time field.
   */
  class input_floatkeys_jTextField1_actionAdapter implements ActionListener {
    private input_floatkeys_lin adaptee;
    input_floatkeys_jTextField1_actionAdapter(input_floatkeys_lin adaptee) {
      this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e) {
      adaptee.jTextField1_actionPerformed(e);
    }
  }
}
