/*
 * Shows and edits the time values of a key array read from GUI.frame.datafile, three keys at a
 * time. linktoblock loads the array for a block address and the FunctionID given at construction,
 * resets the spinner range and calls display. pointer is the index of the first of the three keys
 * shown. The arrow buttons and the spinner move pointer, and the listeners keep it and the spinner
 * value in step. Pressing Enter in a time field writes the parsed time into the key, stores the
 * whole array back through writekeylist and redraws the fields.
 */
package ralbenia;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class input_keylist extends JComponent {
    /**
     * Fills the three time fields from keys pointer, pointer+1 and pointer+2. A field whose index
     * is past the end is cleared and disabled. With a 2-key list and pointer 1, only the first
     * field stays active; an empty list leaves none.
     */
    public void display() {
        if (pointer < Keylist.length) {
            jTextField1.setText(Float.toString(Keylist[pointer].gettime()));
            jTextField1.setEnabled(true);
        } else {
            jTextField1.setEnabled(false);
            jTextField1.setText("");
        }
        if (pointer + 1 < Keylist.length) {
            jTextField3.setText(Float.toString(Keylist[pointer + 1].gettime()));
            jTextField3.setEnabled(true);
        } else {
            jTextField3.setEnabled(false);
            jTextField3.setText("");
        }
        if (pointer + 2 < Keylist.length) {
            jTextField5.setText(Float.toString(Keylist[pointer + 2].gettime()));
            jTextField5.setEnabled(true);
        } else {
            jTextField5.setText("");
            jTextField5.setEnabled(false);
        }

    }

    /**
     * Call this before the spinner, buttons or fields are used, because Keylist stays null until
     * it runs. The block address is kept in Adress so that writekeylist stores the edited array
     * back to the same place.
     */
    public void linktoblock(int adress,boolean issub){
        Adress=adress;
        Keylist=GUI.frame.datafile.GetKeyarrayValue(adress,FunctionID);
        // Clamps pointer when the new list is shorter than the last one. For example, pointer 5 on
        // a 3-key list becomes 2, and on an empty list 0.
        if (pointer>=Keylist.length)pointer=Math.max(Keylist.length-1,0);
        // A fresh model keeps the spinner range at 0..length-1 for this particular list (0..0 for
        // an empty one).
        jSpinner1.setModel(new SpinnerNumberModel(pointer,0,Math.max(Keylist.length -1,0),1));
        display();
    }
    public input_keylist() {
        try {
            jbInit();
        }
        catch(Exception ex) {
            // A failure while building the layout is only printed, so the component may come up
            // partly built.
            ex.printStackTrace();
        }
    }
    /**
     * functionID names the key array both when linktoblock reads it and when writekeylist writes
     * it; the no-argument constructor leaves FunctionID null.
     */
    public input_keylist(String functionID) {
        FunctionID = functionID;
        try {
            jbInit();
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
    }
    /**
     * Index of the key shown in the top time field; the middle and bottom fields show pointer+1
     * and pointer+2.
     */
    private int pointer;
    /**
     * Block address from the last linktoblock call, reused by writekeylist.
     */
    private int Adress;
    private String FunctionID;
    /**
     * Working array of keys; the time handlers change its entries in place, and writekeylist sends
     * the whole array back.
     */
    private NIF_Key[] Keylist;
    /**
     * Creates the boxes and glue again before adding them, so the instances made by the field
     * initializers are replaced and only these new ones end up in the layout.
     */
    private void jbInit() throws Exception {
        component3 = Box.createGlue();
        box6 = Box.createHorizontalBox();
        box5 = Box.createHorizontalBox();
        box4 = Box.createHorizontalBox();
        box3 = Box.createHorizontalBox();
        component2 = Box.createGlue();
        component1 = Box.createGlue();
        box2 = Box.createVerticalBox();
        box1 = Box.createVerticalBox();
        this.setLayout(borderLayout1);
        jButton1.setMaximumSize(new Dimension(400, 15));
        jButton1.setMinimumSize(new Dimension(41, 15));
        jButton1.setPreferredSize(new Dimension(41, 15));
        // The up arrow (jButton1) steps pointer back by one, and the down arrow (jButton2) steps
        // it forward by one.
        jButton1.setText("/\\");
        jButton1.addActionListener(new input_keylist_jButton1_actionAdapter(this));
        jButton2.setMaximumSize(new Dimension(800, 15));
        jButton2.setMinimumSize(new Dimension(41, 15));
        jButton2.setPreferredSize(new Dimension(200, 15));
        jButton2.setText("\\/");
        jButton2.addActionListener(new input_keylist_jButton2_actionAdapter(this));
        jPanel1.setLayout(borderLayout2);

        jSpinner1.setMaximumSize(new Dimension(50, 50));
        jSpinner1.setMinimumSize(new Dimension(50, 20));
        jSpinner1.setPreferredSize(new Dimension(50, 20));
        // This adapter listener acts only while the spinner has focus; the anonymous listener
        // added at the end of this method acts on every change.
        jSpinner1.addChangeListener(new input_keylist_jSpinner1_changeAdapter(this));
        jLabel1.setFont(new Font("Dialog", Font.BOLD, 11));
        jLabel1.setMaximumSize(new Dimension(58, 15));
        jLabel1.setText("Time            ");
        jLabel2.setFont(new Font("Dialog", Font.BOLD, 11));
        jLabel2.setMaximumSize(new Dimension(70, 15));
        jLabel2.setText("Value              ");
        jTextField1.setMaximumSize(new Dimension(60, 21));
        jTextField1.setMinimumSize(new Dimension(60, 21));
        jTextField1.setPreferredSize(new Dimension(60, 21));
        jTextField1.setText("jTextField1");
        jTextField1.addActionListener(new input_keylist_jTextField1_actionAdapter(this));
        jTextField3.setMaximumSize(new Dimension(60, 21));
        jTextField3.setMinimumSize(new Dimension(60, 21));
        jTextField3.setPreferredSize(new Dimension(60, 21));
        jTextField3.setText("jTextField3");
        jTextField3.addActionListener(new input_keylist_jTextField3_actionAdapter(this));
        jTextField5.setMaximumSize(new Dimension(Integer.MAX_VALUE, 21));
        jTextField5.setText("jTextField5");
        jTextField5.addActionListener(new input_keylist_jTextField5_actionAdapter(this));

        jPanel1.setMaximumSize(new Dimension(300, 128));
        jPanel1.setMinimumSize(new Dimension(300, 128));
        jPanel1.setPreferredSize(new Dimension(300, 128));
        this.setMaximumSize(new Dimension(300, 128));
        this.setMinimumSize(new Dimension(300, 128));
        this.setPreferredSize(new Dimension(300, 128));
        jPanel2.setLayout(xYLayout1);
        component2.setSize(new Dimension(50, 26));
        component2.setBounds(new Rectangle(0, 0, 50, 26));
        this.add(jPanel1, BorderLayout.WEST);
        box1.add(box6, null);
        box1.add(box3, null);
        box1.add(box4, null);
        box1.add(box5, null);
        box2.add(component2, null);
        box2.add(jSpinner1, null);
        box2.add(component1, null);
        box2.add(component3, null);
        jPanel1.add(box2, BorderLayout.WEST);
        jPanel1.add(box1, BorderLayout.NORTH);
        jPanel1.add(jPanel2, BorderLayout.CENTER);
        // Absolute positions: the labels at y 0, the up arrow at 15, the three time fields 22
        // pixels apart at 30, 52 and 74, and the down arrow at 96, so the arrows bracket the
        // fields.
        jPanel2.add(jLabel1, new XYConstraints(0, 0, -1, -1));
        jPanel2.add(jTextField1, new XYConstraints(0, 30, 70, -1));
        jPanel2.add(jTextField3, new XYConstraints(0, 52, 70, -1));
        jPanel2.add(jTextField5, new XYConstraints(0, 74, 70, -1));
        jPanel2.add(jLabel2, new XYConstraints(70, 0, -1, -1));
        jPanel2.add(jButton1, new XYConstraints(0, 15, 250, 15));
        jPanel2.add(jButton2, new XYConstraints(0, 96, 250, 15));
    // Starts at 0 to match the initial value of the spinner model.
    pointer = 0;
      // The range check looks at the old pointer, then takes the new spinner value truncated to
      // int. For example, with 4 keys, pointer 1 and the spinner moved to 3, pointer becomes 3 and
      // display fills only the top field, since indexes 4 and 5 are past the end.
      jSpinner1.addChangeListener(new ChangeListener() {

            public void stateChanged(ChangeEvent e) {
            float setting=((Number) jSpinner1.getValue()).floatValue();
              if ((pointer >= 0) && (pointer <= Keylist.length-1)) {
                pointer =(int)setting;
              }
              else{
              pointer=0;
              }
              display();
            }
          });

    }
    JPanel jPanel1 = new JPanel();
    BorderLayout borderLayout1 = new BorderLayout();
    JButton jButton1 = new JButton();
    JButton jButton2 = new JButton();
    Box box1 = Box.createVerticalBox();
    BorderLayout borderLayout2 = new BorderLayout();
    /**
     * Placeholder range of 0..2 until linktoblock installs a model sized to the loaded list.
     */
    JSpinner jSpinner1= new JSpinner(new SpinnerNumberModel(0,0,2,1));
    Box box2 = Box.createVerticalBox();
    Component component1 = Box.createGlue();
    Component component2 = Box.createGlue();
    Box box3 = Box.createHorizontalBox();
    Box box4 = Box.createHorizontalBox();
    Box box5 = Box.createHorizontalBox();
    Box box6 = Box.createHorizontalBox();
    JLabel jLabel1 = new JLabel();
    JLabel jLabel2 = new JLabel();
    JTextField jTextField1 = new JTextField();
    JTextField jTextField3 = new JTextField();
    JTextField jTextField5 = new JTextField();
    GridLayout gridLayout1 = new GridLayout();
    JPanel jPanel2 = new JPanel();
    XYLayout xYLayout1 = new XYLayout();
    Component component3 = Box.createGlue();

    /**
     * Parses the top field as a float; text that isn't a number, such as "abc", becomes 0.0. The
     * time is set on key pointer, the array is stored, the fields are redrawn, and then
     * GUI.frame.blockGUIupdate is called.
     */
    public void jTextField1_actionPerformed(ActionEvent e) {
        float f=0.0f;
        try {
            f = Float.valueOf(jTextField1.getText()).floatValue();
        } catch (NumberFormatException nunum) {
            f=0.0f;
        }
        Keylist[pointer].settime(f);
        writekeylist();
        display();
        GUI.frame.blockGUIupdate();
    }

    /**
     * Same steps as the top field, for key pointer+1; display disables this field when that index
     * is past the end.
     */
    public void jTextField3_actionPerformed(ActionEvent e) {
        float f=0.0f;
        try {
            f = Float.valueOf(jTextField3.getText()).floatValue();
        } catch (NumberFormatException nunum) {
            f=0.0f;
        }
        Keylist[pointer+1].settime(f);
        writekeylist();
        display();
        GUI.frame.blockGUIupdate();
    }

    /**
     * Same steps for key pointer+2, whose field display disables when that index is past the end.
     */
    public void jTextField5_actionPerformed(ActionEvent e) {
        float f=0.0f;
        try {
            f = Float.valueOf(jTextField5.getText()).floatValue();
        } catch (NumberFormatException nunum) {
            f=0.0f;
        }
        Keylist[pointer+2].settime(f);
        writekeylist();
        display();
        GUI.frame.blockGUIupdate();
    }

    /**
     * Moves pointer first, then steps the spinner back. setValue fires the spinner listeners, and
     * the anonymous one sets pointer to the same new value, so both stay equal. At pointer 0
     * nothing happens.
     */
    public void jButton1_actionPerformed(ActionEvent e) {
        if (pointer>0){
        pointer--;
                jSpinner1.setValue(jSpinner1.getModel().getPreviousValue());
            display();
        }
    }

    /**
     * Stops at the last key: with 3 keys pointer goes no higher than 2, which is also the maximum
     * of the model set in linktoblock, so getNextValue does not run past it.
     */
    public void jButton2_actionPerformed(ActionEvent e) {
        if (pointer<Keylist.length-1){
        pointer++;
                jSpinner1.setValue(jSpinner1.getModel().getNextValue());
            display();
        }
    }

    /**
     * Reads the value through its string form, for example 2 becomes "2" and then 2.
     */
    public void jSpinner1_stateChanged(ChangeEvent e) {
       if(jSpinner1.hasFocus()){
       pointer=Integer.valueOf(jSpinner1.getValue().toString()).intValue();
       display();
      }
    }

    /**
     * Stores the full array under the same address and FunctionID it was read from in linktoblock.
     */
    public void writekeylist() {
        GUI.frame.datafile.SetKeyarrayValue(Adress, FunctionID, Keylist);

    }
}
