/*
 * A row made of a label, a text field and a unit label that shows and edits one float in
 * GUI.frame.datafile, chosen by a block address and an ID string. jbInit lays out the row, and
 * linktoblock later points it at another block, reloads the text and recolours it. Pressing Enter
 * or leaving the field parses the text, writes it back with SetFloatValue and then calls
 * blockGUIupdate. The field's two adapter classes call back into this component.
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

/**
 * Panel zum 1D-float eingeben
 */

public class input_float extends JComponent {
    BorderLayout borderLayout1 = new BorderLayout();

    /**
     * Together with adress, selects which float in the datafile this row reads and writes.
     */
    String ID_String;
    /**
     * Used for every read and write; stays 0 after the second constructor until linktoblock sets
     * it.
     */
    int adress;

    /**
     * Last parsed value, 0 after text that does not parse.
     */
    float value;
    
    /**
     * If jbInit throws, the trace is printed and the stored value is still loaded into the field.
     */
    public input_float(String Labelstring,String IDString,String tooltip,String unitstring,int Blockadress) {
        try {
            ID_String=IDString;
            jbInit(Labelstring,tooltip,unitstring);
        } catch(Exception ex) {
            ex.printStackTrace();
        }
        adress=Blockadress;
        Inputfield.setText(Float.toString(GUI.frame.datafile.GetFloatValue(adress,ID_String)));        
     }

    /**
     * Leaves adress at 0 and the "jTextField1" placeholder showing, so linktoblock must run before
     * the row shows or writes real data.
     */
    public input_float(String Labelstring,String IDString,String tooltip,String unitstring) {
        try {
            ID_String=IDString;
            jbInit(Labelstring,tooltip,unitstring);
        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    private void jbInit(String Labelstring,String tooltip,String unitstring) throws Exception {
        // Replaces the glue and box made by the field initializers before anything is added to
        // them.
        component1 = Box.createGlue();
        box1 = Box.createHorizontalBox();

        Inputfield.setMaximumSize(new Dimension(70, 21));
        Inputfield.setMinimumSize(new Dimension(70, 21));
        Inputfield.setPreferredSize(new Dimension(70, 21));
        Inputfield.setText("jTextField1");
        Inputfield.setHorizontalAlignment(SwingConstants.TRAILING);
        // Both listeners lead to the same parse-and-store path, so the value is saved on Enter or
        // on tabbing away.
        Inputfield.addFocusListener(new input_float_Inputfield_focusAdapter(this));
        Inputfield.addActionListener(new input_float_Inputfield_actionAdapter(this));

        Label.setName("");
        Label.setDoubleBuffered(true);
        Label.setMaximumSize(new Dimension(150,21));
        Label.setMinimumSize(new Dimension(150,21));
        Label.setPreferredSize(new Dimension(150,21));
        Label.setText(Labelstring); 
        Label.setToolTipText(tooltip);
        setForeground(Color.lightGray);
        // Label 150 plus field 70 plus unit 80 gives the 300 width; the trailing glue takes any
        // extra up to 800.
        setMinimumSize(new Dimension(300, 21));
        setPreferredSize(new Dimension(300, 21));
        setMaximumSize(new Dimension(800, 21));
        this.setLayout(borderLayout1);
        box1.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
        jPanel1.setLayout(borderLayout2);
        unit.setMaximumSize(new Dimension(80, 21));
        unit.setMinimumSize(new Dimension(80, 21));
        unit.setPreferredSize(new Dimension(80, 21));
        unit.setText(unitstring);
        box1.add(Label);
        box1.add(Inputfield);
        box1.add(unit);
        box1.add(component1);

        this.add(jPanel1, BorderLayout.CENTER);
        // Placed at the panel's north so the row keeps its 21 height.
        jPanel1.add(box1,BorderLayout.NORTH);
    }

    /**
     * Field initializers run before any constructor body, so these components exist when jbInit
     * runs although declared below it.
     */
    Box box1 = Box.createHorizontalBox();

    JTextField Inputfield = new JTextField();

    JLabel Label = new JLabel();
    Component component1 = Box.createGlue();
    JPanel jPanel1 = new JPanel();
    BorderLayout borderLayout2 = new BorderLayout();
    JLabel unit = new JLabel();
    
    
    /**
     * adress changes before the read so the field shows the new block's value; issub picks
     * Subcolor or normcolor for every part's background.
     */
    public void linktoblock(int Blockadress,boolean issub)
    {
        adress = Blockadress;
         Inputfield.setText(Float.toString(GUI.frame.datafile.GetFloatValue(adress,ID_String)));        
        Color tc;
        if (issub) { tc=GUI.frame.Subcolor;} else { tc=GUI.frame.normcolor;}
        
        box1.setBackground(tc);
        jPanel1.setBackground(tc);
        component1.setBackground(tc);
        unit.setBackground(tc);
        Label.setBackground(tc);
        this.setBackground(tc);      
    }

    /**
     * Acts on the children: false greys label and unit and makes the field neither enabled nor
     * editable.
     */
    public void setEnabled(boolean status)
    {	Inputfield.setEnabled(status);
		Inputfield.setEditable(status);
        
		Label.setEnabled(status);
		unit.setEnabled(status);

    }     

    /**
     * Text Float.valueOf rejects, such as "1,5" or an empty field, is stored as 0; the write comes
     * before blockGUIupdate so the refresh sees it.
     */
    public void Inputfield_actionPerformed(ActionEvent e) {
            try {
                value=Float.valueOf(Inputfield.getText());
            } catch (NumberFormatException nunum){
                value=0;
            }
            GUI.frame.datafile.SetFloatValue(adress,ID_String, value);
            GUI.frame.blockGUIupdate();
     
     }

    /**
     * Same path as Enter, so Enter followed by leaving the field writes the value twice.
     */
    public void Inputfield_focusLost(FocusEvent e) {
          try {
            value=Float.valueOf(Inputfield.getText());
         } catch (NumberFormatException nunum){
            value=0;
         }
        GUI.frame.datafile.SetFloatValue(adress,ID_String, value);
        GUI.frame.blockGUIupdate();
     }   
}
