/*
 * Swing component that shows a label and a scrolling list of the names of the blocks that a data
 * block references as bones, inside a titled panel. linktoblock reads the block's "Bonelist" int
 * array from NibleMainFrame.datafile and maps each entry to its block name for the list. It then
 * tints the component and several children with one of two frame colours. The constructor builds
 * the layout through jbInit and prints any exception rather than throwing it.
 */
package ralbenia;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;


public class Input_SkinInstanceList extends JComponent {
  /**
   * Block address last passed to linktoblock.
   */
  int adress;
  int IDString;
  int[] Blocklist;
  String[] Namelist;

  public Input_SkinInstanceList() {
    try {
      jbInit();
    }
    catch(Exception ex) {
      ex.printStackTrace();
    }
  }
  private void jbInit() throws Exception {
	this.component1 = Box.createGlue();
	setLayout(borderLayout1);
    jPanel1.setLayout(borderLayout2);
    jPanel1.setBorder(border2);
    jPanel1.setMaximumSize(new Dimension(300, Integer.MAX_VALUE));
    jPanel1.setPreferredSize(new Dimension(300, 155));
    jLabel1.setText("Used Bones:");
    jScrollPane1.setMaximumSize(new Dimension(150, 32767));
    jScrollPane1.setMinimumSize(new Dimension(150, 80));
    jScrollPane1.setPreferredSize(new Dimension(150, 80));
    jPanel2.setLayout(borderLayout3);
    this.add(jPanel1, BorderLayout.CENTER);
    box2.add(jLabel1);
	// Glue under the label takes up spare height in the vertical box, so the label stays at the
	// top next to the list.
	box2.add(this.component1);
    box1.add(box2);
    box1.add(jScrollPane1);
    jScrollPane1.getViewport().add(jList1);
    jPanel1.add(jPanel2, BorderLayout.NORTH);
    jPanel2.add(box1, java.awt.BorderLayout.CENTER);

  }

  JPanel jPanel1 = new JPanel();
  BorderLayout borderLayout1 = new BorderLayout();
  BorderLayout borderLayout2 = new BorderLayout();
  Border border1 = BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140));
  Border border2 = new TitledBorder(border1,"Bone References");
  Box box1 = Box.createHorizontalBox();
  Box box2 = Box.createVerticalBox();
  JLabel jLabel1 = new JLabel();
  Component component1 = Box.createGlue();
  JScrollPane jScrollPane1 = new JScrollPane();
  JList jList1 = new JList();
  JPanel jPanel2 = new JPanel();
  BorderLayout borderLayout3 = new BorderLayout();

  public void linktoblock(int Blockadress,boolean issub) {
    adress = Blockadress;
    // Blocklist and Namelist stay index-aligned: list row i shows the name of block Blocklist[i],
    // so a selected row maps back to a block number by the same index.
    Blocklist = NibleMainFrame.datafile.GetIntArrayValue(adress, "Bonelist");
    Namelist = new String[Blocklist.length];
    for (int i = 0; i < Blocklist.length; i++) {
      Namelist[i]=NibleMainFrame.datafile.getBlockname(Blocklist[i]);
    }
    jList1.setListData(Namelist);
    this.validate();

    Color tc;
    // issub picks Subcolor for sub-blocks and normcolor otherwise; the colour goes to four of the
    // components below.
    if(issub)
      tc = GUI.frame.Subcolor;
    else
      tc = GUI.frame.normcolor;

    this.setBackground(tc);
    jLabel1.setBackground(tc);
    jPanel2.setBackground(tc);
    jScrollPane1.setBackground(tc);

  }
}
