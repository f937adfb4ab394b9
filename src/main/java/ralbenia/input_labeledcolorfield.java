/*
 * Places a fixed-width label with a tooltip and an input_colorfield side by side in one row. The
 * constructor gives the color field its function ID before the layout is built. linktoblock passes
 * the block address on to the color field and sets the background, using GUI.frame.Subcolor when
 * issub is true and GUI.frame.normcolor otherwise.
 */
package ralbenia;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class input_labeledcolorfield extends JComponent {
    public input_labeledcolorfield(String Label, String IDstring, String Tooltip) {
        IDString=IDstring;
        colfield.SetFunction(IDString);
        try {
            jbInit(Label, Tooltip);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    input_colorfield colfield=new input_colorfield("");
    int adress;
    String IDString;
    public void linktoblock(int Blockadress,boolean issub){
        adress=Blockadress;
        colfield.linktoblock(adress,issub);
        Color tc=null;
        if (issub) tc=GUI.frame.Subcolor;else tc=GUI.frame.normcolor;
        component1.setBackground(tc);
        box1.setBackground(tc);
        jLabel1.setBackground(tc);
        jPanel1.setBackground(tc);
        this.setBackground(tc);
    }
    JPanel jPanel1 = new JPanel();
    BorderLayout borderLayout1 = new BorderLayout();
    BorderLayout borderLayout2 = new BorderLayout();
    Box box1 = Box.createHorizontalBox();
    JLabel jLabel1 = new JLabel();
    Component component1 = Box.createGlue();

    private void jbInit(String Label, String Tooltip) throws Exception {
        // Replaces the glue and box made by the field initializers. linktoblock, which runs after
        // construction, colors these same new instances.
        component1 = Box.createGlue();
        box1 = Box.createHorizontalBox();
        this.setLayout(borderLayout1);
        jPanel1.setLayout(borderLayout2);
        jLabel1.setMaximumSize(new Dimension(150, 15));
        jLabel1.setMinimumSize(new Dimension(150, 15));
        jLabel1.setPreferredSize(new Dimension(150, 15));
        jLabel1.setToolTipText(Tooltip);
        jLabel1.setText(Label);
        this.add(jPanel1, BorderLayout.NORTH);
        jPanel1.add(box1, BorderLayout.WEST);
        box1.add(jLabel1, null);
        box1.add(component1, null);
        box1.add(colfield, null);
    }
}
