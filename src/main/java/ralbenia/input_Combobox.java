package ralbenia;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;

/**
 * A labelled choice bound to one integer field, named IDString, of the block last passed to
 * linktoblock: the field holds the index of the chosen entry.
 */
public class input_Combobox extends JComponent
{
  int adress;
  String IDString;
  /**
   * True while linktoblock sets the shown entry, so that showing a value does not write it back.
   */
  boolean linking;

  public input_Combobox(String Label, String[] items, String ID, String Tooltip)
  {
    IDString = ID;
    try {
      jbInit(Label, items, Tooltip);
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void jbInit(String Label, String[] items, String Tooltip) throws Exception
  {
    this.setLayout(borderLayout1);
    jLabel1.setText(Label);
    jLabel1.setToolTipText(Tooltip);
    for (int i = 0; i < items.length; i++) jComboBox1.addItem(items[i]);
    jComboBox1.setToolTipText(Tooltip);
    jComboBox1.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e)
      {
        jComboBox1_actionPerformed(e);
      }
    });
    this.add(box1, BorderLayout.NORTH);
    box1.add(jLabel1);
    box1.add(component1);
    box1.add(jComboBox1);
  }

  BorderLayout borderLayout1 = new BorderLayout();
  Box box1 = Box.createHorizontalBox();
  JLabel jLabel1 = new JLabel();
  JComboBox jComboBox1 = new JComboBox();
  Component component1 = Box.createHorizontalStrut(5);

  public void setCBsize(int width, int height)
  {
    Dimension d = new Dimension(width, height);
    jComboBox1.setMinimumSize(d);
    jComboBox1.setMaximumSize(d);
    jComboBox1.setPreferredSize(d);
  }

  public void linktoblock(int Blockadress, boolean issub)
  {
    Color tc;
    if (issub) tc = GUI.frame.Subcolor;
    else tc = GUI.frame.normcolor;
    box1.setBackground(tc);
    this.setBackground(tc);
    adress = Blockadress;
    int value = GUI.frame.datafile.GetIntValue(adress, IDString);
    // A stored value outside the list shows no entry.
    if (value < -1 || value >= jComboBox1.getItemCount()) value = -1;
    linking = true;
    jComboBox1.setSelectedIndex(value);
    linking = false;
  }

  public void jComboBox1_actionPerformed(ActionEvent e)
  {
    if (linking || jComboBox1.getSelectedIndex() < 0) return;
    GUI.frame.datafile.SetIntValue(adress, IDString, jComboBox1.getSelectedIndex());
    GUI.frame.blockGUIupdate();
  }

  public void setEnabled(boolean flag)
  {
    jComboBox1.setEnabled(flag);
  }
}
