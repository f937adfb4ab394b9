/*
 * Edits a block's mesh radius as a float field next to an Estimate button. linktoblock passes the
 * block address and sub-block flag on to the float input and sets the colours. The button asks the
 * data file to run "CalcRadius" on that address, then refreshes the GUI so the field shows the new
 * value.
 */
package ralbenia;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;

public class input_Meshradius extends JComponent
{

/**
 * This Class is for the Meshradius block in triangle nodes
 */

  input_float Valuein = new input_float("Mesh Radius:","Meshradius",
  "Decides on the visibility in Oblivion: the bigger, the further away the object is fading. When generated: Radius of the sphere containing all vertices.","");

  public input_Meshradius() {
    try {
      jbInit();
    }
    catch(Exception ex) {
      ex.printStackTrace();
    }
  }

  //Component initialization
  private void jbInit() throws Exception  {
   component1 = Box.createGlue();
    box1 = Box.createHorizontalBox();
    this.setLayout(borderLayout1);
    jPanel1.setLayout(borderLayout2);
    jButton1.setToolTipText("Calculate the radius of the sphere containing all points of this Mesh");
    jButton1.setText("Estimate");
    jButton1.addActionListener(new input_Meshradius_jButton1_actionAdapter(this));
    // Both the panel and this component are capped at 300 by 21 pixels, so the row keeps one line
    // height inside larger layouts.
    jPanel1.setMaximumSize(new Dimension(300, 21));
    this.setMaximumSize(new Dimension(300, 21));
    this.add(jPanel1,  BorderLayout.CENTER);
    box1.add(Valuein);
    box1.add(jButton1);
    box1.add(component1);
    jPanel1.add(box1,  BorderLayout.CENTER);
  }
  JPanel jPanel1 = new JPanel();
  BorderLayout borderLayout1 = new BorderLayout();
  BorderLayout borderLayout2 = new BorderLayout();
  Box box1 = Box.createHorizontalBox();
  JButton jButton1 = new JButton();
  Component component1 = Box.createGlue();

    int Adress;

  public void jButton1_actionPerformed(ActionEvent e) 
  {
    // Uses the address from the last linktoblock call; before any call it is 0.
    GUI.frame.datafile.DoFunction(Adress,"CalcRadius");
    GUI.frame.blockGUIupdate();
  }
  // link to this block when drawing tool
  public void linktoblock(int adress,boolean subblock)
  {
      Adress = adress;
      // The float input keeps its own address copy, so it has to be linked here as well or it
      // would keep editing the previous block.
      Valuein.linktoblock(Adress,subblock);
      //select color because of sub block or not
      Color tc;
      if (subblock)
        tc = GUI.frame.Subcolor;
      else
        tc = GUI.frame.normcolor;
      this.setBackground(tc);
      jPanel1.setBackground(tc);
      jButton1.setBackground(tc);
  }
}
