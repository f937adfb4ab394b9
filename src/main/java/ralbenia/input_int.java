/*
 * Shows one labelled integer setting of a data block next to a unit label, and writes edits back
 * to GUI.frame.datafile under its ID string. The five-argument constructor loads the value at
 * once. The four-argument one leaves placeholder text until linktoblock supplies an address, loads
 * the value and applies the background colour. Pressing Enter and losing focus both parse the
 * text, round it to an int, store it and call refreshall.
 */
package ralbenia;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;

import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;


public class input_int extends JComponent
{
  
    Box box1 = Box.createHorizontalBox();

    JTextField Inputfield = new JTextField();
    String ID_String;
    JLabel Label = new JLabel();
  Component component1 = Box.createGlue();
  
    /**
     * Last rounded value written to the data file by either handler.
     */
    int value;
    /**
     * Block address used for every read and write. It is set by the five-argument constructor or
     * by linktoblock.
     */
    int adress;
    
    
    public input_int(String Labelstring,String IDString,String Unitstring,String Tooltipstring,int Blockadress)
  {
    try
    {
       
        ID_String=IDString;
      jbInit(Labelstring,Unitstring,Tooltipstring);
    }
    catch(Exception ex)
    {
      ex.printStackTrace();
    }
    
    adress=Blockadress;
    Inputfield.setText(Integer.toString(GUI.frame.datafile.GetIntValue(this.adress,ID_String)));
  }
    
    public input_int(String Labelstring,String IDString,String Unitstring,String Tooltipstring)
  {
    try
    {
       
        ID_String=IDString;
      jbInit(Labelstring,Unitstring,Tooltipstring);
    }
    catch(Exception ex)
    {
      ex.printStackTrace();
    }

  }
  // Component initialization
 
private void jbInit(String Labelstring,String Unitstring,String Tooltipstring) throws Exception
  {

      Inputfield.setMaximumSize(new Dimension(70, 21));
      Inputfield.setMinimumSize(new Dimension(70, 21));
      Inputfield.setPreferredSize(new Dimension(70, 21));
      // Placeholder only. The stored value replaces it in the five-argument constructor or in
      // linktoblock.
      Inputfield.setText("jTextField1");
      Inputfield.setHorizontalAlignment(SwingConstants.TRAILING);
      
      Inputfield.addFocusListener(new input_int_Inputfield_focusAdapter(this));
      Inputfield.addActionListener(new input_int_Inputfield_actionAdapter(this));

      Label.setName("");
      Label.setDoubleBuffered(true);
      Label.setMaximumSize(new Dimension(150, 21));
      Label.setMinimumSize(new Dimension(150, 21));
      Label.setPreferredSize(new Dimension(150, 21));
      Label.setToolTipText(Tooltipstring);
      Label.setText(Labelstring);
      this.setForeground(Color.lightGray);
      this.setMinimumSize(new Dimension(21, 300));
      this.setPreferredSize(new Dimension(21, 300));
      this.setMaximumSize(new Dimension(21, 800));

      this.setLayout(borderLayout1);

    
    box1.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
    jPanel1.setLayout(borderLayout2);

    add(jPanel1, BorderLayout.CENTER);

    

    Unitlabel.setMaximumSize(new Dimension(80, 21));
    Unitlabel.setMinimumSize(new Dimension(80, 21));
    Unitlabel.setPreferredSize(new Dimension(80, 21));
    Unitlabel.setText(Unitstring);

    box1.add(Label);
    box1.add(Inputfield);
    box1.add(Unitlabel);
    box1.add(component1);

         
    jPanel1.add(box1, BorderLayout.NORTH);
  }
    
    JPanel jPanel1 = new JPanel();
    BorderLayout borderLayout1 = new BorderLayout();
    BorderLayout borderLayout2 = new BorderLayout();
  JLabel Unitlabel = new JLabel();

  public void linktoblock(int Blockadress,boolean issub)
  {
      Color tc;
    if(issub==true)
        tc=GUI.frame.Subcolor;
    else
        tc=GUI.frame.normcolor;
    
    box1.setBackground(tc);
    Label.setBackground(tc);
    Unitlabel.setBackground(tc);
    jPanel1.setBackground(tc);
    this.setBackground(tc);
    adress=Blockadress;

    // Reloads the displayed text from the newly linked block, discarding any unsaved edit in the
    // field.
    Inputfield.setText(Integer.toString(GUI.frame.datafile.GetIntValue(this.adress,ID_String)));

  }
  
   public void Inputfield_actionPerformed(ActionEvent e)
  {
      float val=0;
      // Parsing as a float accepts decimals and exponents. 2.6 becomes 3, and -2.5 becomes -2
      // because Math.round rounds halves up. 1e12 clamps to Integer.MAX_VALUE. Text that does not
      // parse leaves val at 0, so 0 is stored.
      try{val=Float.valueOf(Inputfield.getText());}
      catch (NumberFormatException nunum) {value=0;}
     this.value=Math.round(val);
     GUI.frame.datafile.SetIntValue(adress, ID_String, value);
    // the value may add or drop blocks (a flipper's frame count): parents, tree and block view follow
    GUI.frame.refreshall();
   }

   public void Inputfield_focusLost(FocusEvent e)
    {
     float val=0;
      try{val=Float.valueOf(Inputfield.getText());}
      catch (NumberFormatException nunum) {value=0;}
  this.value=Math.round(val);
     GUI.frame.datafile.SetIntValue(adress, ID_String, value);
      // Pressing Enter and then moving focus runs both handlers, so the same value can be written
      // and refreshed twice.
      GUI.frame.refreshall();
    }
   
}
