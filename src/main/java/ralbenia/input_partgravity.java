/*
 * Panel for a gravity modifier: an activation checkbox under "Psysmod_active", then force, radial
 * decay and axis inputs, stacked from the top. linktoblock binds all four inputs to the block,
 * then enables the three value inputs only while the block's flag is true. It finishes by applying
 * the sub or normal background. It matches the drag panel except for the range input.
 */
package ralbenia;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.Box;
import javax.swing.JPanel;

 public class input_partgravity extends JPanel
{
  /**
   * These entry IDs match input_partdrag's, so both panels edit the same values for a block.
   */
  input_XYZ_Vector In_Gravaxis=new input_XYZ_Vector("Gravity Axis:","Gravaxis","Not quite sure");
  input_float in_Gravstrength=new input_float("Gravity Force:","part_gravforce","how strong the particles will be influenced","");
  input_float in_Gravdecay=new input_float("Radial Decay:","part_grav_decay","how much gravity will get weaker with increasing distance","");
  BorderLayout borderLayout1 = new BorderLayout();
  Box box1 = Box.createVerticalBox();
  input_option aktivgrav=new input_option("Activate Gravity Modifier","Psysmod_active","Creates a force influencing the particles route of movement");

  public input_partgravity()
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
    box1 = Box.createVerticalBox();
    this.setLayout(borderLayout1);
    this.add(box1, BorderLayout.NORTH);
    box1.add(aktivgrav);
    box1.add(in_Gravstrength);
    box1.add(in_Gravdecay);
    box1.add(In_Gravaxis);
  }

  public void linktoblock(int adress,boolean issub)
  {
    aktivgrav.linktoblock(adress,issub);
    in_Gravstrength.linktoblock(adress,issub);
    in_Gravdecay.linktoblock(adress,issub);
    In_Gravaxis.linktoblock(adress,issub);
    // The flag is read at link time, so toggling the checkbox changes these enabled states only
    // after linktoblock runs again.
    this.In_Gravaxis.setEnabled(GUI.frame.datafile.GetBoolValue(adress,"Psysmod_active"));
    this.in_Gravstrength.setEnabled(GUI.frame.datafile.GetBoolValue(adress,"Psysmod_active"));
    this.in_Gravdecay.setEnabled(GUI.frame.datafile.GetBoolValue(adress,"Psysmod_active"));
    Color tc;
    if(issub)tc=GUI.frame.Subcolor;
    else tc=GUI.frame.normcolor;
    box1.setBackground(tc);
    this.setBackground(tc);
  }
}
