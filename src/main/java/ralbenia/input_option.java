/*
 * A labelled checkbox bound to one boolean entry, named by its ID string, in a block of
 * GUI.frame.datafile. linktoblock stores the block address, sets the colours and loads the current
 * value into the checkbox. A click writes the new state back under the same address and ID, then
 * calls GUI.frame.blockGUIupdate. Until linktoblock has run, adress is still the int default 0.
 */
package ralbenia;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;

import javax.swing.Box;
import javax.swing.JCheckBox;
import javax.swing.JComponent;

public class input_option extends JComponent
{
  /**
   * Set only by linktoblock; every later write from a click goes to this address.
   */
  int adress;
  String IDString;
  public input_option(String Label,String ID,String Tooltip)
  {
    IDString=ID;

    try {
      jbInit(Label, Tooltip);
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }
  private void jbInit(String Label,String Tooltip) throws Exception
  {
    component1 = Box.createGlue();
    box1 = Box.createHorizontalBox();
    this.setLayout(borderLayout1);
    jCheckBox1.setMaximumSize(new Dimension(200, 23));
    jCheckBox1.setMinimumSize(new Dimension(200, 23));
    jCheckBox1.setPreferredSize(new Dimension(200, 23));
    jCheckBox1.setToolTipText(Tooltip);
    jCheckBox1.setText(Label);
    // Clicks reach jCheckBox1_actionPerformed through a separate adapter class that holds this
    // instance.
    jCheckBox1.addActionListener(new
                                 input_option_jCheckBox1_actionAdapter(this));
    this.add(box1, BorderLayout.NORTH);
    box1.add(jCheckBox1);
    box1.add(component1);
  }

  BorderLayout borderLayout1 = new BorderLayout();
  Box box1 = Box.createHorizontalBox();
  JCheckBox jCheckBox1 = new JCheckBox();
  Component component1 = Box.createGlue();

  public void linktoblock(int Blockadress,boolean issub)
  {
    Color tc;
    if (issub)tc=GUI.frame.Subcolor;
    else tc=GUI.frame.normcolor;
    box1.setBackground(tc);
    this.jCheckBox1.setBackground(tc);
    this.setBackground(tc);
      adress=Blockadress;
      // JCheckBox.setSelected fires no ActionEvent, so loading the stored value here does not
      // write it straight back.
      jCheckBox1.setSelected(GUI.frame.datafile.GetBoolValue(adress,IDString));
  }

  public void jCheckBox1_actionPerformed(ActionEvent e)
  {
    boolean value=jCheckBox1.isSelected();
    GUI.frame.datafile.SetBoolValue(adress,IDString,value);
    // blockGUIupdate is called only after SetBoolValue, so it runs with the new value already
    // stored.
    GUI.frame.blockGUIupdate();

  }

  /**
   * Only the checkbox is enabled or disabled; super.setEnabled is not called, so the component's
   * own enabled state stays as it was.
   */
  public void setEnabled(boolean flag)
  {
    jCheckBox1.setEnabled(flag);
  }


}
