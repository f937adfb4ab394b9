/*
 * Dialog that lists the skeleton names passed to its constructor in a combo box, with a Load
 * button, a warning text and a Cancel button along the bottom. Load stores the chosen position in
 * index, sets canceled to false and disposes the dialog. Cancel only disposes it. After the dialog
 * closes, a caller reads canceled first and uses index only when canceled is false.
 */
package ralbenia;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

public class SkeletonMenu1 extends JDialog implements ActionListener  {
  public SkeletonMenu1(String[] Skeletonliste) {

    try {
      // Assigned before jbInit because jbInit builds the combo box from this array; the field
      // initializer has already run by this point, so this replaces the one-entry default.
      this.Skeletonlist=Skeletonliste;
      jbInit();
    }
      catch(Exception e) {
      e.printStackTrace();
    }
  }
  private void jbInit() throws Exception  {
    component2 = Box.createGlue();
    box4 = Box.createVerticalBox();
    box3 = Box.createHorizontalBox();
    jPanel1.setMinimumSize(new Dimension(400, 200));
    jPanel1.setPreferredSize(new Dimension(400, 120));
    jPanel1.setBorder(border4);
    jPanel1.setMaximumSize(new Dimension(400, 200));
    jPanel1.setLayout(borderLayout1);
    component1 = Box.createGlue();
    box2 = Box.createHorizontalBox();
    box1 = Box.createVerticalBox();

    Cancelbutton.setToolTipText("");
    Cancelbutton.setText("Cancel");
    Cancelbutton.addActionListener(new SkeletonMenu_Cancelbutton_actionAdapter(this));

    // Replaces the empty combo box created by the field initializer, so the entries shown are
    // exactly Skeletonlist, in its order.
    jComboBox1 = new JComboBox(Skeletonlist);
    getContentPane().setLayout(borderLayout2);
    jButton1.setText("Load");
    jButton1.addActionListener(new SkeletonMenu_jButton1_actionAdapter(this));
    jLabel2.setFont(new Font("Dialog", Font.BOLD, 20));
    jLabel2.setToolTipText("");
    jLabel2.setText("Warning!");
    jLabel3.setText("This will discard most of the file,");
    jLabel4.setText("leaving only the shape and the new Bone Structure!");
    getContentPane().add(jPanel1, BorderLayout.CENTER);
    jPanel1.add(box1, BorderLayout.NORTH);

    box1.add(box2);
    box2.add(jLabel1);
    box2.add(component1);
    box2.add(jComboBox1);
    box2.add(jButton1);
    box1.add(box3);
    box3.add(box4);

    box3.add(component2);
    box4.add(jLabel2);
    box4.add(jLabel3);
    box4.add(jLabel4);
    getContentPane().add(Cancelbutton, BorderLayout.SOUTH);
    }
    String[] Skeletonlist = {""};

  JPanel jPanel1 = new JPanel();
  BorderLayout borderLayout1 = new BorderLayout();
  Border border1 = BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140));
  Border border2 = new TitledBorder(border1,"Parametric Skinning");
  JButton Cancelbutton = new JButton();
    /**
     * Position of the chosen entry in Skeletonlist; it stays 0 unless Load is pressed, so it has
     * no meaning while canceled is true. With a list of {"a","b"} and "b" chosen, it becomes 1.
     */
    public int index;
    /**
     * Stays true until Load sets it to false, so Cancel or closing the window counts as cancel.
     */
    public boolean canceled = true;
  BorderLayout borderLayout2 = new BorderLayout();


  public void actionPerformed(ActionEvent actionEvent) {
    if (actionEvent.getSource() == Cancelbutton) {
      dispose();
    }
  }


  Border border3 = BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140));
  Border border4 = new TitledBorder(border3,"Parametric Skinning: Step 1");
  Box box1 = Box.createVerticalBox();
  Box box2 = Box.createHorizontalBox();
  JLabel jLabel1 = new JLabel("Select Skeleton: ");
  Component component1 = Box.createGlue();
  JComboBox jComboBox1 = new JComboBox();
  JButton jButton1 = new JButton();
  JLabel jLabel2 = new JLabel();
  JLabel jLabel3 = new JLabel();
  JLabel jLabel4 = new JLabel();
  Box box3 = Box.createHorizontalBox();
  Box box4 = Box.createVerticalBox();
  Component component2 = Box.createGlue();



public void jComboBox1_actionPerformed(ActionEvent e) {
}

public void Cancelbutton_actionPerformed(ActionEvent e) {
  dispose();
}

public void jButton1_actionPerformed(ActionEvent e) {
    // getSelectedIndex returns -1 when the combo box has no selection, for example with an empty
    // list, so index can be -1 even when canceled is false.
    index = jComboBox1.getSelectedIndex();
    canceled=false;
    dispose();
}




}
