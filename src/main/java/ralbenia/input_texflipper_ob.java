/*
 * A panel for an animated texture flip block. It shows a frame count input, a float keyset editor
 * and a button that builds evenly spaced keys. linktoblock binds the count to the block, then
 * follows getSinglePropLink and getDatablockLink to find the key data block. If no key block
 * exists, it hides the key rows; otherwise it binds the keyset, limits keys to the frame count and
 * redraws. The button reads the duration "Stopt" and the frame count "fliptex" from the same block
 * and passes them to the keyset.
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
import javax.swing.JLabel;
import javax.swing.JPanel;

public class input_texflipper_ob extends JComponent {
 input_int texcount=new input_int("Number of frames","fliptex","",
     "the number of textures which build up this animation");
  JPanel jPanel1 = new JPanel();
  BorderLayout borderLayout1 = new BorderLayout();
  BorderLayout borderLayout2 = new BorderLayout();
  Box box1 = Box.createVerticalBox();
  input_floatkeys_lin keyset=new input_floatkeys_lin("pure");
  JLabel jLabel1 = new JLabel();
  Box box2 = Box.createHorizontalBox();
  Component component1 = Box.createVerticalStrut(8);
  JButton jButton1 = new JButton();
  /**
   * Address of the flip block, set by linktoblock and read by the button and Limitmaxtex.
   */
  int adress;
  Box box3 = Box.createHorizontalBox();
  Box box4 = Box.createHorizontalBox();
  Component component2 = Box.createVerticalStrut(8);
  Component component3 = Box.createVerticalStrut(8);

  public input_texflipper_ob() {
    try {
      jbInit();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  public void linktoblock(int Blockadress,boolean issub) {
      adress=Blockadress;
      //texture count
      texcount.linktoblock(Blockadress,issub);
      //keyset
      int keylink=GUI.frame.datafile.getDatablockLink(
            GUI.frame.datafile.getSinglePropLink(Blockadress));
      // a flip controller without key data (one converted from Morrowind) shows its frame count only
      box2.setVisible(keylink >= 0);
      box3.setVisible(keylink >= 0);
      // Returning early skips linking, limiting and display, so the hidden keyset still holds
      // whatever block it was last linked to.
      if (keylink < 0) return;
      keyset.linktoblock(keylink,true);  
      // after a lower frame count no key may name a frame that is gone
      Limitmaxtex();
      keyset.display();
      
      Color tc;
        if (issub) { 
            tc = GUI.frame.Subcolor; }
            else {
                tc = GUI.frame.normcolor;
            } 
        
      }
      
   
  
  

  /**
   * box1 stacks three rows: box4 holds the count, box2 holds the label and button, and box3 holds
   * the keys, so the keys appear below the button row.
   */
  private void jbInit() throws Exception {
    component3 = Box.createVerticalStrut(8);
    component2 = Box.createVerticalStrut(8);
    box4 = Box.createHorizontalBox();
    box3 = Box.createHorizontalBox();
    component1 = Box.createVerticalStrut(8);
    box2 = Box.createHorizontalBox();
    box1 = Box.createVerticalBox();
    this.setBorder(null);
    this.setLayout(borderLayout1);
    jPanel1.setLayout(borderLayout2);
    texcount.setAlignmentX(0);
    texcount.setMaximumSize(new Dimension(300,21));
    texcount.setMinimumSize(new Dimension(300,21));
    texcount.setPreferredSize(new Dimension(300,21));
    keyset.setAlignmentX(0);
    jLabel1.setText("Animation keys:");
    jButton1.setToolTipText("");
    jButton1.setText("Build equidistant keyset");
    jButton1.addActionListener(new
        input_texflipper_ob_jButton1_actionAdapter(this));
    // Width is capped at 350, height is not limited.
    jPanel1.setMaximumSize(new Dimension(350, Integer.MAX_VALUE));
    this.add(jPanel1, BorderLayout.CENTER);
    jPanel1.add(box1, BorderLayout.CENTER);
    box1.add(box4);
    box4.add(texcount);
    box4.add(component3);
    box3.add(keyset);
    
      box3.add(component2);
      box1.add(box2);
    box2.add(jLabel1);
    box2.add(component1);
    box2.add(jButton1);
    box1.add(box3);
  }

  /**
   * Both values are read at click time, so a frame count edited just before clicking is used. The
   * local texcount hides the input field of the same name.
   */
  public void jButton1_actionPerformed(ActionEvent e) {
    float duration=GUI.frame.datafile.GetFloatValue(adress,"Stopt");
      int texcount=GUI.frame.datafile.GetIntValue(adress,"fliptex");
      keyset.BuildEquidist(duration, texcount);
    
    }
  /**
   * Any exception from the lookup or the limit is swallowed, so a failed limit leaves the keys
   * unchanged.
   */
  public void Limitmaxtex() { 
      try {
          int maxtex=GUI.frame.datafile.GetIntValue(adress,"fliptex");
          keyset.limitmaxtex(maxtex);   
      }
      catch (Exception ex) {}
      
      }
}
