/*
 * Builds an editor panel for a capsule shape. One float input holds the radius and two XYZ vector
 * inputs hold the cap centers, stacked in a vertical box at the top of the component. linktoblock
 * points all three inputs at the same data block. It also tints the panels with GUI.frame's
 * sub-block colour or normal colour, depending on issub.
 */
package ralbenia;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JPanel;


public class input_hvkcapsule extends JComponent
{
  
 input_float radius = new input_float("Capsule Radius:","hvk_capsuleradius","The radius of the cylinder and the end caps","");
 input_XYZ_Vector firstpoint=new input_XYZ_Vector("First Cap Center:","hvk_Capsuleend1","Center of the first half-sphere cap and end point of the cylinder axis");
 input_XYZ_Vector secondpoint=new input_XYZ_Vector("Second Cap Center:","hvk_Capsuleend2","Center of the second half-sphere cap and end point of the cylinder axis");

  
    JPanel jPanel1 = new JPanel();
    BorderLayout borderLayout1 = new BorderLayout();
    BorderLayout borderLayout2 = new BorderLayout();

  
    Box box1 = Box.createVerticalBox();
 
    
    
    
  public input_hvkcapsule()
  {
    try
    {
      jbInit();
    }
    catch(Exception ex)
    {
      ex.printStackTrace();
    }

    
  }
  // Component initialization
  private void jbInit() throws Exception
  {  
    // Field initializers have already run before the constructor body, so this replaces the box
    // they created. Only this new box is added to the panel below.
    box1 = Box.createVerticalBox();

  

    setLayout(borderLayout1);
    jPanel1.setLayout(borderLayout2);

    add(jPanel1, BorderLayout.NORTH);
   jPanel1.add(box1, BorderLayout.NORTH);
   
    box1.add(radius);
    box1.add(firstpoint);
    box1.add(secondpoint);

      
  }
  

   public void linktoblock(int adress,boolean issub)
  {
    firstpoint.linktoblock(adress,issub);
    secondpoint.linktoblock(adress,issub);
    radius.linktoblock(adress,issub);

    Color tc;
    if(issub)
        tc=GUI.frame.Subcolor;
    else
        tc=GUI.frame.normcolor;
    jPanel1.setBackground(tc);
    box1.setBackground(tc);
    this.setBackground(tc);
 }
  
}
