/*
 * Edits a list of NIF_Key entries, each a time and a string value, stored in GUI.frame.datafile
 * under one block address and function ID. linktoblock loads the array and must run before display
 * or any handler, because Keylist is unset until then. Three rows show the keys from pointer
 * onward, and the arrow buttons and the spinner move pointer and redraw. Each field edit changes
 * one key in place, then writekeylist stores the whole array back and refreshes the block GUI.
 * Insert and Remove build a new array and call linktoblock again, and Sort reorders the array by
 * time.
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

public class input_textkeys extends JComponent  {
  /**
   * Index of the topmost displayed key. display() reads Keylist[pointer], so it must stay within
   * 0..Keylist.length-1 (0 for an empty list, which display() leaves unread).
   */
  private int pointer;
  /**
   * Block address from the last linktoblock call; writekeylist stores the array under it and
   * Insert/Remove re-link with it.
   */
  private int Adress;
  /**
   * Second datafile lookup key beside Adress; only the String constructor sets it, so the
   * no-argument constructor leaves it null.
   */
  private String FunctionID;
  /**
   * Array the editor works on; handlers change its entries or replace it whole, and writekeylist
   * pushes it to the datafile after each change.
   */
  private NIF_Key[] Keylist;

  /**
   * Builds the widgets without a function ID; an exception from jbInit is printed, not rethrown,
   * so construction still completes.
   */
  public input_textkeys() {
    try {
      jbInit();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Same as the no-argument constructor, but records the function ID used for every datafile read
   * and write.
   */
  public input_textkeys(String functionID) {
     this.FunctionID=functionID;
     try {
        jbInit();
      }
      catch (Exception ex) {
        ex.printStackTrace();
      }
  }


//Component initialization
  private void jbInit() throws Exception  {

    // Field initializers have already created glue and a box; these fresh instances replace them
    // before anything is added, so only the new ones end up in the layout.
    component1=Box.createGlue();
    component2=Box.createGlue();
    box2=Box.createVerticalBox();
    this.setLayout(borderLayout1);
    jButton1.setMaximumSize(new Dimension(400, 15));
    jButton1.setMinimumSize(new Dimension(41, 15));
    jButton1.setPreferredSize(new Dimension(41, 15));
    // Up arrow; its handler moves pointer one key toward the start of the list.
    jButton1.setText("/\\");
    jButton1.addActionListener(new input_textkeys_jButton1_actionAdapter(this));
    jButton2.setMaximumSize(new Dimension(800, 15));
    jButton2.setMinimumSize(new Dimension(41, 15));
    jButton2.setPreferredSize(new Dimension(200, 15));
    // Down arrow; its handler moves pointer one key toward the end of the list.
    jButton2.setText("\\/");
    jButton2.addActionListener(new input_textkeys_jButton2_actionAdapter(this));
    jPanel1.setLayout(borderLayout2);
    jSpinner1.setAlignmentX((float) 0.0);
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
    // The red border here and border3 on jTextField2 mark the topmost row, the current key that
    // Remove deletes and Insert puts a new key in front of.
    jTextField1.setBorder(border5);
    jTextField1.setMaximumSize(new Dimension(60, 21));
    jTextField1.setMinimumSize(new Dimension(60, 21));
    jTextField1.setPreferredSize(new Dimension(60, 21));
    jTextField1.setText("jTextField1");
    jTextField1.addActionListener(new input_textkeys_jTextField1_actionAdapter(this));
    jTextField3.setMaximumSize(new Dimension(60, 21));
    jTextField3.setMinimumSize(new Dimension(60, 21));
    jTextField3.setPreferredSize(new Dimension(60, 21));
    jTextField3.setText("jTextField3");
    jTextField3.addActionListener(new input_textkeys_jTextField3_actionAdapter(this));
    jTextField5.setMaximumSize(new Dimension(Integer.MAX_VALUE, 21));
    jTextField5.setText("jTextField5");
    jTextField5.addActionListener(new input_textkeys_jTextField5_actionAdapter(this));
    jPanel1.setMaximumSize(new Dimension(350, 128));
    jPanel1.setMinimumSize(new Dimension(350, 128));
    jPanel1.setPreferredSize(new Dimension(350, 128));
    this.setMaximumSize(new Dimension(350, 128));
    this.setMinimumSize(new Dimension(350, 128));
    this.setPreferredSize(new Dimension(350, 128));
    jPanel2.setLayout(xYLayout1);
    component2.setSize(new Dimension(50, 26));
    component2.setBounds(new Rectangle(0, 0, 50, 26));
    jTextField2.setBorder(border3);
    jTextField2.setMinimumSize(new Dimension(4, 21));
    jTextField2.setPreferredSize(new Dimension(55, 21));
    jTextField2.setToolTipText(
        "\"# \" marks the end of a command and will be replaced by Carriage return in the file");
    jTextField2.setText("jTextField2");
    jTextField2.addActionListener(new input_textkeys_jTextField2_actionAdapter(this));
    jTextField4.setToolTipText(
        "\"# \" marks the end of a command and will be replaced by Carriage return in the file");
    jTextField4.setText("jTextField4");
    jTextField4.addActionListener(new input_textkeys_jTextField4_actionAdapter(this));
    jTextField6.setText("jTextField6");
    jTextField6.addActionListener(new input_textkeys_jTextField6_actionAdapter(this));

    jButton3.setMaximumSize(new Dimension(50, 25));
    jButton3.setMinimumSize(new Dimension(50, 25));
    jButton3.setPreferredSize(new Dimension(50, 25));
    jButton3.setToolTipText("Remove the current (=topmost displayed) Key");
    jButton3.setMargin(new Insets(2, 1, 2, 1));
    jButton3.setText("Remove");
    jButton3.addActionListener(new input_textkeys_jButton3_actionAdapter(this));
    jButton4.setMaximumSize(new Dimension(50, 25));
    jButton4.setMinimumSize(new Dimension(50, 25));
    jButton4.setPreferredSize(new Dimension(50, 25));
    jButton4.setToolTipText("Insert new key at current position");
    jButton4.setMargin(new Insets(2, 5, 2, 5));
    jButton4.setText("Insert");
    jButton4.addActionListener(new input_textkeys_jButton4_actionAdapter(this));
    jButton5.setToolTipText("Sort keys by time value");
    jButton5.setMargin(new Insets(2, 12, 2, 12));
    jButton5.setText("Sort");
    jButton5.addActionListener(new input_textkeys_jButton5_actionAdapter(this));
    add(jPanel1, BorderLayout.WEST);

//order of adding components is important

    box2.add(component2);

    // Top to bottom the box holds glue, spinner, Insert, Remove, Sort, glue; the two glues share
    // the spare height so the controls stay grouped between them.
    box2.add(jSpinner1);
    box2.add(jButton4);
    box2.add(jButton3);
    box2.add(jButton5);
    box2.add(component1);
    jPanel1.add(box2, BorderLayout.WEST);

    jPanel1.add(jPanel2,  BorderLayout.CENTER);
    // XYConstraints are x, y, width, height, with -1 taking the preferred size. Rows sit at y 30,
    // 52 and 74, 22 pixels apart, between the up button at y 15 and the down button at y 96; times
    // span x 0 to 70 and values start at x 71.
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
    // Runs on every spinner value change, including the setValue calls in the arrow handlers. The
    // range test checks the current pointer, not the new value, which the spinner model bounds to
    // 0..length-1 after linktoblock; with 5 keys and pointer 1, stepping the spinner to 3 sets
    // pointer 3.
    jSpinner1.addChangeListener( new ChangeListener()
    {public void stateChanged(ChangeEvent e){
    float setting=((Number)jSpinner1.getValue()).floatValue();
    if (pointer>=0 && pointer<=Keylist.length-1){
      pointer=(int) setting;}
    else {pointer=0;}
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
   * Placeholder range 0..2; linktoblock replaces the model with one bounded by the loaded list.
   */
  JSpinner jSpinner1=new JSpinner(new SpinnerNumberModel(0,0,2,1));

  Box box2=Box.createVerticalBox();
  Component component2=Box.createGlue();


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
  Border border1 = BorderFactory.createMatteBorder(6, 6, 6, 6,
						   new Color(236, 144, 0));
  Border border2 = BorderFactory.createLineBorder(new Color(190, 0, 0), 2);
  Border border3 = BorderFactory.createLineBorder(new Color(190, 0, 0), 2);
  Component component1 = Box.createGlue();
  Border border4 = BorderFactory.createLineBorder(new Color(190, 0, 0), 2);
  Border border5 = BorderFactory.createLineBorder(new Color(190, 0, 0), 2);
  /**
   * Requires Keylist loaded by linktoblock. Carriage returns are shown as '#', the inverse of the
   * conversion in the value handlers. Rows past the end of the list (all three for an empty list)
   * are cleared and disabled, so their handlers cannot index beyond it.
   */
  public void display () {
    if (pointer<Keylist.length) {
      jTextField1.setText(Float.toString(Keylist[pointer].gettime()));
      jTextField1.setEnabled(true);
      jTextField2.setText(Keylist[pointer].GetStringValue().replace('\r','#'));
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
      jTextField4.setText(Keylist[pointer+1].GetStringValue().replace('\r','#'));
      jTextField4.setEnabled(true);
    }
    else {
      jTextField3.setEnabled(false);
      jTextField3.setText("");
      jTextField4.setEnabled(false);
      jTextField4.setText("");
    }
    // With 4 keys and pointer 2, the first two rows show keys 2 and 3 and this third row is
    // cleared.
    if (pointer+2<Keylist.length) {
      jTextField5.setText(Float.toString(Keylist[pointer+2].gettime()));
      jTextField5.setEnabled(true);
      jTextField6.setText(Keylist[pointer+2].GetStringValue().replace('\r','#'));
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
   * Reloads the key array for this block and function. If the new list is shorter, pointer is
   * clamped to its last index: pointer 5 with 3 keys becomes 2, and the spinner range becomes
   * 0..2 (with no keys pointer and range are 0). Insert and Remove call it again for the changed
   * list.
   */
  public void linktoblock(int adress, boolean issub){
    Adress=adress;
    // Adress is stored before the read so later writes and re-links go to the same block.
    Keylist=GUI.frame.datafile.GetKeyarrayValue(adress,FunctionID);
    if (pointer >= Keylist.length) {pointer=Math.max(Keylist.length-1,0);}
    jSpinner1.setModel(new SpinnerNumberModel(pointer,0,Math.max(Keylist.length-1,0),1));
    display();
  }

  /**
   * Enter in the first time field. Text that does not parse, such as an empty field or "abc",
   * stores time 0. display enables this field only when Keylist[pointer] exists.
   */
  public void jTextField1_actionPerformed(ActionEvent e) {
    float f;
    try {f=Float.valueOf(jTextField1.getText());}
    catch (NumberFormatException nunum) {f=0;}
    // The key is changed in place and the list is not reordered, so a new time can leave keys out
    // of time order until Sort runs.
    Keylist[pointer].settime(f);
    writekeylist();
    display();
    GUI.frame.blockGUIupdate();
  }

  /**
   * Same as the first row, for Keylist[pointer+1]; display enables this field only when that key
   * exists.
   */
  public void jTextField3_actionPerformed(ActionEvent e) {
    float f;
    try {f=Float.valueOf(jTextField3.getText());}
    catch (NumberFormatException nunum) {f=0;}
    Keylist[pointer+1].settime(f);
    writekeylist();
    display();
    GUI.frame.blockGUIupdate();
  }

  /**
   * Same again for Keylist[pointer+2], the third displayed row.
   */
  public void jTextField5_actionPerformed(ActionEvent e) {
    float f;
    try {f=Float.valueOf(jTextField5.getText());}
    catch (NumberFormatException nunum) {f=0;}
    Keylist[pointer+2].settime(f);
    writekeylist();
    display();
    GUI.frame.blockGUIupdate();
  }

  /**
   * Moves one key up, stopping at 0. Setting the spinner fires its change listener, which sets
   * pointer to the same new value and redraws, so pointer and spinner stay equal: both go from 2
   * to 1.
   */
  public void jButton1_actionPerformed(ActionEvent e) {
    if (pointer>0) {
      pointer--;
      jSpinner1.setValue(jSpinner1.getModel().getPreviousValue());
      display();}
  }

  /**
   * Moves one key down while pointer is below the last index; with 3 keys it stops at 2, the
   * spinner's upper bound.
   */
  public void jButton2_actionPerformed(ActionEvent e) {
    if (pointer<Keylist.length-1) {
      pointer++;
      jSpinner1.setValue(jSpinner1.getModel().getNextValue());
      display();}
  }


  /**
   * Takes pointer straight from the spinner value, but only while the spinner has keyboard focus;
   * the listener added in jbInit has no such check.
   */
  public void jSpinner1_stateChanged(ChangeEvent e){
    if(jSpinner1.hasFocus()) {
      pointer=Integer.valueOf(jSpinner1.getValue().toString());
      display();
    }
  }

  /**
   * Every edit path ends here, so the datafile holds the current Keylist after each change.
   */
  public void writekeylist(){
    GUI.frame.datafile.SetKeyarrayValue(Adress,FunctionID,Keylist);
    GUI.frame.blockGUIupdate();
  }

  /**
   * Converts '#' back to carriage return, the inverse of display. Only the '#' itself is replaced,
   * so "go# stop" is stored as go, a carriage return, then " stop".
   */
  public void jTextField2_actionPerformed(ActionEvent e) {
   Keylist[pointer].SetStringValue(jTextField2.getText().replace('#','\r'));
    writekeylist();
    display();
  }

  /**
   * Second-row value, stored in Keylist[pointer+1] with the same '#' conversion.
   */
  public void jTextField4_actionPerformed(ActionEvent e) {
    Keylist[pointer+1].SetStringValue(jTextField4.getText().replace('#','\r'));
    writekeylist();
    display();
  }

  /**
   * Third-row value, stored in Keylist[pointer+2] with the same '#' conversion.
   */
  public void jTextField6_actionPerformed(ActionEvent e) {
    Keylist[pointer+2].SetStringValue(jTextField6.getText().replace('#','\r'));
    writekeylist();
    display();
  }

  /**
   * Inserts a key at pointer and shifts the rest down: [A,B,C] with pointer 1 becomes [A,new,B,C],
   * and an empty list becomes [new]. The new key has time 0 and value "<new>", and pointer stays
   * on it.
   */
  public void jButton4_actionPerformed(ActionEvent e) {
    NIF_Key [] templist=new NIF_Key[Keylist.length+1];
    for (int i=0 ;i<templist.length;i++) {
      if (i<pointer){
        templist[i]=Keylist[i];}
      else if (i==pointer){
        templist[i]=new NIF_Key (1,6,GUI.frame.Activemode);
        templist[i].settime(0);
        templist[i].SetStringValue("<new>");
      }
      else{
        // i-1 because index pointer is taken by the new key.
        templist[i]=Keylist[i-1];}
    }
    Keylist=templist;
    writekeylist();
    // Re-linking reads the stored array back and widens the spinner range to the new length, 0..3
    // for four keys.
    linktoblock(Adress,false);
  }

  /**
   * Drops the key at pointer: [A,B,C] with pointer 1 becomes [A,C]. An empty list stays as it is.
   */
  public void jButton3_actionPerformed(ActionEvent e) {
    if (Keylist.length==0) return;
    NIF_Key [] templist=new NIF_Key[Keylist.length-1];
    for (int i=0 ;i<templist.length;i++) {
      if (i<pointer){
        templist[i]=Keylist[i];}
      else {
        // Reads one ahead to skip index pointer. Removing the last key moves pointer: [A,B,C] with
        // pointer 2 becomes [A,B], and linktoblock clamps pointer to 1.
        templist[i]=Keylist[i+1];}
    }
    Keylist=templist;
    writekeylist();
    linktoblock(Adress,false);
  }

  /**
   * Sorts by time with repeated adjacent swaps until a pass makes none; the strict test keeps keys
   * with equal times in their order. Times [3,1,2]: the first pass gives [1,3,2] then [1,2,3], the
   * second swaps nothing and ends. With zero or one key the inner loop does nothing and one pass
   * ends it.
   */
  public void jButton5_actionPerformed(ActionEvent e) {
    NIF_Key tempkey=new NIF_Key();
    boolean changed=true;
    while (changed){
      changed=false;
      for (int i=0;i<Keylist.length-1;i++){
        if (Keylist[i].gettime()>Keylist[i+1].gettime()){
          tempkey=Keylist[i];
          Keylist[i]=Keylist[i+1];
          Keylist[i+1]=tempkey;
          changed=true;}
      }
    }
    // Sorting is in place, so the current row now shows whichever key moved into index pointer.
    display();
    writekeylist();
    GUI.frame.statusBar.setText("completed key sorting");
  }

/**
 * Each adapter below holds the editor and forwards one event to its handler; jbInit registers one
 * per button or field.
 */
class input_textkeys_jButton1_actionAdapter implements ActionListener {
  private input_textkeys adaptee;

  input_textkeys_jButton1_actionAdapter(input_textkeys adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jButton1_actionPerformed(e);
  }
}

class input_textkeys_jButton2_actionAdapter implements ActionListener {
  private input_textkeys adaptee;

  input_textkeys_jButton2_actionAdapter(input_textkeys adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jButton2_actionPerformed(e);
  }
}


class input_textkeys_jTextField1_actionAdapter implements ActionListener {
  private input_textkeys adaptee;

  input_textkeys_jTextField1_actionAdapter(input_textkeys adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jTextField1_actionPerformed(e);
  }
}

class input_textkeys_jTextField3_actionAdapter implements ActionListener {
  private input_textkeys adaptee;

  input_textkeys_jTextField3_actionAdapter(input_textkeys adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jTextField3_actionPerformed(e);
  }
}

class input_textkeys_jTextField5_actionAdapter implements ActionListener {
  private input_textkeys adaptee;

  input_textkeys_jTextField5_actionAdapter(input_textkeys adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jTextField5_actionPerformed(e);
  }
}

}
