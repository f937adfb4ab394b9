/*
 * Edits one string field of a block through a labelled text box. linktoblock stores the block
 * address and loads the current string for the ID into the field. When the user presses Enter, the
 * adapter calls jTextField1_actionPerformed, which writes the field's text back under the same
 * address and ID.
 */
package ralbenia;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;

import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class input_Textfield extends JComponent
{

/**
 * This Class will keep a Textfield
 */
int adress ;
String IDString;

  public input_Textfield(String Label, // this label will be on this input
                         String ID_String, //which datablock is this?Where to write
                         String Tooltip) //this will be the tooltip
  {
     IDString = ID_String;
    try {
      jbInit(Label,Tooltip);
    }
    catch(Exception ex) {
      ex.printStackTrace();
    }
  }

  //Component initialization
  private void jbInit(String Label,String Tooltip) throws Exception  {
    component1 = Box.createGlue();
    box1 = Box.createHorizontalBox();
    this.setLayout(borderLayout1);
    jPanel1.setLayout(borderLayout2);
    jLabel1.setMaximumSize(new Dimension(200, 15));
    jLabel1.setMinimumSize(new Dimension(60, 15));
    jLabel1.setPreferredSize(new Dimension(60, 15));
    jLabel1.setToolTipText(Tooltip);
    jLabel1.setText(Label);
    // Placeholder text only; linktoblock replaces it with the stored value.
    jTextField1.setText("jTextField1");
    // A JTextField fires its action event on Enter, so edits are saved only when Enter is pressed,
    // not on every keystroke or on focus loss.
    jTextField1.addActionListener(new input_Textfield_jTextField1_actionAdapter(this));
    this.add(jPanel1,  BorderLayout.NORTH);
    jPanel1.add(box1, BorderLayout.NORTH);
    box1.add(jLabel1);
    box1.add(component1);
    box1.add(jTextField1);
  }
  JPanel jPanel1 = new JPanel();
  BorderLayout borderLayout1 = new BorderLayout();
  BorderLayout borderLayout2 = new BorderLayout();
  JLabel jLabel1 = new JLabel();
  JTextField jTextField1 = new JTextField();
  Box box1 = Box.createHorizontalBox();
  Component component1 = Box.createGlue();

  public void jTextField1_actionPerformed(ActionEvent e) 
  {
     String value = jTextField1.getText();
     // Writes the whole text as it stands, with no trimming or checks, under the ID passed to the
     // constructor.
     GUI.frame.datafile.SetStringValue(adress,IDString,value);
  }

  //link to this block when drawing tool
  public void linktoblock(int Blockadress, boolean subblock)
  { adress = Blockadress;

    // Loading overwrites any unsaved typing from the previous block.
    jTextField1.setText(GUI.frame.datafile.GetStringValue(adress,IDString));
    // Select color for this block
    Color tc;
    if (subblock)
      tc = GUI.frame.Subcolor;
     else
      tc = GUI.frame.normcolor;
    this.setBackground(tc);
    jLabel1.setBackground(tc);
    jPanel1.setBackground(tc);
  }
}
