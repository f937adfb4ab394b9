/*
 * Shows one block as a collapsible section: a header row with a toggle button and a label sits
 * above a content panel that the button hides or shows. Setblock records the block index and fills
 * the label with that index plus the type string and name that NibleMainFrame.datafile returns for
 * it, so datafile must be set first.
 */
package ralbenia;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Inh_Blockcontainer extends JComponent {
    /**
     * True while jPanel2 is visible; the button text names the action the next click will take.
     */
    private boolean expanded = true;

    public Inh_Blockcontainer() {
        try {
            jbInit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
        box1 = Box.createHorizontalBox();
        jPanel1.setMinimumSize(new Dimension(200, 50));
        jPanel1.setPreferredSize(new Dimension(200, 52));
        // A JComponent has no layout manager unless one is set, so these bounds place the panel.
        jPanel1.setBounds(new Rectangle(0, 0, 400, 300));
        jPanel1.setLayout(borderLayout1);
        jButton1.setMaximumSize(new Dimension(60, 25));
        jButton1.setMinimumSize(new Dimension(60, 25));
        jButton1.setPreferredSize(new Dimension(60, 25));
        jButton1.setMargin(new Insets(2, 1, 2, 1));
        jButton1.setText("Collapse");
        jButton1.addActionListener(new Inh_Blockcontainer_jButton1_actionAdapter(this));
        jLabel1.setAlignmentX((float) 0.5);
        jLabel1.setText("temporal");
        this.setMinimumSize(new Dimension(200, 21));
        box1.add(jButton1);
        box1.add(jLabel1);
        jPanel1.add(jPanel2, BorderLayout.CENTER);
        jPanel1.add(box1, BorderLayout.NORTH);
        this.add(jPanel1);
    }

    /**
     * Field initializers run before the constructor body even though they appear after jbInit, so
     * jbInit finds these objects ready.
     */
    JPanel jPanel1 = new JPanel();
    BorderLayout borderLayout1 = new BorderLayout();
    Box box1 = Box.createHorizontalBox();
    JButton jButton1 = new JButton();
    JLabel jLabel1 = new JLabel();
    JPanel jPanel2 = new JPanel();

    public void jButton1_actionPerformed(ActionEvent e) {
        // Each click flips between hiding jPanel2 with the button reading Expand and showing it
        // with the button reading Collapse.
        if (expanded == true) {
            jButton1.setText("Expand");
            expanded = false;
            jPanel2.setVisible(false);
        } else {
            jButton1.setText("Collapse");
            expanded = true;
            jPanel2.setVisible(true);
        }
    }

    private int myblock = 0;

    public void Setblock(int Blockadress) {
        myblock = Blockadress;
        // For example, Setblock(5) sets the label to two spaces, then 5: followed by the type
        // string and the name in brackets.
        jLabel1.setText("  " + myblock + ": " + NibleMainFrame.datafile.getBlocktypestring(myblock) + " (" + NibleMainFrame.datafile.getBlockname(myblock) + ")");
    }
}
