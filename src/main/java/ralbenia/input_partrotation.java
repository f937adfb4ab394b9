/*
 * Panel for a rotation modifier. It stacks an activation checkbox, speed and speed variation, a
 * random-sign option, a random-axis option and an axis vector. linktoblock binds all six inputs to
 * the block. It then enables every input except the activation checkbox only while the block's
 * "Psysmod_active" flag is true, and sets the background colour.
 */
package ralbenia;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JPanel;

 public class input_partrotation extends JComponent
{
  input_option aktivrot=new input_option("Activate Rotation Modifier","Psysmod_active","Makes particles rotate");
  input_XYZ_Vector Rotaxis=new input_XYZ_Vector("Rotation Axis:","part_rotaxis","The axis vector around which particles will rotate.");
  input_option randomsign=new input_option("Random direction sign","Psys_randomrotsign","allow Particles to spin both clockwise and counterclockwise.");
  /**
   * Part_speed and Part_Speedvar are the same IDs as the emitter panel's start speed and speed
   * variation, so both panels edit the same entries for a block.
   */
  input_float startspeed=new input_float("Rotation Speed:","Part_speed","How fast the particles will spin on average.","");
  input_float spinvar=new input_float("Rotation Speed Variation:","Part_Speedvar","How much rotation will vary around the mean value","");
  input_option randomaxis=new input_option("Choose Random Axis","Psys_randomaxis","Ignore axis setting and choose a random vector instead.");

  JPanel jPanel1 = new JPanel();
  BorderLayout borderLayout1 = new BorderLayout();
  BorderLayout borderLayout2 = new BorderLayout();
  Box box1 = Box.createVerticalBox();
  public input_partrotation()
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
    jPanel1.setLayout(borderLayout2);
    this.add(jPanel1, BorderLayout.NORTH);
    jPanel1.add(box1, BorderLayout.NORTH);
    box1.add(aktivrot);
    box1.add(startspeed);
    box1.add(spinvar);
    box1.add(randomsign);
    box1.add(randomaxis);

    // The axis vector is added last, below both option checkboxes.
    box1.add(Rotaxis);

  }

  public void linktoblock(int adress,boolean issub)
  {
    aktivrot.linktoblock(adress,issub);
    randomsign.linktoblock(adress,issub);
    startspeed.linktoblock(adress,issub);
    Rotaxis.linktoblock(adress,issub);
    spinvar.linktoblock(adress,issub);
    randomaxis.linktoblock(adress,issub);
    // The colour is picked here but applied only after the enable calls; the order of these two
    // steps has no effect on the result.
    Color tc;
    if(issub)tc=GUI.frame.Subcolor;
    else tc=GUI.frame.normcolor;
    // Only "Psysmod_active" gates these inputs; the random-axis option does not disable Rotaxis.
    this.randomsign.setEnabled(GUI.frame.datafile.GetBoolValue(adress,"Psysmod_active"));
    this.startspeed.setEnabled(GUI.frame.datafile.GetBoolValue(adress,"Psysmod_active"));
    this.Rotaxis.setEnabled(GUI.frame.datafile.GetBoolValue(adress,"Psysmod_active"));
    this.spinvar.setEnabled(GUI.frame.datafile.GetBoolValue(adress,"Psysmod_active"));
    this.randomaxis.setEnabled(GUI.frame.datafile.GetBoolValue(adress,"Psysmod_active"));
    box1.setBackground(tc);
    jPanel1.setBackground(tc);
    this.setBackground(tc);
  }
}
