/*
 * Stacks three XYZ vector editors, for translation, rotation and per-axis scaling, in one column.
 * linktoblock passes the block address and sub-block flag to each editor, then sets the background
 * to GUI.frame.Subcolor for sub-blocks or normcolor otherwise.
 */
package ralbenia;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JPanel;

public class input_transformshape extends JComponent{
  input_XYZ_Vector intrans = new input_XYZ_Vector("Translation","hvk_trans","Offset of the transformed shape from the parenting Node");
  input_XYZ_Vector inrot = new input_XYZ_Vector("Rotation","hvk_rot","Rotation angles for the transformed shape");
  input_XYZ_Vector inscale = new input_XYZ_Vector("Non-Uniform Scaling","hvk_scale","Scaling factors per axis");
  int adress;
  BorderLayout borderLayout1 = new BorderLayout();
  JPanel jPanel1 = new JPanel();
  BorderLayout borderLayout2 = new BorderLayout();
  Box box1=Box.createVerticalBox();

  public input_transformshape() {
    try {
      jbInit();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }
  private void jbInit() throws Exception {
    box1=Box.createVerticalBox();
    this.setLayout(borderLayout1);
    jPanel1.setLayout(borderLayout2);
    // NORTH gives the panel its preferred height and the box in WEST its preferred width, so the
    // editors keep their sizes at the top left instead of stretching.
    this.add(jPanel1, BorderLayout.NORTH);
    jPanel1.add(box1, BorderLayout.WEST);
    box1.add(intrans);
    box1.add(inrot);
    box1.add(inscale);
}

public void linktoblock(int Blockadress, boolean issub){
    adress=Blockadress;
    intrans.linktoblock(Blockadress,issub);
    inrot.linktoblock(Blockadress,issub);
    inscale.linktoblock(Blockadress,issub);

    Color tc;
    if (issub) {tc=GUI.frame.Subcolor;}
    else {tc=GUI.frame.normcolor;}
    this.setBackground(tc);
  }

}
