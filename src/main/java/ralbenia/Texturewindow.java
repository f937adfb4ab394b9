/*
 * Dialog for editing a list of texture file names, each paired by index with a block address. A
 * caller loads it with submitlist and reads the edited names back with fetchlist. In between,
 * actelement holds the selected row, and every edit goes to that row. An edit can come from typing
 * a path and pressing Enter or Done, from the browse button, or from a file dropped on the text
 * field. The strip button runs NifIO.CutPath over every entry at once.
 */
package ralbenia;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

public class Texturewindow extends JDialog  implements ActionListener {
  JPanel panel1 = new JPanel();
  JPanel insetsPanel1 = new JPanel();
  JButton button1 = new JButton();
  ImageIcon Logo = new ImageIcon("Niblelogo1b.png");

  /**
   * Attached to jTextField1 in jbInit, so drops are taken only over the text field; droptexto_drop
   * handles them.
   */
  DropTarget droptexto=new DropTarget();

  BorderLayout borderLayout1 = new BorderLayout();
  String product = "NetImmerse BLock Editor";
  String  version = "Version 0.2";
  String  copyright = "Copyright (c) 2005 by Sample Studio";
  String comments = "www.nible-editor.example";
  JScrollPane jScrollPane1 = new JScrollPane();
  DefaultListModel listmodel = new DefaultListModel();
  JList Texturelist = new JList(listmodel);
  Box box1 = Box.createVerticalBox();
  JPanel jPanel1 = new JPanel();
  Border border1 = BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140));
  Border border2 = new TitledBorder(border1,"Info");
  JLabel Parentblocklabel = new JLabel();
  BorderLayout borderLayout2 = new BorderLayout();
  JTextField jTextField1 = new JTextField();
  Box box2 = Box.createVerticalBox();
  Box box3 = Box.createHorizontalBox();
  JButton jButtonbrowse = new JButton();
  Box box4 = Box.createHorizontalBox();
  Component component1 = Box.createGlue();
  Border border3 = BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140));
  Border border4 = new TitledBorder(border3,"Details");
  /**
   * Number of entries that fetchlist reads back; set from the address array in submitlist.
   */
  int listcount = 1;
  /**
   * Index of the row that edits write to; submitlist resets it to 0 and a mouse release sets it
   * from the selection.
   */
  int actelement = 1;
  /**
   * Block addresses, parallel to the list model: entry i belongs to Adresslist[i].
   */
  int Adresslist[];
  JPanel jPanel2 = new JPanel();
  JLabel jLabel1 = new JLabel();
  BorderLayout borderLayout3 = new BorderLayout();
  JButton Strippathsbutton = new JButton();
  Box box5 = Box.createHorizontalBox();

  //Construct the frame

  public Texturewindow(Frame parent) {
   super(parent);
   // Any exception from jbInit is printed and swallowed, so the constructor still returns a
   // dialog, possibly only partly built.
   try {
     setDefaultCloseOperation(DISPOSE_ON_CLOSE);
     jbInit();
   }
   catch(Exception exception) {
     exception.printStackTrace();
   }
  }

   //Constructor
   public Texturewindow() {
     this(null);
   }

  //Component initialization
   private void jbInit() throws Exception  {
     // Boxes and glue are made again here, replacing the field-initializer instances before
     // anything is added to them.
     box5 = Box.createHorizontalBox();
     component1 = Box.createGlue();
     box4 = Box.createHorizontalBox();
     box3 = Box.createHorizontalBox();
     box2 = Box.createVerticalBox();
     box1 = Box.createVerticalBox();
     setTitle("Texture Manager");
     panel1.setLayout(borderLayout1);
     button1.setText("Done");
     button1.addActionListener(this);
     jPanel1.setBorder(border4);
     jPanel1.setMaximumSize(new Dimension(300, 220));
     jPanel1.setMinimumSize(new Dimension(300, 210));
     jPanel1.setPreferredSize(new Dimension(300, 210));
     jPanel1.setLayout(borderLayout2);
     Parentblocklabel.setToolTipText("");
     Parentblocklabel.setText("Defining Block:");
     // Placeholder only; updateUI overwrites it with the selected entry once submitlist runs.
     jTextField1.setText("jTextField1");
     jTextField1.addActionListener(new Texturewindow_jTextField1_actionAdapter(this));
     jButtonbrowse.setMaximumSize(new Dimension(25, 25));
     jButtonbrowse.setMinimumSize(new Dimension(25, 25));
     jButtonbrowse.setPreferredSize(new Dimension(25, 25));
     jButtonbrowse.setToolTipText("browse for texture file");
     jButtonbrowse.setText("...");
     jButtonbrowse.addActionListener(new Texturewindow_jButtonbrowse_actionAdapter(this));
     jScrollPane1.setMaximumSize(new Dimension(260, 32767));
     jScrollPane1.setMinimumSize(new Dimension(260, 200));
     jScrollPane1.setPreferredSize(new Dimension(260, 200));
     jScrollPane1.setToolTipText("");
     // Single selection, so getSelectedIndex names the one entry being edited.
     Texturelist.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
     Texturelist.addMouseListener(new Texturewindow_Texturelist_mouseAdapter(this));
     jLabel1.setFont(new Font("Dialog", Font.BOLD, 11));
     jLabel1.setText("Textures in file:");
     jPanel2.setMaximumSize(new Dimension(500, 32767));
     jPanel2.setMinimumSize(new Dimension(500, 25));
     jPanel2.setPreferredSize(new Dimension(500, 25));
     jPanel2.setLayout(borderLayout3);
     // Binding the drop target to the field means a file can be dropped onto the path box itself.
     droptexto.setComponent(jTextField1);
     droptexto.addDropTargetListener(new Texturewindow_droptexto_dropTargetAdapter(this));
     panel1.setMaximumSize(new Dimension(700,Integer.MAX_VALUE));
     panel1.setMinimumSize(new Dimension(700, 200));
     panel1.setPreferredSize(new Dimension(700, 300));
     Strippathsbutton.setMaximumSize(new Dimension(400, 25));
     Strippathsbutton.setToolTipText("makes absolute paths relative to the textures directory");
     Strippathsbutton.setText("Strip texture paths");
     Strippathsbutton.addActionListener(new Texturewindow_Strippathsbutton_actionAdapter(this));
     this.getContentPane().add(panel1, null);
     insetsPanel1.add(button1, null);
     jScrollPane1.getViewport().add(Texturelist);
     panel1.add(insetsPanel1, BorderLayout.SOUTH);
     panel1.add(jScrollPane1, BorderLayout.CENTER);
     box1.add(jPanel1);
     panel1.add(box1, BorderLayout.EAST);
     panel1.add(jPanel2, BorderLayout.NORTH);
     box2.add(box4);
     box4.add(Parentblocklabel);
     box4.add(component1);
     box2.add(box3);
     box3.add(jTextField1);
     box3.add(jButtonbrowse);
     box1.add(box5);
     box5.add(Strippathsbutton);
     jPanel2.add(jLabel1, BorderLayout.CENTER);
     jPanel1.add(box2, BorderLayout.NORTH);
     this.setResizable(false);
   }

  public void actionPerformed(ActionEvent actionEvent){
    // Only the Done button is routed here; the other controls have their own adapters.
    if (actionEvent.getSource() == button1){
      // a path typed without Enter counts as well
      jTextField1_actionPerformed(actionEvent);
      this.dispose();
    }
  }

  public void jButtonbrowse_actionPerformed(ActionEvent e) {

     // The file chooser is shared with the main frame, which prepares it before the texture filter
     // is added and the dialog opens.
     GUI.frame.PrepFCTextures();

     GUI.frame.FC_open.addChoosableFileFilter(new Texturefilter());
     int status = GUI.frame.FC_open.showOpenDialog(this);
     File texfile;
     texfile = GUI.frame.FC_open.getSelectedFile();
     // The selection is checked before the status, and a cancel still returns without changing
     // anything.
     if (texfile != null){
       if(status == JFileChooser.CANCEL_OPTION) return;
       String texname = texfile.getPath();

       // The shortened path goes both to the field and straight into the selected row, so no Enter
       // is needed after browsing.
       texname = NifIO.CutPath(texname);

       jTextField1.setText(texname);
       listmodel.setElementAt(texname,actelement);
     }
   }

  public void submitlist(int[] adresses,String[] filenames){
    // The length of adresses sets the count, so filenames must have at least that many entries;
    // with empty arrays, updateUI fails on index 0.
    listcount = adresses.length;
    Adresslist = adresses;
    Texturelist.removeAll();
    for (int i=0;i<listcount;i++){
      listmodel.addElement(filenames[i]);
    }
    // The first row is selected and shown so that the details panel matches a real entry from the
    // start.
    actelement=0;
    Texturelist.setSelectedIndex(actelement);
    updateUI();
  }

  public String[] fetchlist(){
    // Builds a fresh array of the first listcount names, in the same order as Adresslist, so index
    // i still pairs with adresses[i].
    String[] Namesarray = new String[listcount];
    for (int i=0;i<listcount;i++){
      Namesarray[i]=listmodel.elementAt(i).toString();
    }
    return Namesarray;
  }


  private void updateUI(){
    // Refreshes both the label and the field from actelement, replacing any text that was typed
    // but never committed.
    Parentblocklabel.setText("referencing block: "+Adresslist[actelement]);
    jTextField1.setText(listmodel.elementAt(actelement).toString());
  }

  public void Texturelist_mouseReleased(MouseEvent e) {
    // Reading the selection on mouse release moves all later edits to the row just clicked.
    actelement = Texturelist.getSelectedIndex();
    updateUI();
  }

  /**
   * Enter commits a typed path, and so does Done; text left by choosing another entry is not
   * stored.
   */
  public void jTextField1_actionPerformed(ActionEvent e) {
    listmodel.setElementAt(jTextField1.getText(),actelement);
  }

  public void droptexto_drop(DropTargetDropEvent dtde) {
    File localfileref = new File("none");

    try{
      Transferable tr = dtde.getTransferable();
      // Only file-list drops are accepted; any other flavor is rejected outright.
      if (tr.isDataFlavorSupported(DataFlavor.javaFileListFlavor)){
        dtde.acceptDrop(DnDConstants.ACTION_COPY_OR_MOVE);
        List fileList = (List) tr.getTransferData
                    (DataFlavor.javaFileListFlavor);
        Iterator iterator = fileList.iterator();
        // The loop keeps only the last file; for example, dropping a.dds then b.txt leaves b.txt,
        // which alone is tested.
        while (iterator.hasNext()){
          localfileref=(File)iterator.next();
        }
        // A name that is not a texture type completes the drop as failed and changes neither the
        // row nor the field.
        if (Texturefilter.istexfiletype(localfileref.getName())){
          String temptext = localfileref.getPath();
          temptext = NifIO.CutPath(temptext);

          listmodel.setElementAt(temptext,actelement);
          jTextField1.setText(temptext);
          dtde.getDropTargetContext().dropComplete(true);
        }
        else dtde.getDropTargetContext().dropComplete(false);
      }
      else dtde.rejectDrop();
    }
    catch (IOException io) { io.printStackTrace(); dtde.rejectDrop(); }
    catch (UnsupportedFlavorException ufe) {ufe.printStackTrace();
         dtde.rejectDrop();}

  }


  public void Strippathsbutton_actionPerformed(ActionEvent e) {
    // Every entry, not just the selected one, is run through CutPath and written back at its own
    // index.
    String[] list = fetchlist();
    for (int i=0;i<list.length;i++){
      list[i] = NifIO.CutPath(list[i]);
      listmodel.setElementAt(list[i],i);
    }
    // the details show the selected entry's stripped path, so Enter there does not bring the old one back
    updateUI();
  }



}
