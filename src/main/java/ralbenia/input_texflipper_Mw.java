/*
 * A panel that stacks two bound inputs for a texture flip block: the frame count, bound to the key
 * "fliptex", and the animated texture slot, bound to "Flipslot". linktoblock stores the address
 * and passes the address and the sub flag to both child inputs, which do their own reading and
 * writing of the data. No handlers are defined here, so the panel only lays out and binds its two
 * children.
 */
package ralbenia;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;

import javax.swing.Box;
import javax.swing.JPanel;

public class input_texflipper_Mw extends JPanel {
   input_int texcount=new input_int("Number of frames","fliptex","",
                    "the number of textures which build up this animation");
   /**
    * The order of these labels is the order in which slotcombo offers its choices.
    */
   String[] slotstring={"base texture","glow texture","other"};
   input_Combobox slotcombo=new input_Combobox("Texture Slot",slotstring,"Flipslot","The texture type which will be animated");
   
   
   int adress;
   BorderLayout borderLayout1 = new BorderLayout();
   Box box1 = Box.createVerticalBox();

   public input_texflipper_Mw() {
      
      try {
         jbInit();
      } catch (Exception ex) {
         ex.printStackTrace();
      }
   }

   private void jbInit() throws Exception {
      box1 = Box.createVerticalBox();
      this.setLayout(borderLayout1);
      // An X alignment of 0 keeps both rows left-aligned inside the vertical box.
      texcount.setAlignmentX(0);
      texcount.setMaximumSize(new Dimension(300,21));
      texcount.setMinimumSize(new Dimension(300,21));
      texcount.setPreferredSize(new Dimension(300,21));
      slotcombo.setAlignmentX(0);
      slotcombo.setMaximumSize(new Dimension(350,21));
      slotcombo.setMinimumSize(new Dimension(350,21));
      slotcombo.setPreferredSize(new Dimension(350,21));
      this.add(box1, BorderLayout.CENTER);
      box1.add(texcount);
      box1.add(slotcombo);
   }
   
   
   /**
    * Call this before the panel is shown; until then, both inputs are unbound.
    */
   public void linktoblock(int Blockadress,boolean issub) {
       adress=Blockadress;
       slotcombo.linktoblock(Blockadress,issub);        
       texcount.linktoblock(Blockadress,issub);   
       Color tc;
        if (issub) { 
            tc = GUI.frame.Subcolor; }
            else {
                tc = GUI.frame.normcolor;
            } 
        
      }
      
   
    
   
}
