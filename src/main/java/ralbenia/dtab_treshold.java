/*
 * Builds a Swing panel where the user picks one coordinate axis, a comparison mode (above, below
 * or between) and one or two numeric thresholds, then turns those choices into a per-point boolean
 * mask. Radio buttons and text fields report through small adapter classes to handler methods that
 * write the public fields axis, mode, tresh1 and tresh2, and these fields are the only state
 * GetPointList reads. A threshold changes only when its field fires an action (Enter) or loses
 * focus, so GetPointList sees the value last committed that way. The defaults (axis 1, mode 1,
 * thresholds 0) match the buttons selected at start and the "0" text.
 */
package ralbenia;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

public class dtab_treshold extends JComponent {
    /**
     * Lower or only threshold, parsed from the first text field; modes 1 and 2 compare against it
     * alone.
     */
    public float tresh1;
    /**
     * Second threshold, from the field shown only in mode 3; it is read only in that mode, where
     * either field may hold the larger value.
     */
    public float tresh2;
    /**
     * Selected axis as 1, 2 or 3; GetPointList subtracts one to index each point's data array, so
     * 1 reads element 0.
     */
    public int axis=1;
    /**
     * Comparison mode: 1 marks values above tresh1, 2 below tresh1, 3 strictly between the two
     * thresholds; any other value yields an all-false result.
     */
    public int mode=1;
    public dtab_treshold() {
        // Any exception from jbInit is printed and swallowed, so construction still completes,
        // possibly with a partly built layout.
        try {
            jbInit();
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
    }
    /**
     * Runs after all field initializers, so the panel, layouts, borders and widgets declared below
     * already exist here; the boxes and glue are created again, and these new instances are the
     * ones laid out.
     */
    private void jbInit() throws Exception {
      component15=Box.createGlue();
      box10=Box.createHorizontalBox();
      component14=Box.createGlue();
      box9=Box.createHorizontalBox();
      component13=Box.createGlue();
      box8=Box.createHorizontalBox();
      box7=Box.createHorizontalBox();
      box6=Box.createHorizontalBox();
      component12=Box.createGlue();
      component11=Box.createGlue();
      component10=Box.createGlue();
      component9=Box.createGlue();
      component8=Box.createGlue();
      component7=Box.createGlue();
      component6=Box.createGlue();
      box5=Box.createHorizontalBox();
      component5=Box.createGlue();
      component4=Box.createGlue();
      component3=Box.createGlue();
      component2=Box.createGlue();
      component1=Box.createGlue();
      box4=Box.createHorizontalBox();
      box3=Box.createHorizontalBox();
      box2=Box.createVerticalBox();
      box1=Box.createHorizontalBox();
      setLayout(borderLayout1);
      jPanel1.setLayout(borderLayout2);
      // Preselected to agree with axis=1; setSelected fires no action event, so the field default
      // and the button must be kept in step by hand.
      xaxis.setSelected(true);
      xaxis.setText("X - Axis   ");
      xaxis.addActionListener(new
          dtab_treshold_xaxis_actionAdapter(this));
      yaxis.setText("Y - Axis   ");
      yaxis.addActionListener(new
          dtab_treshold_yaxis_actionAdapter(this));
      zaxis.setText("Z - Axis");
      zaxis.addActionListener(new
          dtab_treshold_zaxis_actionAdapter(this));
      jLabel1.setText("Apply to:            ");
      jLabel2.setText("Delete triangles");
      // Preselected to agree with mode=1, for the same reason as the x-axis button.
      jRadioButton1.setSelected(true);
      jRadioButton1.setText("above");
      jRadioButton1.addActionListener(new
          dtab_treshold_jRadioButton1_actionAdapter(this));
      jRadioButton2.setText("below");
      jRadioButton2.addActionListener(new
          dtab_treshold_jRadioButton2_actionAdapter(this));
      jRadioButton3.setToolTipText("");
      jRadioButton3.setText("between");
      jRadioButton3.addActionListener(new
          dtab_treshold_jRadioButton3_actionAdapter(this));
      jTextField1.setMaximumSize(new Dimension(60, 21));
      jTextField1.setMinimumSize(new Dimension(60, 21));
      jTextField1.setPreferredSize(new Dimension(60, 21));
      // Starts as "0", matching the default tresh1; after the first commit it is rewritten in
      // Float.toString form such as "0.0".
      jTextField1.setText("0");
      jTextField1.addFocusListener(new
          dtab_treshold_jTextField1_focusAdapter(this));
      jTextField1.addActionListener(new
          dtab_treshold_jTextField1_actionAdapter(this));
      // Hidden until the between mode is chosen; the "and" label follows the same visibility.
      jTextField2.setVisible(false);
      jTextField2.setMaximumSize(new Dimension(60, 21));
      jTextField2.setMinimumSize(new Dimension(60, 21));
      jTextField2.setPreferredSize(new Dimension(60, 21));
      jTextField2.setText("0");
      jTextField2.addFocusListener(new
          dtab_treshold_jTextField2_focusAdapter(this));
      jTextField2.addActionListener(new
          dtab_treshold_jTextField2_actionAdapter(this));
      jLabel3.setVisible(false);
      jLabel3.setText("and");
      jPanel1.setBorder(border2);
      // Labels with no text and fixed sizes act as spacers between rows of the vertical box.
      jLabel4.setMinimumSize(new Dimension(10, 10));
      jLabel4.setPreferredSize(new Dimension(10, 10));
      jLabel5.setMinimumSize(new Dimension(6, 6));
      jLabel5.setPreferredSize(new Dimension(6, 6));
      jLabel6.setMinimumSize(new Dimension(8, 8));
      jLabel6.setPreferredSize(new Dimension(8, 8));
      jLabel7.setMaximumSize(new Dimension(8, 8));
      jLabel7.setMinimumSize(new Dimension(8, 8));
      jLabel7.setPreferredSize(new Dimension(8, 8));
      jLabel8.setMaximumSize(new Dimension(8, 8));
      jLabel8.setMinimumSize(new Dimension(8, 8));
      box1.add(jLabel1);
      box1.add(xaxis);
      box1.add(yaxis);
      box1.add(zaxis);
      // Rows appear top to bottom in the order they are added to box2: two spacer rows, the
      // "Delete triangles" label, a spacer, the mode buttons, a spacer, the threshold fields, a
      // spacer, and last box1 with the axis buttons.
      box2.add(box10);
      box2.add(box9);
      jPanel1.add(component11, BorderLayout.NORTH);
      // Each ButtonGroup makes its buttons mutually exclusive; the groups are filled in
      // interleaved order, but only membership matters for exclusivity.
      Axisgroup.add(xaxis);
      jPanel1.add(box2, BorderLayout.CENTER);
      box2.add(box4);
      box2.add(box6);
      box2.add(box3);
      box2.add(box8);
      box2.add(box5);
      box2.add(box7);
      box4.add(jLabel2);
      box4.add(component1);
      box9.add(jLabel7);
      box9.add(component14);
      box10.add(component15);
      box10.add(jLabel8);
      box7.add(component10);
      box7.add(jLabel4);
      box2.add(box1);
      box8.add(component13);
      box8.add(jLabel6);
      box6.add(component12);
      box6.add(jLabel5);
      // Glue on both sides and between the parts keeps the fields and the "and" label centred in
      // their row.
      box5.add(component8);
      box5.add(jTextField1);
      box5.add(component7);
      box5.add(jLabel3);
      box5.add(component6);
      box5.add(jTextField2);
      box5.add(component9);
      box3.add(component3);
      box3.add(jRadioButton1);
      box3.add(component4);
      box3.add(jRadioButton2);
      box3.add(component5);
      box3.add(jRadioButton3);
      box3.add(component2);
      Axisgroup.add(yaxis);
      Axisgroup.add(zaxis);
      buttonGroup1.add(jRadioButton2);
      this.add(jPanel1, BorderLayout.CENTER);
      buttonGroup1.add(jRadioButton3);
      buttonGroup1.add(jRadioButton1);
    }
    JPanel jPanel1 = new JPanel();
    BorderLayout borderLayout1 = new BorderLayout();
    BorderLayout borderLayout2 = new BorderLayout();
    ButtonGroup Axisgroup = new ButtonGroup();
    Box box1 = Box.createHorizontalBox();
    JRadioButton xaxis = new JRadioButton();
    JRadioButton yaxis = new JRadioButton();
    JRadioButton zaxis = new JRadioButton();
    Box box2 = Box.createVerticalBox();
    JLabel jLabel1 = new JLabel();
    JLabel jLabel2 = new JLabel();
    Box box3 = Box.createHorizontalBox();
    JRadioButton jRadioButton1 = new JRadioButton();
    JRadioButton jRadioButton2 = new JRadioButton();
    JRadioButton jRadioButton3 = new JRadioButton();
    Box box4 = Box.createHorizontalBox();
    Component component1 = Box.createGlue();
    Component component2 = Box.createGlue();
    ButtonGroup buttonGroup1 = new ButtonGroup();
    Component component3 = Box.createGlue();
    Component component4 = Box.createGlue();
    Component component5 = Box.createGlue();
    Box box5 = Box.createHorizontalBox();
    JTextField jTextField1 = new JTextField();
    JTextField jTextField2 = new JTextField();
    Component component6 = Box.createGlue();
    Component component7 = Box.createGlue();
    JLabel jLabel3 = new JLabel();
    Component component8 = Box.createGlue();
    Component component9 = Box.createGlue();
    Component component10 = Box.createGlue();
    Component component11 = Box.createGlue();
    /**
     * border1 must stay declared before border2, since field initializers run in textual order and
     * border2 wraps it.
     */
    Border border1 = BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140));
    Border border2 = new TitledBorder(border1,"Define treshold");
    Component component12 = Box.createGlue();
    Box box6 = Box.createHorizontalBox();
    Box box7 = Box.createHorizontalBox();
    JLabel jLabel4 = new JLabel();
    JLabel jLabel5 = new JLabel();
    Box box8 = Box.createHorizontalBox();
    Component component13=Box.createGlue();
    JLabel jLabel6 = new JLabel();
    Box box9 = Box.createHorizontalBox();
    JLabel jLabel7 = new JLabel();
    Component component14 = Box.createGlue();
    Box box10 = Box.createHorizontalBox();
    Component component15=Box.createGlue();
    JLabel jLabel8 = new JLabel();
    /**
     * Between mode shows the second field and the word "and", so both bounds can be edited.
     */
    public void jRadioButton3_actionPerformed(ActionEvent e) {
        jTextField2.setVisible(true);
        jLabel3.setVisible(true);
        mode=3;
    }
    /**
     * Below mode hides the second field; tresh2 keeps its last value but is ignored.
     */
    public void jRadioButton2_actionPerformed(ActionEvent e) {
        jTextField2.setVisible(false);
        jLabel3.setVisible(false);
        mode=2;
    }
    public void jRadioButton1_actionPerformed(ActionEvent e) {
        jTextField2.setVisible(false);
        jLabel3.setVisible(false);
        mode=1;
    }
    /**
     * Enter in the first field parses the text and falls back to 0 on anything unparsable such as
     * "" or "abc". It then writes back the canonical form, so "5" becomes "5.0" and "abc" becomes
     * "0.0"; typing "NaN" stores NaN, which makes every comparison in GetPointList false.
     */
    public void jTextField1_actionPerformed(ActionEvent e) {
      try {
        tresh1 = Float.valueOf(jTextField1.getText()).floatValue();
      }catch (NumberFormatException nunum) {
        tresh1=0;
      }
        jTextField1.setText(Float.toString(tresh1));
    }
    /**
     * Same parse as the Enter handler, run when the field loses focus, so leaving the field also
     * commits its value.
     */
    public void jTextField1_focusLost(FocusEvent e) {
      try {
        tresh1 = Float.valueOf(jTextField1.getText()).floatValue();
      }catch (NumberFormatException nunum) {
        tresh1=0;
      }
        jTextField1.setText(Float.toString(tresh1));
    }
    /**
     * Enter in the second field, with the same parse, fallback to 0 and rewrite as the first
     * field, stored in tresh2.
     */
    public void jTextField2_actionPerformed(ActionEvent e) {
        try {
          tresh2 = Float.valueOf(jTextField2.getText()).floatValue();
        }catch (NumberFormatException nunum) {
          tresh2=0;
        }
        jTextField2.setText(Float.toString(tresh2));
    }

    /**
     * Commits tresh2 on focus loss, mirroring the first field.
     */
    public void jTextField2_focusLost(FocusEvent e) {
        try {
          tresh2 = Float.valueOf(jTextField2.getText()).floatValue();
        }catch (NumberFormatException nunum) {
          tresh2=0;
        }
        jTextField2.setText(Float.toString(tresh2));
    }
    /**
     * Axis buttons store 1, 2 or 3; GetPointList maps these to data indices 0 to 2.
     */
    public void xaxis_actionPerformed(ActionEvent e) {
        axis=1;
    }
    public void yaxis_actionPerformed(ActionEvent e) {
        axis=2;
    }
    public void zaxis_actionPerformed(ActionEvent e) {
        axis=3;
    }
    /*
      Return boolean truthtable. Truth value of a boolean is the evaluated truth of the corresponding vector Field position;
    */
    public boolean[] GetPointList(Vxf_field pointData) {
        // One entry per point; Java initialises every entry to false, which is what an
        // unrecognised mode returns, and a size of 0 gives an empty array.
        boolean truthtable[]=new boolean[pointData.Getsize()];
        // Axis 1 to 3 becomes index 0 to 2 into each point's Getdata array.
        int element=axis-1;
        // Local copies, so the swap below changes only these bounds.
        float temp, low=tresh1, high=tresh2;
        if (mode==3) {
            // Swaps so low is the lower bound; tresh1 and tresh2 keep the order the fields show.
            if (low>high) {
                temp=low;
                low=high;
                high=temp;
            }
            for (int i=0; i<truthtable.length; i++) {
                // Strict on both sides: with tresh1 5 and tresh2 2, low becomes 2 and high 5, so a
                // value of 3 gives true while 2 and 5 give false.
                truthtable[i]=((pointData.GetElement(i).Getdata()[element]>low)&&(pointData.GetElement(i).Getdata()[element]<high));
            }
        } else if (mode==1){
            for (int i=0; i<truthtable.length; i++) {
                // A value equal to tresh1 gives false; tresh2 is not used in this mode.
                truthtable[i]=(pointData.GetElement(i).Getdata()[element]>tresh1);
            }
        } else if (mode==2){
            for (int i=0; i<truthtable.length; i++) {
                // Strictly below tresh1, so equality again gives false.
                truthtable[i]=(pointData.GetElement(i).Getdata()[element]<tresh1);
            }
        }
      return truthtable;
    }
}
