/*
 * Shows a labelled drop-down of link targets for one block field and writes the user's choice back
 * to the data file. linktoblock stores the block address, refills the list for the field ID and
 * selects the current link. A user pick then reaches jComboBox1_actionPerformed through its
 * adapter, which stores the value and rebuilds data, tree and GUI. linktoblock must run before any
 * pick, because the handler writes to the stored address.
 */
package ralbenia;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.Box;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class input_Linklist extends JComponent 
{

/**
 * This Class will keep a Linklist method
 */

  String IDString;
  /**
   * When true, the list starts with a "none" entry, so each combo index is one higher than its
   * position in the data file's list.
   */
  boolean allow_none;

  public input_Linklist(String Label, String Buttontext, //create new input with this label
                          String function,   //which function
                          boolean allownone) //allow "none" as a selectable value
  {
     // The function string serves both as the field ID for reads and writes and as the key for the
     // list of link targets.
     IDString = function;
     allow_none = allownone;

    try {
      jbInit(Label,Buttontext);
    }
    catch(Exception ex) {
      ex.printStackTrace();
    }
  }

  //Component initialization
  private void jbInit(String Label,String Buttontext) throws Exception  {
    // Field initializers have already run when the constructor calls this, so every component
    // exists; the glue and box are created again here before anything is added.
    component1 = Box.createGlue();
    box1 = Box.createHorizontalBox();
    jPanel1.setLayout(borderLayout1);
    this.setLayout(borderLayout2);
    jLabel1.setText(Label);
    jButton1.setText(Buttontext);
    jButton1.addActionListener(new input_Linklist_jButton1_actionAdapter(this));

    // For the "HavokCOs" field the button is hidden, leaving label and combo box.
    if (IDString.equals("HavokCOs")){
      jButton1.setVisible(false);
    }

    jComboBox1.addActionListener(new input_Linklist_jComboBox1_actionAdapter(this));
    jPanel1.add(box1,BorderLayout.CENTER);
    box1.add(jLabel1);
    box1.add(component1);
    box1.add(jComboBox1);
    box1.add(jButton1);
    this.add(jPanel1, BorderLayout.NORTH);
  }
  JPanel jPanel1 = new JPanel();
  Box box1 = Box.createHorizontalBox();
  BorderLayout borderLayout1 = new BorderLayout();
  BorderLayout borderLayout2 = new BorderLayout();
  JLabel jLabel1 = new JLabel();
  Component component1 = Box.createGlue();
  DefaultComboBoxModel boxmodel = new DefaultComboBoxModel();
  JComboBox jComboBox1 = new JComboBox(boxmodel);

  /**
   * Block address set by linktoblock; it stays 0 until then.
   */
  int Adress;
  JButton jButton1 = new JButton();

  public void jButton1_actionPerformed(ActionEvent e) 
  {

  }

  public void jComboBox1_actionPerformed(ActionEvent e) 
  {
    // only reaction if the user did that
    if (jComboBox1.hasFocus()){
      try{

        Object Selection = jComboBox1.getSelectedItem();
        if (Selection.toString().equals("none"))
        {
          // Picking "none" stores -1, the value linktoblock reads as no link.
          GUI.frame.datafile.SetIntValue(Adress,IDString,-1);
        }
        else
        {
        // Other entries are number strings from initTexList; if parsing fails the write is
        // skipped, but the rebuild below still runs.
        GUI.frame.datafile.SetIntValue(Adress,IDString,new Integer(Selection.toString()).intValue());
        }
      }
      catch(NumberFormatException  ex)
      {
      }


    GUI.frame.datafile.RebuildData();//while further link down, the numbers is always changing
    GUI.frame.rebuildtree();
    GUI.frame.blockGUIupdate();

     }//endif focus

  }
  // link to this block when drawing tool
  public void linktoblock(int adress,boolean issub)
  {   Adress = adress;
      initTexList();
      int aktlink = GUI.frame.datafile.GetIntValue(adress,IDString);
      // A negative link means none: index 0 selects the "none" entry, while -1 clears the
      // selection when "none" is not offered.
      if (aktlink <0)
        jComboBox1.setSelectedIndex(allow_none ? 0 : -1);
      else
      {
        // Example: targets {3, 7, 9} with allow_none and a current link of 7 select index 2, one
        // past 7's list position to step over "none".
        int[] list = GUI.frame.datafile.GetIntList(IDString);
        for(int i = 0;i<list.length;i++)
         if (aktlink == list[i])
          if (allow_none)
            jComboBox1.setSelectedIndex(i+1);
          else
            jComboBox1.setSelectedIndex(i);
      }
      // Select color for this block
      Color tc;
      if (issub)
        tc = GUI.frame.Subcolor;
      else
        tc = GUI.frame.normcolor;
      box1.setBackground(tc);
      jLabel1.setBackground(tc);
      component1.setBackground(tc);
      jPanel1.setBackground(tc);
      this.setBackground(tc);
  }



  //letzte Texturespeicheradresse holen und Liste aktuallsieren
  void initTexList()
  {
   // Rebuilds the combo on every call, so its entries follow the data file's current list for this
   // field ID.
   int[] tblist = GUI.frame.datafile.GetIntList(IDString);
   String[] tbslist = new String[tblist.length];
   Integer convint = new Integer(0);
    for(int i =0;i<tblist.length;i++)
      {
        convint = new Integer(tblist[i]);
        tbslist[i] = convint.toString();
      }
    try{
    jComboBox1.removeAllItems();
    // "none" must come first so that linktoblock's i+1 offset lines up.
    if (allow_none) jComboBox1.addItem("none");

    for(int i =0;i<tbslist.length;i++)
        jComboBox1.addItem(tbslist[i]);
    }
    catch (Exception ex){
    }
  }

}
