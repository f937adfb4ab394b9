/*
 * Editor panel for particle emitter settings: eight float inputs and one colour-with-transparency
 * input, stacked vertically. The floats cover lifespan, start size, start speed and emission cone
 * angle, each with a variation input. The box sits WEST inside a panel placed NORTH, so the inputs
 * keep their preferred size in the top-left corner. linktoblock passes the address and sub flag to
 * all nine inputs, then sets the background. No input here is enabled or disabled by a flag.
 */
package ralbenia;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JPanel;

public class input_partemitterprops extends JComponent
{
  input_float inSpeedstart=new input_float("Start Speed:","Part_speed","The mean initial speed of a newly generated particle","");
  input_float inSpeedVar=new input_float("Speed Variation:","Part_Speedvar","The random variation around mean speed","");
  /**
   * Only the lifespan input passes a unit suffix, " seconds"; every other float input passes an
   * empty string.
   */
  input_float inLifespan=new input_float("Duration of Life:","Part_Lifespan","how long a single particle will exist on average"," seconds");
  input_float inLifespvar=new input_float("Lifetime Variation:","Part_Lifevar","how much life duration will vary around mean value","");
  input_float inEmitangle=new input_float("Emission Cone Angle:","Part_emitcone","The maximum conic variation angle of the particles initial direction","");
  input_float inEmitAngleVar=new input_float("Em.Cone Angle Var.:","Part_emitconevar","how much the maximum conic emission angle will vary around mean value - should create a zone with less frequent emissions","");
  input_float inStartsize=new input_float("Start Size:","Part_Startsize","A scaling factor for the particles","");
  input_float inStartsizevar=new input_float("Start Size Variation:","Part_Sizevar","Variation of the particle size","");
  /**
   * input_color4 takes two IDs, one for transparency and one for colour, so this single input
   * covers two entries in the block.
   */
  input_color4 inStartcolor=new input_color4("Starting Color and transparency:","part_sc4trans","part_sc4color","the color and Transparency level the particles will start with. \n Will be overrun by a Color Modifier if present");

  JPanel jPanel1 = new JPanel();
  BorderLayout borderLayout1 = new BorderLayout();
  BorderLayout borderLayout2 = new BorderLayout();
  Box box1 = Box.createVerticalBox();
  public input_partemitterprops()
  {
    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }
  private void jbInit() throws Exception
  {
    // The box from the field initializer is replaced before use, and only this one is added.
    box1 = Box.createVerticalBox();
    jPanel1.setLayout(borderLayout1);
    this.setLayout(borderLayout2);
    this.add(jPanel1, BorderLayout.NORTH);
    // WEST keeps the box at its preferred width instead of stretching it across the panel.
    jPanel1.add(box1, BorderLayout.WEST);
    // Display order, with lifespan first, follows these add calls rather than the order in which
    // the fields are declared.
    box1.add(inLifespan);
    box1.add(inLifespvar);
    box1.add(inStartsize);
    box1.add(inStartsizevar);
    box1.add(inSpeedstart);
    box1.add(inSpeedVar);
    box1.add(inEmitangle);
    box1.add(inEmitAngleVar);
    box1.add(inStartcolor);
  }

  public void linktoblock(int adress,boolean issub)
  {
    inSpeedstart.linktoblock(adress,issub);
    inSpeedVar.linktoblock(adress,issub);
    inLifespan.linktoblock(adress,issub);
    inLifespvar.linktoblock(adress,issub);
    inEmitangle.linktoblock(adress,issub);
    inEmitAngleVar.linktoblock(adress,issub);
    inStartsize.linktoblock(adress,issub);
    inStartsizevar.linktoblock(adress,issub);
    inStartcolor.linktoblock(adress,issub);
    Color tc;
    if(issub)tc=GUI.frame.Subcolor;
    else tc=GUI.frame.normcolor;
    box1.setBackground(tc);
    jPanel1.setBackground(tc);
    this.setBackground(tc);
  }

}
