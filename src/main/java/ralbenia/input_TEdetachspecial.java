/*
 * Shows a "Linking:" label with one button that detaches the linked block's texture effect.
 * linktoblock records the block address and applies the sub-block or normal colour. A click passes
 * that address to the frame's CutTELink, which does the detaching.
 */
package ralbenia;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;

import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class input_TEdetachspecial extends JComponent
{

/**
 * Loaded as a resource relative to NibleMainFrame's class, so detach.png must sit beside that
 * class on the classpath.
 */
ImageIcon image4 = new ImageIcon(NibleMainFrame.class.getResource("detach.png"));
  public input_TEdetachspecial() {

    try {
      jbInit();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }
    //Component initialization
  private void jbInit() throws Exception  {
    box1 = Box.createHorizontalBox();

    jPanel1.setLayout(borderLayout1);
    // Equal minimum, preferred and maximum sizes fix the label at 55 by 15 pixels so the box
    // layout cannot stretch it.
    jLabel1.setMaximumSize(new Dimension(55, 15));
    jLabel1.setMinimumSize(new Dimension(55, 15));
    jLabel1.setPreferredSize(new Dimension(55, 15));
    jLabel1.setText("Linking:");
    jButton1.setIcon(image4);
    jButton1.setSelectedIcon(image4);
    jButton1.setText("Detach Texture Effect");
    jButton1.setToolTipText("Detach for removal. Different function then usual because this double-linked, but you don't need to care ;)");
    jButton1.addActionListener(new input_TEdetachspecial_jButton1_actionAdapter(this));
    this.setLayout(borderLayout2);
    jPanel1.add(box1, BorderLayout.NORTH);
    box1.add(jLabel1);
    box1.add(jButton1);
    this.add(jPanel1, BorderLayout.NORTH);
  }

  JPanel jPanel1 = new JPanel();
  BorderLayout borderLayout1 = new BorderLayout();
  Box box1 = Box.createHorizontalBox();
  JLabel jLabel1 = new JLabel();
  JButton jButton1 = new JButton();
  BorderLayout borderLayout2 = new BorderLayout();
  int Adress;

  public void jButton1_actionPerformed(ActionEvent e) 
  {
    // Works on the address from the last linktoblock call; until then Adress is 0.
    GUI.frame.CutTELink(Adress);
  }

  public void linktoblock(int adress, boolean issub)
  {
      Adress = adress;

      // Select color for this block
      Color tc;
      if (issub)
        tc = GUI.frame.Subcolor;
      else
        tc = GUI.frame.normcolor;
      this.setBackground(tc);
      box1.setBackground(tc);
      jPanel1.setBackground(tc);
      jLabel1.setBackground(tc);
      jButton1.setBackground(tc);
  }
}
