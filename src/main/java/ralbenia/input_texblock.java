/*
 * A Swing panel that edits one texture slot of a data block: the slot name given to the
 * constructor, such as "Base" or "Glow". A combo box lists texture source block numbers, a button
 * creates a new source, and an input_path edits the linked source's file path. linktoblock must
 * run before the handlers are used, because it sets the block address, fills the list, reads the
 * current link and sets the button's text, tooltip and enabled state. Each change writes through
 * GUI.frame.datafile and then calls RebuildData, rebuildtree and blockGUIupdate, in that order.
 */
package ralbenia;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.Box;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class input_texblock extends JComponent {
  input_path texpath=
      new input_path("Texpath",
                     "Select a *.bmp, *.tga or *.dds-file as texture");
  BorderLayout borderLayout1 = new BorderLayout();
  Box box1 = Box.createVerticalBox();
  Box box2 = Box.createHorizontalBox();
  JLabel jLabel1 = new JLabel();
  JPanel jPanel1 = new JPanel();
  BorderLayout borderLayout2 = new BorderLayout();
  JButton jButton1 = new JButton();
  Component component1 = Box.createGlue();
  /**
   * Holds the combo items as strings of block numbers, plus a leading "none" for any slot except
   * Base.
   */
  DefaultComboBoxModel boxmodel=new DefaultComboBoxModel(); 
  JComboBox jComboBox1 = new JComboBox(boxmodel);
  /**
   * Slot name, used for label and button text and as the key passed to GetIntValue and
   * SetIntValue.
   */
  String Texfunction;
  /**
   * Block address set by linktoblock; it stays 0 until linktoblock is called.
   */
  int adress;
  /**
   * Slot value read at the last linktoblock; a value above 0 means the slot is linked. The combo
   * handler does not refresh it.
   */
  int link;

  public input_texblock(String function) {
      Texfunction=function;
    try {
      jbInit();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  private void jbInit() throws Exception {
    component1 = Box.createGlue();
    box2 = Box.createHorizontalBox();
    box1 = Box.createVerticalBox();
    this.setLayout(borderLayout1);
    // For example, "Glow" gives "File reference for Glow-texture".
    jLabel1.setText("File reference for "+Texfunction+"-texture");
    jPanel1.setLayout(borderLayout2);
    jComboBox1.setMaximumSize(new Dimension(70, 21));
    jComboBox1.setMinimumSize(new Dimension(70, 21));
    jComboBox1.setPreferredSize(new Dimension(70, 21));
    jComboBox1.setToolTipText("Choose a source texture definition block");
    jComboBox1.addActionListener(new input_texblock_jComboBox1_actionAdapter(this));
    jButton1.setMargin(new Insets(2, 5, 2, 5));
    // Placeholder text, replaced in linktoblock.
    jButton1.setText("jButton1");
    jButton1.addActionListener(new input_texblock_jButton1_actionAdapter(this));
    texpath.setPreferredSize(new Dimension(375, 25));
    box1.add(box2);
    box1.add(texpath);
    box2.add(jLabel1);
    box2.add(component1);
    box2.add(jComboBox1);
    box2.add(jButton1);
    this.add(jPanel1, BorderLayout.NORTH);
    jPanel1.add(box1, BorderLayout.WEST);
  }

  /**
   * The Base slot always inserts a new texture source at adress. The Glow slot inserts a glow
   * texture only when it was unlinked at the last linktoblock. Any other slot name does nothing.
   */
  public void jButton1_actionPerformed(ActionEvent e) {
      if (Texfunction.equals("Base"))  { 
     GUI.frame.datafile.insertNewtextureSource(adress);
     GUI.frame.datafile.RebuildData(); 
     GUI.frame.rebuildtree(); 
     GUI.frame.blockGUIupdate(); }
      if (Texfunction.equals("Glow")&&(link==0))  { 
     GUI.frame.datafile.insertGlowtexture(adress);
     GUI.frame.datafile.RebuildData(); 
     GUI.frame.rebuildtree(); 
     GUI.frame.blockGUIupdate(); }
        
    }
  

  public void jComboBox1_actionPerformed(ActionEvent e) {
    // Programmatic selections made by linktoblock and initTexList also fire action events, and
    // this focus test keeps them from writing to the data.
    if (jComboBox1.hasFocus()) {
    String selected=jComboBox1.getSelectedItem().toString(); 
        int selint=0;
        // Non-numeric items such as "none" leave selint at 0.
        try {selint=Integer.parseInt(selected);}
        catch (NumberFormatException ex){}
         
        // The current link is read fresh from the data, not taken from the cached link field.
        int wasselected=GUI.frame.datafile.GetIntValue(adress,Texfunction);
        // "none" removes a link only in the Glow slot; for other slots it changes nothing.
        if (selected.equals("none")) 
          {
            if (Texfunction.equals("Glow")) { 
                GUI.frame.datafile.DeleteGlowTexturelink(adress);
                GUI.frame.datafile.RebuildData(); 
                GUI.frame.rebuildtree(); 
                GUI.frame.blockGUIupdate();
            }
          }
        else {
          if (wasselected>0) 
             {
            // This avoids a write and rebuild when the same block is picked again: if the slot was
            // 5, picking 5 does nothing and picking 7 stores 7.
            if (selint!=wasselected)
            {
                GUI.frame.datafile.SetIntValue(adress,Texfunction,selint);
                GUI.frame.datafile.RebuildData(); 
                GUI.frame.rebuildtree(); 
                GUI.frame.blockGUIupdate();
            }
          }
          else {
              // With no current link, the slot is turned on and linked to the chosen block.
              GUI.frame.datafile.SetIntValue(adress,Texfunction,selint);
                GUI.frame.datafile.RebuildData(); 
                GUI.frame.rebuildtree(); 
                GUI.frame.blockGUIupdate();
          }
          
        
        }
       
          }  
    
  }

  

   public void linktoblock(int Blockadress,boolean issub) {
    adress=Blockadress;
    initTexList();
    link=GUI.frame.datafile.GetIntValue(adress,Texfunction); 
    // The link is converted to a string so it matches the string items in the combo model.
    Integer convint=new Integer(link);
    if (link>0) {
        jComboBox1.setSelectedItem(convint.toString());
        // The path editor follows the linked source block, not this block.
        texpath.linktoblock(link,true);
        jButton1.setText("create new texture reference");
        jComboBox1.setToolTipText("Choose a different source texture definition block");
    }
    else {
        jButton1.setText("add a new "+Texfunction+"-texture");
        jComboBox1.setToolTipText("selecting an existing texture will link that as "+Texfunction+"-texture");
    }
    // The path field can be used only while a source is linked.
    texpath.setEnabled(link>0);
    // Column 1 of each row is a use count; for example, rows {3,1} and {4,2} make more true
    // because one count is 2.
    int[][] checknumber=GUI.frame.datafile.GetTextureUsecounts();
    boolean more=false;
    for (int i=0;i<checknumber.length;i++) {
        // The Base create button is enabled only if some source is used by more than one property.
        if (checknumber[i][1]>1) more=true;
            }
    if (Texfunction.equals("Base")) { 
        if (!more) { 
            jButton1.setEnabled(false);
            jButton1.setToolTipText("This file contains enough source texture blocks for individual texturing each Texturing Property");  }
            else {
            jButton1.setEnabled(true);
            jButton1.setToolTipText("Create and link a new texture definition");
            }
        }
      else if (Texfunction.equals("Glow")) {
          if (link>0) { 
              jButton1.setEnabled(false);
              jButton1.setToolTipText("This shape already has a glow texture - select 'none' in the combobox to the left to remove");  }
              else {
              jButton1.setEnabled(true);
              jButton1.setToolTipText("Create and link a new texture definition as glow texture - NOT displayed in Oblivion, use *_g-texture as glowMASK instead");
              }
            }
   // Sub-blocks and normal blocks get different background colours from the main frame.
   Color tc;
        if (issub) { 
            tc = GUI.frame.Subcolor; }
            else {
                tc = GUI.frame.normcolor;
            }
        this.setBackground(tc);
        box1.setBackground(tc);
        box2.setBackground(tc);
        jPanel1.setBackground(tc);
        jLabel1.setBackground(tc);
        jButton1.setBackground(tc);
      }
   
/**
 * Rebuilds the combo items from GetTextureBlocks, converting each number to a string. Any
 * exception while filling is ignored, which can leave a partial list.
 */
void initTexList() {
            // Texturquellen - Liste holen
                int[] tblist=GUI.frame.datafile.GetTextureBlocks();
                
                 String[] tbslist=new String[tblist.length];
                Integer convint=new Integer(0);
                int i=0;
                while (i<tblist.length)
                {
                   convint=new Integer(tblist[i]);
                    tbslist[i]=convint.toString();
                    i++;
                }
                try {
                    i++;
                    
                    
                    jComboBox1.removeAllItems();

                    // Base must always reference a source, so it gets no "none" entry.
                    if (!Texfunction.equals("Base")) jComboBox1.addItem("none");
                    i=0;
                    while (i<tbslist.length)
                   {
                        jComboBox1.addItem(tbslist[i]);
                        i++;
                       } 
                       
                        }
                catch (Exception ex) {}
                
    }
      }
