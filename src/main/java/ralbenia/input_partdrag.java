/*
 * Panel for a drag modifier: an activation checkbox stored under "Psysmod_active", then force,
 * decay, range and axis inputs, stacked from the top. linktoblock binds all five inputs to the
 * block and colours the panel. The four value inputs are enabled only when the block's
 * "Psysmod_active" flag is true. That flag is read only inside linktoblock, so the enabled state
 * reflects it as of the last link.
 */
package ralbenia;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.Box;
import javax.swing.JPanel;

public class input_partdrag extends JPanel
{
  /**
   * The IDs Gravaxis, part_gravforce and part_grav_decay are the same ones input_partgravity uses,
   * so both panels read and write the same entries for a given block.
   */
  input_XYZ_Vector In_Gravaxis=new input_XYZ_Vector("Drag Axis:","Gravaxis","The axiy of the drag force");
  input_float in_Gravstrength=new input_float("Drag Force:","part_gravforce","how strong the particles will be influenced","");
  input_float in_Gravdecay=new input_float("Decay:","part_grav_decay","how much drag will get weaker with increasing distance","");
  input_float in_Dragrange=new input_float("Range:","part_drag_range","the disrance at which drag will stop","");
  BorderLayout borderLayout1 = new BorderLayout();
  Box box1 = Box.createVerticalBox();
  input_option aktivgrav=new input_option("Activate Drag Modifier","Psysmod_active","Creates a force influencing the particles route of movement");
  public input_partdrag()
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
    // Replaces the box created by the field initializer; only this new box is added to the panel.
    box1 = Box.createVerticalBox();
    this.setLayout(borderLayout1);
    this.add(box1, BorderLayout.NORTH);
    box1.add(aktivgrav);
    box1.add(in_Gravstrength);
    box1.add(in_Gravdecay);
    box1.add(in_Dragrange);
    box1.add(In_Gravaxis);
  }

  public void linktoblock(int adress,boolean issub)
  {
    aktivgrav.linktoblock(adress,issub);
    in_Gravstrength.linktoblock(adress,issub);
    in_Gravdecay.linktoblock(adress,issub);
    In_Gravaxis.linktoblock(adress,issub);
    in_Dragrange.linktoblock(adress,issub);
    // Each of the four inputs looks up the same flag separately; a false flag greys out every
    // value input but leaves the checkbox usable.
    this.In_Gravaxis.setEnabled(GUI.frame.datafile.GetBoolValue(adress,"Psysmod_active"));
    this.in_Gravstrength.setEnabled(GUI.frame.datafile.GetBoolValue(adress,"Psysmod_active"));
    this.in_Gravdecay.setEnabled(GUI.frame.datafile.GetBoolValue(adress,"Psysmod_active"));
    this.in_Dragrange.setEnabled(GUI.frame.datafile.GetBoolValue(adress,"Psysmod_active"));
    Color tc;
    if(issub)tc=GUI.frame.Subcolor;
    else tc=GUI.frame.normcolor;
    box1.setBackground(tc);
    this.setBackground(tc);
  }

}
