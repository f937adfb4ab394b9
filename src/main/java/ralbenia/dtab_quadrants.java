/*
 * Offers eight checkboxes, one per sign octant of 3D space, arranged around a cross image, and
 * uses them to filter points. GetPointList classifies each element of a Vxf_field by the signs of
 * its components 0, 1 and 2. For each point it copies the state of the matching checkbox, read at
 * the moment of the call, so the result follows whatever the user has ticked by then.
 */
package ralbenia;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

public class dtab_quadrants extends JComponent {
    BorderLayout borderLayout1 = new BorderLayout();
    JPanel jPanel1 = new JPanel();
    BorderLayout borderLayout2 = new BorderLayout();
    Border border1 = BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140));
    Border border2 = new TitledBorder(border1,"Select Quadrants");
    JPanel jPanel2 = new JPanel();
    /**
     * Names encode the sign on each axis in X, Y, Z order, with m for negative and p for positive,
     * matching the box labels.
     */
    JCheckBox mXmYpZ = new JCheckBox();
    JCheckBox mXmYmZ = new JCheckBox();
    JCheckBox pXmYpZ = new JCheckBox();
    JCheckBox pXmYmZ = new JCheckBox();
    JCheckBox mXpYpZ = new JCheckBox();
    JCheckBox mXpYmZ = new JCheckBox();
    XYLayout xYLayout1 = new XYLayout();
    JCheckBox pXpYpZ = new JCheckBox();
    JCheckBox pXpYmZ = new JCheckBox();
    /**
     * The image is looked up as a resource relative to NibleMainFrame's class.
     */
    ImageIcon crossIcon = new ImageIcon(NibleMainFrame.class.getResource("cross.png"));
    JLabel jLabel1 = new JLabel();
    Border border3 = BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140));
    Border border4 = new TitledBorder(border3,"Select Quadrants to delete");

    public dtab_quadrants() {
        try {
            jbInit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
        this.setLayout(borderLayout1);
        jPanel1.setLayout(borderLayout2);
        jPanel1.setBorder(border4);
        // Absolute layout: each child is placed at the fixed x, y pixels given in its
        // XYConstraints, so the panel's 330x200 size must hold them all.
        jPanel2.setLayout(xYLayout1);
        mXmYpZ.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 20));
        mXmYpZ.setText("-X -Y +Z");
        mXmYmZ.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 20));
        mXmYmZ.setText("-X -Y -Z");
        pXmYpZ.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 20));
        pXmYpZ.setContentAreaFilled(false);
        pXmYpZ.setText("+X -Y +Z");
        pXmYmZ.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 20));
        pXmYmZ.setText("+X -Y -Z");
        mXpYpZ.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 20));
        mXpYpZ.setContentAreaFilled(false);
        mXpYpZ.setText("-X +Y +Z");
        mXpYmZ.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 20));
        mXpYmZ.setForeground(Color.darkGray);
        mXpYmZ.setContentAreaFilled(false);
        mXpYmZ.setText("-X +Y -Z");
        jPanel2.setMinimumSize(new Dimension(330, 200));
        jPanel2.setPreferredSize(new Dimension(330, 200));
        pXpYpZ.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 20));
        pXpYpZ.setForeground(Color.darkGray);
        pXpYpZ.setText("+X +Y +Z");
        pXpYmZ.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 20));
        pXpYmZ.setForeground(Color.darkGray);
        pXpYmZ.setText("+X +Y -Z");
        jLabel1.setForeground(Color.darkGray);
        jLabel1.setIcon(crossIcon);
        this.add(jPanel1, BorderLayout.NORTH);
        jPanel1.add(jPanel2, BorderLayout.SOUTH);
        // +X boxes sit on the right and -X on the left; +Z rows lie at the top (y 15 and 50) and
        // -Z at the bottom (130 and 160). Each -Y box is placed lower and further left than its +Y
        // partner, which draws the octants in perspective around the cross at (90, 0).
        jPanel2.add(pXpYpZ, new XYConstraints(250, 15, -1, -1));
        jPanel2.add(pXmYpZ, new XYConstraints(220, 50, -1, -1));
        jPanel2.add(pXpYmZ, new XYConstraints(250, 130, -1, -1));
        jPanel2.add(pXmYmZ, new XYConstraints(220, 160, -1, -1));
        jPanel2.add(jLabel1, new XYConstraints(90, 0, -1, -1));
        jPanel2.add(mXpYmZ, new XYConstraints(90, 130, -1, -1));
        jPanel2.add(mXpYpZ, new XYConstraints(90, 15, -1, -1));
        jPanel2.add(mXmYpZ, new XYConstraints(50, 50, -1, -1));
        jPanel2.add(mXmYmZ, new XYConstraints(50, 160, -1, -1));
    }
    
    // Marks each point whose octant checkbox is selected; zero counts as negative.
    public boolean[] GetPointList(Vxf_field pointData){
        // One flag per point, index-aligned with the field; each element needs at least three
        // components.
        boolean[] truthtable = new boolean[pointData.Getsize()];
        for(int i = 0; i<truthtable.length;i++){
            Vectorxf temp = pointData.GetElement(i);
            // Example: (1, 0, -2) fails both the Y and the Z test, so it maps to the +X -Y -Z box.
            if (temp.GetElement(0)>0){
            	if (temp.GetElement(1)>0){
            		if (temp.GetElement(2)>0){
            			truthtable[i]=pXpYpZ.isSelected();
            		}else{
            			truthtable[i]=pXpYmZ.isSelected();
            		}
            	}else{
            		if (temp.GetElement(2)>0){
            			truthtable[i]=pXmYpZ.isSelected();
            		}else{
            			truthtable[i]=pXmYmZ.isSelected();
            		}
            	}
            }else{
            	// Here X is zero or negative, and the same Y-then-Z split picks one of the four -X
            	// boxes.
            	if (temp.GetElement(1)>0){
            		if (temp.GetElement(2)>0){
            			truthtable[i]=mXpYpZ.isSelected();
            		}else{
            			truthtable[i]=mXpYmZ.isSelected();
            		}
            	}else{
            		if (temp.GetElement(2)>0){
            			truthtable[i]=mXmYpZ.isSelected();
            		}else{
            			truthtable[i]=mXmYmZ.isSelected();
            		}
            	}
            }
        }
        // Points are only marked, not removed; acting on the flags is left to the caller.
        return truthtable;
    }

}
