package ralbenia;

import java.awt.Color;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.MouseEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.io.File;
import java.io.IOException;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * The main window.
 */
public class NibleMainFrame extends JFrame
{
  public static int Activemode = 4;
  public static NIFfile datafile = new NIFfile();
  public static NIFfile mergefile;
  public static float[] coltransfer = {1f, 1f, 1f};
  public static boolean okpressed;
  public static float[] partvecttransfer = new float[10];
  public static JLabel statusBar = new JLabel(" ");
  int oldblockcount;
  boolean showSi;
  Color Subcolor = new Color(220, 230, 245);
  Color normcolor = new Color(238, 238, 238);
  JFileChooser FC_open = new JFileChooser();
  Folderset Systemfolders;
  JMenuBar jMenuBar1 = new JMenuBar();
  JToolBar jToolBar = new JToolBar();
  JTree jTree1 = new JTree();
  /** The block selected in the tree, -1 for none. Node, property and mesh operations act on it. */
  int selectedblock = -1;

  public NibleMainFrame()
  {
    GUI.frame = this;
  }

  public void Button_LaunchPD_actionPerformed(ActionEvent e)
  {
    // TODO
  }

  public void Buttonmakebillboard_actionPerformed(ActionEvent e)
  {
    Node2Bilboard();
  }

  public void CBTransptype_propertyChange(PropertyChangeEvent e)
  {
    // TODO
  }

  public void ExtraTextDataArea_focusLost(FocusEvent e)
  {
    // TODO
  }

  public void ExtraTextDataArea_mouseExited(MouseEvent e)
  {
    // TODO
  }

  public void GravPowerInput_actionPerformed(ActionEvent e)
  {
    // TODO
  }

  public void InputGravfieldX_actionPerformed(ActionEvent e)
  {
    // TODO
  }

  public void InputGravfieldY_actionPerformed(ActionEvent e)
  {
    // TODO
  }

  public void InputGravfieldZ_actionPerformed(ActionEvent e)
  {
    // TODO
  }

  public void InputGravpointX_actionPerformed(ActionEvent e)
  {
    // TODO
  }

  public void InputGravpointY_actionPerformed(ActionEvent e)
  {
    // TODO
  }

  public void InputGravpointZ_actionPerformed(ActionEvent e)
  {
    // TODO
  }

  public void MatComboBox_actionPerformed(ActionEvent e)
  {
    // TODO
  }

  public void PartRateInput_actionPerformed(ActionEvent e)
  {
    // TODO
  }

  public void PartSpeedInput_actionPerformed(ActionEvent e)
  {
    // TODO
  }

  public void PartSpeedVar_actionPerformed(ActionEvent e)
  {
    // TODO
  }

  public void PartlifeInput_actionPerformed(ActionEvent e)
  {
    // TODO
  }

  public void ShowSI_option_actionPerformed(ActionEvent e)
  {
    // TODO
  }

  public void SpeculpropButton_actionPerformed(ActionEvent e)
  {
    // TODO
  }

  public void TB_Close_actionPerformed(ActionEvent e)
  {
    // TODO
  }

  public void TB_Convert_actionPerformed(ActionEvent e)
  {
    Convertfile();
  }

  public void TB_Copy_actionPerformed(ActionEvent e)
  {
    // TODO
  }

  public void TB_Gamestatus_actionPerformed(ActionEvent e)
  {
    // TODO
  }

  public void TB_Help_actionPerformed(ActionEvent e)
  {
    // TODO
  }

  public void TB_Open_actionPerformed(ActionEvent e) throws IOException
  {
    // TODO
  }

  public void TB_Paste_actionPerformed(ActionEvent e)
  {
    // TODO
  }

  public void TB_QSave_actionPerformed(ActionEvent e)
  {
    // TODO
  }

  public void TB_Redo_actionPerformed(ActionEvent e)
  {
    // TODO
  }

  public void TB_Removeunlinked_actionPerformed(ActionEvent e)
  {
    Remunlinked();
  }

  /**
   * The texture manager: lists every texture source's path; on "Done" the edited paths are written
   * back (closing the window otherwise changes nothing).
   */
  public void TB_Texturemanager_actionPerformed(ActionEvent e)
  {
    int[] sources = datafile.GetTextureBlocks();
    if (sources.length == 0) {
      statusBar.setText("This file has no texture sources");
      return;
    }
    String[] paths = new String[sources.length];
    for (int i = 0; i < sources.length; i++) paths[i] = datafile.GetStringValue(sources[i], "Texpath");
    Texturewindow window = new Texturewindow(this);
    window.submitlist(sources, paths);
    final boolean[] closed = {false};
    window.addWindowListener(new java.awt.event.WindowAdapter() {
      public void windowClosing(java.awt.event.WindowEvent we)
      {
        closed[0] = true;
      }
    });
    showdialog(window);
    if (closed[0]) return;
    String[] edited = window.fetchlist();
    for (int i = 0; i < sources.length; i++) datafile.SetStringValue(sources[i], "Texpath", edited[i]);
    statusBar.setText("Texture paths updated");
    blockGUIupdate();
  }

  /**
   * Shows a dialog modal (at least 360 pixels wide, so the titles of small ones show), centred on
   * this window; returns when it is closed.
   */
  void showdialog(javax.swing.JDialog dialog)
  {
    dialog.setModal(true);
    dialog.pack();
    dialog.setSize(Math.max(dialog.getWidth(), 360), dialog.getHeight());
    dialog.setLocationRelativeTo(this);
    dialog.setVisible(true);
  }

  public void TB_Undo_actionPerformed(ActionEvent e)
  {
    // TODO
  }

  public void dropfileto_drop(DropTargetDropEvent dtde)
  {
    // TODO
  }

  public void jMenuFileBoned_actionPerformed(ActionEvent e)
  {
    // TODO
  }

  public void jMenuFileClose_actionPerformed(ActionEvent e)
  {
    // TODO
  }

  public void jMenuFileExit_actionPerformed(ActionEvent e)
  {
    // TODO
  }

  public void jMenuFileMerge_actionPerformed(ActionEvent e)
  {
    File f = choosenif("Merge a file into this one");
    if (f != null) Mergefile(f, datafile.roots.length > 0 ? datafile.roots[0] : -1);
  }

  public void jMenuFileQsave_actionPerformed(ActionEvent e)
  {
    // TODO
  }

  public void jMenuFileSave_actionPerformed(ActionEvent e) throws IOException
  {
    // TODO
  }

  public void jMenuHelpAbout_actionPerformed(ActionEvent e)
  {
    // TODO
  }

  public void jMenuHelpFaq_actionPerformed(ActionEvent e)
  {
    // TODO
  }

  public void jMenuHelpWikiDe_actionPerformed(ActionEvent e)
  {
    // TODO
  }

  public void jMenuHelpWikiEn_actionPerformed(ActionEvent e)
  {
    // TODO
  }

  public void jMenuItemToolsConvert_actionPerformed(ActionEvent e)
  {
    Convertfile();
  }

  /**
   * Turns the open file into the other game's layout; block types that game lacks are named in a
   * message and left as they were.
   */
  void Convertfile()
  {
    if (datafile.getblockcount() == 0) return;
    int target = datafile.game == 3 ? 4 : 3;
    String game = target == 3 ? "Morrowind" : "Oblivion";
    String[] kept;
    try {
      kept = datafile.convert(target);
    }
    catch (IllegalArgumentException ex) {
      showmessage("Convert", "The file could not be converted", ex.getMessage());
      return;
    }
    Activemode = target;
    String names = String.join(", ", kept);
    statusBar.setText("Converted to the " + game + " layout" + (kept.length > 0 ? "; kept as they were: " + names : ""));
    if (kept.length > 0)
      showmessage("Convert", game + " has no blocks of these types", names + ": they were left as they were.");
    refreshall();
  }

  /** A non-modal message box over the window */
  void showmessage(String title, String big, String text)
  {
    MessageBox box = new MessageBox(this, title, big, text);
    box.pack();
    box.setLocationRelativeTo(this);
    box.setVisible(true);
  }

  public void jMenuItemToolsFlipAll_actionPerformed(ActionEvent e)
  {
    int count = 0;
    for (int i = 0; i < datafile.getblockcount(); i++) {
      NIFblock b = datafile.GetBlock(i);
      if (b.isa("NiTriShapeData") || b.isa("NiTriStripsData")) {
        datafile.DoFunction(i, "RevertVertexOrder");
        datafile.DoFunction(i, "RevertNormals");
        count++;
      }
    }
    statusBar.setText("Triangles flipped in " + count + " shapes");
    refreshall();
  }

  public void jMenuItemToolsRemoveunlinked_actionPerformed(ActionEvent e)
  {
    Remunlinked();
  }

  /** Every texture source's path is cut to the part from the Textures folder on. */
  public void jMenuItemToolsStrippath_actionPerformed(ActionEvent e)
  {
    int[] sources = datafile.GetTextureBlocks();
    for (int i = 0; i < sources.length; i++)
      datafile.SetStringValue(sources[i], "Texpath", NifIO.CutPath(datafile.GetStringValue(sources[i], "Texpath")));
    statusBar.setText(sources.length + " texture paths stripped");
    blockGUIupdate();
  }

  public void jMenuItemToolsTexmanager_actionPerformed(ActionEvent e)
  {
    TB_Texturemanager_actionPerformed(e);
  }

  public void jMenuItemToolsTransfirst_actionPerformed(ActionEvent e)
  {
    if (datafile.roots.length == 0) return;
    Fulltransforminput.accepted = false;
    Fulltransforminput dialog = new Fulltransforminput(this);
    dialog.setModal(true);
    dialog.pack();
    dialog.setLocationRelativeTo(this);
    dialog.setVisible(true);
    if (!Fulltransforminput.accepted) return;
    // numbers typed without Enter count as well
    dialog.jTextField1_actionPerformed(e);
    dialog.jTextField2_actionPerformed(e);
    dialog.jTextField3_actionPerformed(e);
    dialog.jTextField4_actionPerformed(e);
    dialog.jTextField5_actionPerformed(e);
    dialog.jTextField6_actionPerformed(e);
    dialog.jTextField7_actionPerformed(e);
    float[] v = Fulltransforminput.values;
    float[] rows = NifIO.Buildrotmat(v[3], v[4], v[5]);
    float[] rot = new float[9];
    for (int r = 0; r < 3; r++)
      for (int c = 0; c < 3; c++) rot[c * 3 + r] = rows[r * 3 + c];
    int[] children = datafile.GetBlock(datafile.roots[0]).getints("Children");
    for (int i = 0; i < children.length; i++)
      if (datafile.isvalid(children[i]) && datafile.GetBlock(children[i]).isa("NiAVObject"))
        datafile.Transformblock(children[i], new float[] {v[0], v[1], v[2]}, rot, v[6]);
    statusBar.setText("Transformed " + children.length + " first-level children");
    refreshall();
  }

  public void jMenuItemToolsWrapforscale_actionPerformed(ActionEvent e)
  {
    if (datafile.roots.length == 0 || !datafile.GetBlock(datafile.roots[0]).isa("NiNode")) return;
    selectedblock = datafile.wrapchildren(datafile.roots[0]);
    statusBar.setText("The root's children now hang below one new node: scale the model there");
    refreshall();
  }

  public void jMenuLibMwChild_action(ActionEvent e, int index)
  {
    Insertlibrary(3, 0, index);
  }

  public void jMenuLibMwEdata_action(ActionEvent e, int index)
  {
    Insertlibrary(3, 1, index);
  }

  public void jMenuLibMwSprop_action(ActionEvent e, int index)
  {
    Insertlibrary(3, 2, index);
  }

  public void jMenuLibObChild_action(ActionEvent e, int index)
  {
    Insertlibrary(4, 0, index);
  }

  public void jMenuLibObEdata_action(ActionEvent e, int index)
  {
    Insertlibrary(4, 1, index);
  }

  public void jMenuLibObSprop_action(ActionEvent e, int index)
  {
    Insertlibrary(4, 2, index);
  }

  public void jMenuLibraryExport_actionPerformed(ActionEvent e) throws IOException
  {
    if (!datafile.isvalid(selectedblock)) return;
    NIFblock b = datafile.GetBlock(selectedblock);
    int kind = b.isa("NiExtraData") ? 1 : b.isa("NiProperty") ? 2 : b.isa("NiAVObject") ? 0 : -1;
    if (kind < 0) {
      showmessage("Library", "This block cannot go into the library", "Nodes, shapes, extra data and properties can.");
      return;
    }
    String name = datafile.getBlockname(selectedblock);
    if (name.trim().length() == 0) name = b.getstring("String Data");
    if (name.trim().length() == 0) name = b.blocktype;
    name = name.replaceAll("[^A-Za-z0-9 _.-]", "_").trim();
    if (name.length() > 40) name = name.substring(0, 40);
    File folder = libfolder(datafile.game, kind);
    folder.mkdirs();
    File f = new File(folder, name + ".nif");
    for (int n = 2; f.exists(); n++) f = new File(folder, name + " " + n + ".nif");
    try {
      datafile.extract(selectedblock).WriteFile(f);
    }
    catch (IOException ex) {
      showmessage("Library", "The entry could not be written", ex.getMessage());
      return;
    }
    buildLibrarymenus();
    statusBar.setText("Exported to the library: " + f.getName());
  }

  /**
   * The library folder: the folder the property nible.library names, else library/ where the
   * program starts, or beside the program's jar (target/nible.jar: the folder above it).
   */
  static File libraryfolder()
  {
    File folder = new File(System.getProperty("nible.library", "library"));
    if (folder.isDirectory() || System.getProperty("nible.library") != null) return folder;
    try {
      File jar = new File(NibleMainFrame.class.getProtectionDomain().getCodeSource().getLocation().toURI());
      File dir = jar.getParentFile();
      for (int i = 0; i < 2 && dir != null; i++, dir = dir.getParentFile())
        if (new File(dir, "library").isDirectory()) return new File(dir, "library");
    }
    catch (Exception ex) {
    }
    return folder;
  }

  /** The folder of one game (3, 4) and kind (0 child, 1 extra data, 2 shape property) */
  static File libfolder(int game, int kind)
  {
    String[] kinds = {"Child", "Extra data", "Shape property"};
    return new File(new File(libraryfolder(), game == 3 ? "Morrowind" : "Oblivion"), kinds[kind]);
  }

  /** The entries (NIF files) of one library folder, by name */
  static File[] libentries(int game, int kind)
  {
    File[] files = libfolder(game, kind).listFiles();
    if (files == null) return new File[0];
    java.util.ArrayList<File> nifs = new java.util.ArrayList<File>();
    for (int i = 0; i < files.length; i++)
      if (files[i].isFile() && files[i].getName().toLowerCase().endsWith(".nif")) nifs.add(files[i]);
    java.util.Collections.sort(nifs);
    return nifs.toArray(new File[0]);
  }

  /** Fills the Library menu's Morrowind and Oblivion submenus with the entries of the library folder */
  public void buildLibrarymenus()
  {
    JMenu[] menus = {jMenuLibMwChild, jMenuLibMwEdata, jMenuLibMwSprop, jMenuLibObChild, jMenuLibObEdata, jMenuLibObSprop};
    for (int m = 0; m < menus.length; m++) {
      menus[m].removeAll();
      File[] entries = libentries(m < 3 ? 3 : 4, m % 3);
      for (int i = 0; i < entries.length; i++) {
        String name = entries[i].getName();
        JMenuItem item = new JMenuItem(name.substring(0, name.length() - 4));
        ActionListener action;
        switch (m) {
          case 0: action = new NibleMainFrame_jMenuLibMwChild_actionAdapter(this, i); break;
          case 1: action = new NibleMainFrame_jMenuLibMwEdata_actionAdapter(this, i); break;
          case 2: action = new NibleMainFrame_jMenuLibMwSprop_actionAdapter(this, i); break;
          case 3: action = new NibleMainFrame_jMenuLibObChild_actionAdapter(this, i); break;
          case 4: action = new NibleMainFrame_jMenuLibObEdata_actionAdapter(this, i); break;
          default: action = new NibleMainFrame_jMenuLibObSprop_actionAdapter(this, i);
        }
        item.addActionListener(action);
        menus[m].add(item);
      }
      menus[m].setEnabled(entries.length > 0);
    }
  }

  /** The Library menu's submenus of entries; jbInit puts them into the Morrowind and Oblivion submenus and calls buildLibrarymenus. */
  JMenu jMenuLibMwChild = new JMenu("Child");
  JMenu jMenuLibMwEdata = new JMenu("Extra data");
  JMenu jMenuLibMwSprop = new JMenu("Shape property");
  JMenu jMenuLibObChild = new JMenu("Child");
  JMenu jMenuLibObEdata = new JMenu("Extra data");
  JMenu jMenuLibObSprop = new JMenu("Shape property");

  /** Inserts the blocks of a library entry below the selected block */
  void Insertlibrary(int game, int kind, int index)
  {
    File[] entries = libentries(game, kind);
    if (index < 0 || index >= entries.length) return;
    if (datafile.getblockcount() > 0 && datafile.game != game) {
      showmessage("Library", "This entry is for " + (game == 3 ? "Morrowind" : "Oblivion"), "The open file is for the other game.");
      return;
    }
    NIFfile entry = readnif(entries[index]);
    if (entry == null) return;
    for (int i = 0; i < entry.roots.length; i++) {
      if (!datafile.fits(selectedblock, entry.GetBlock(entry.roots[i]))) {
        statusBar.setText("Select the block to put " + entries[index].getName() + " below");
        return;
      }
    }
    mergefile = entry;
    oldblockcount = datafile.getblockcount();
    int[] roots = datafile.appendfile(mergefile);
    for (int i = 0; i < roots.length; i++) datafile.linkbelow(selectedblock, roots[i]);
    statusBar.setText("Inserted " + entries[index].getName() + " from the library");
    refreshall();
  }

  public void jMenuOptionsPaths_actionPerformed(ActionEvent e)
  {
    // TODO
  }

  public void jMenuOptionsUndo_actionPerformed(ActionEvent e)
  {
    // TODO
  }

  public void jMenuRec10_actionPerformed(ActionEvent e)
  {
    // TODO
  }

  public void jMenuRec1_actionPerformed(ActionEvent e)
  {
    // TODO
  }

  public void jMenuRec2_actionPerformed(ActionEvent e)
  {
    // TODO
  }

  public void jMenuRec3_actionPerformed(ActionEvent e)
  {
    // TODO
  }

  public void jMenuRec4_actionPerformed(ActionEvent e)
  {
    // TODO
  }

  public void jMenuRec5_actionPerformed(ActionEvent e)
  {
    // TODO
  }

  public void jMenuRec6_actionPerformed(ActionEvent e)
  {
    // TODO
  }

  public void jMenuRec7_actionPerformed(ActionEvent e)
  {
    // TODO
  }

  public void jMenuRec8_actionPerformed(ActionEvent e)
  {
    // TODO
  }

  public void jMenuRec9_actionPerformed(ActionEvent e)
  {
    // TODO
  }

  public void jRB_Gravpoint_actionPerformed(ActionEvent e)
  {
    // TODO
  }

  public void jRB_Gravwind_actionPerformed(ActionEvent e)
  {
    // TODO
  }

  public void nodecheck1_actionPerformed(ActionEvent e)
  {
    // TODO
  }

  public void nodecheck2_actionPerformed(ActionEvent e)
  {
    // TODO
  }

  public void nodecheck4_actionPerformed(ActionEvent e)
  {
    // TODO
  }

  public void nodecheck8_actionPerformed(ActionEvent e)
  {
    // TODO
  }

  public void rotinput_x_actionPerformed(ActionEvent e)
  {
    // TODO
  }

  public void rotinput_x_focusLost(FocusEvent e)
  {
    // TODO
  }

  public void rotinput_y_actionPerformed(ActionEvent e)
  {
    // TODO
  }

  public void rotinput_y_focusLost(FocusEvent e)
  {
    // TODO
  }

  public void rotinput_z_actionPerformed(ActionEvent e)
  {
    // TODO
  }

  public void rotinput_z_focusLost(FocusEvent e)
  {
    // TODO
  }

  /**
   * After a change of the file's structure: parents and counts, tree, property area.
   */
  void refreshall()
  {
    datafile.RebuildData();
    rebuildtree();
    blockGUIupdate();
  }

  public void blockGUIupdate()
  {
    // TODO
  }

  public void rebuildtree()
  {
    // TODO
  }

  public void Remunlinked()
  {
    int[] newindex = datafile.removeunlinked();
    int removed = 0;
    for (int i = 0; i < newindex.length; i++) if (newindex[i] < 0) removed++;
    if (selectedblock >= 0 && selectedblock < newindex.length) selectedblock = newindex[selectedblock];
    statusBar.setText(removed + " unlinked blocks removed");
    refreshall();
  }

  /**
   * Readies FC_open for choosing a texture file: the texture filter only (plus "all files"), and the
   * quick folder buttons pointing at the games' Textures folders.
   */
  public void PrepFCTextures()
  {
    FC_open.resetChoosableFileFilters();
    Texturefilter filter = new Texturefilter();
    FC_open.addChoosableFileFilter(filter);
    FC_open.setFileFilter(filter);
    FC_open.setFileSelectionMode(JFileChooser.FILES_ONLY);
    FC_open.setMultiSelectionEnabled(false);
    FC_open.setSelectedFile(null);
    FC_open.setDialogTitle("Select a texture file");
    if (Systemfolders != null) {
      Systemfolders.textures = true;
      Systemfolders.SetParent(FC_open);
      FC_open.setAccessory(Systemfolders);
      Systemfolders.paint();
    }
  }

  public void call_rgb_input()
  {
    // TODO
  }

  /** A new NiAlphaProperty on the selected block; alpha properties it had are unlinked. */
  public void addalpha()
  {
    if (!haspropertylist(selectedblock)) return;
    unlinkproperties(selectedblock, "NiAlphaProperty");
    int alpha = datafile.addblock(datafile.createblock("NiAlphaProperty"));
    datafile.appendlink(selectedblock, "Properties", alpha);
    statusBar.setText("NiAlphaProperty " + alpha + " added");
    refreshall();
  }

  public void detachalpha()
  {
    if (!haspropertylist(selectedblock)) return;
    unlinkproperties(selectedblock, "NiAlphaProperty");
    statusBar.setText("Alpha property detached");
    refreshall();
  }

  /**
   * A new NiTexturingProperty with a new NiSourceTexture as its base texture on the selected block;
   * texturing properties it had are unlinked.
   */
  public void inserttextdef()
  {
    if (!haspropertylist(selectedblock)) return;
    unlinkproperties(selectedblock, "NiTexturingProperty");
    int texturing = datafile.addblock(datafile.createblock("NiTexturingProperty"));
    int source = datafile.addblock(datafile.createblock("NiSourceTexture"));
    datafile.SetIntValue(texturing, "Base", source);
    datafile.appendlink(selectedblock, "Properties", texturing);
    statusBar.setText("NiTexturingProperty " + texturing + " added");
    refreshall();
  }

  public void detachtexdef()
  {
    if (!haspropertylist(selectedblock)) return;
    unlinkproperties(selectedblock, "NiTexturingProperty");
    statusBar.setText("Texture set detached - the object shows no textures");
    refreshall();
  }

  /** True for a block with properties (a shape or node); says so in the status bar otherwise. */
  private boolean haspropertylist(int block)
  {
    if (datafile.isvalid(block) && datafile.GetBlock(block).isa("NiAVObject")) return true;
    statusBar.setText("Select a shape or node first");
    return false;
  }

  /** Takes every property of the given type out of the block's Properties. */
  private void unlinkproperties(int block, String type)
  {
    int[] properties = datafile.GetBlock(block).getints("Properties");
    int[] kept = new int[properties.length];
    int n = 0;
    for (int i = 0; i < properties.length; i++)
      if (!datafile.isvalid(properties[i]) || !datafile.GetBlock(properties[i]).isa(type)) kept[n++] = properties[i];
    datafile.GetBlock(block).set("Properties", java.util.Arrays.copyOf(kept, n));
  }

  public void InsertNode()
  {
    if (datafile.getblockcount() > 0 && !isnode(selectedblock)) {
      statusBar.setText("Select the node to insert a node below");
      return;
    }
    int node = datafile.addblock(datafile.createblock("NiNode"));
    if (node == 0) datafile.roots = new int[] {0};
    else datafile.LinkLastChild(selectedblock, node);
    statusBar.setText("Inserted a blank NiNode");
    refreshall();
  }

  boolean isnode(int adress)
  {
    return datafile.isvalid(adress) && datafile.GetBlock(adress).isa("NiNode");
  }

  /**
   * Sets the node panel up for a block: which way its convert buttons go (types the file's game
   * lacks are not offered) and which rows apply.
   */
  public void setupInsertbuttons(input_Insertbuttons buttons, int adress)
  {
    String type = datafile.getBlocktypestring(adress);
    buttons.setBilFunction(nodefunction(type, "NiBillboardNode"));
    buttons.setrootFunction(nodefunction(type, "RootCollisionNode"));
    buttons.setAnimFunction(nodefunction(type, "NiBSAnimationNode"));
    buttons.Hideconvert(!type.equals("NiNode") && !type.equals("NiBillboardNode")
                        && !type.equals("RootCollisionNode") && !type.equals("NiBSAnimationNode"));
    buttons.Hideinsert(!isnode(adress));
    buttons.Hidemove(datafile.getparent(datafile.getparent(adress)) < 0);
  }

  /** 1: a NiNode can become the special type, 2: the special type can become a NiNode, 0: neither */
  int nodefunction(String type, String special)
  {
    if (type.equals(special)) return 2;
    if (type.equals("NiNode") && NIFfile.gamehas(datafile.game, special)) return 1;
    return 0;
  }

  /** A NiNode becomes the special type and the special type a NiNode again, links kept */
  void togglenodetype(String special)
  {
    String type = datafile.getBlocktypestring(selectedblock);
    int function = nodefunction(type, special);
    if (function == 0) {
      statusBar.setText("Only a NiNode can become a " + special + (NIFfile.gamehas(datafile.game, special) ? "" : " (a Morrowind type)"));
      return;
    }
    datafile.changetype(selectedblock, function == 1 ? special : "NiNode");
    statusBar.setText("Block " + selectedblock + " is now a " + datafile.getBlocktypestring(selectedblock));
    refreshall();
  }

  public void IsolateNode()
  {
    if (!datafile.isvalid(selectedblock) || !datafile.GetBlock(selectedblock).isa("NiAVObject")) return;
    int before = datafile.getblockcount();
    selectedblock = datafile.isolate(selectedblock);
    statusBar.setText("Isolated; " + (before - datafile.getblockcount()) + " blocks removed");
    refreshall();
  }

  public void MergeLocal()
  {
    if (!isnode(selectedblock)) {
      statusBar.setText("Select the node to insert a file at");
      return;
    }
    File f = choosenif("Insert a file at this node");
    if (f != null) Mergefile(f, selectedblock);
  }

  /** The NIF file chosen in FC_open, or null */
  File choosenif(String title)
  {
    FC_open.setDialogTitle(title);
    FC_open.resetChoosableFileFilters();
    FC_open.setFileFilter(new FileNameExtensionFilter("NIF files", "nif"));
    if (FC_open.showOpenDialog(this) != JFileChooser.APPROVE_OPTION) return null;
    return FC_open.getSelectedFile();
  }

  /** The file read, or null after a message; the game mode stays that of the open file */
  NIFfile readnif(File f)
  {
    NIFfile nif = new NIFfile();
    nif.SetFile(f);
    int mode = Activemode;
    try {
      nif.ReadFile();
    }
    catch (IOException ex) {
      showmessage("Read", "The file could not be read", ex.getMessage());
      return null;
    }
    finally {
      Activemode = mode;
    }
    return nif;
  }

  /**
   * Reads another NIF of the same game into mergefile and appends its blocks after the open
   * file's (oldblockcount), its root below the target node, or as a root of its own without one.
   */
  void Mergefile(File f, int target)
  {
    NIFfile merge = readnif(f);
    if (merge == null) return;
    if (datafile.getblockcount() > 0 && merge.game != datafile.game) {
      showmessage("Merge", f.getName() + " is for the other game", "Convert it first, then merge it.");
      return;
    }
    if (datafile.getblockcount() == 0) {
      datafile.game = merge.game;
      Activemode = merge.game;
    }
    mergefile = merge;
    oldblockcount = datafile.getblockcount();
    int[] roots = datafile.appendfile(mergefile);
    for (int i = 0; i < roots.length; i++) {
      if (!datafile.linkbelow(target, roots[i])) {
        datafile.roots = java.util.Arrays.copyOf(datafile.roots, datafile.roots.length + 1);
        datafile.roots[datafile.roots.length - 1] = roots[i];
      }
    }
    statusBar.setText("Merged " + f.getName() + ": " + (datafile.getblockcount() - oldblockcount) + " blocks");
    refreshall();
  }

  public void MoveUp()
  {
    if (datafile.isvalid(selectedblock) && datafile.moveup(selectedblock)) {
      statusBar.setText("Moved one level up");
      refreshall();
    }
    else statusBar.setText("This block cannot move up: its grandparent has no place for it");
  }

  public void CutNodeLink()
  {
    int parent = datafile.getparent(selectedblock);
    if (!datafile.isvalid(selectedblock) || parent < 0) return;
    datafile.detach(selectedblock);
    selectedblock = parent;
    statusBar.setText("Detached; Remove unlinked deletes it");
    refreshall();
  }

  public void Node2Bilboard()
  {
    togglenodetype("NiBillboardNode");
  }

  public void makecol()
  {
    togglenodetype("RootCollisionNode");
  }

  public void makeBSanim()
  {
    togglenodetype("NiBSAnimationNode");
  }

  public void unskin()
  {
    // TODO
  }

  public void parametricSkin()
  {
    // TODO
  }

  public void SkinToSingleBone(int bone)
  {
    // TODO
  }

  /**
   * A texture effect hangs in its node twice, as a child and as an effect: both links are cut. The
   * block stays until unlinked blocks are removed.
   */
  public void CutTELink(int adress)
  {
    if (!datafile.isvalid(adress)) return;
    for (int i = 0; i < datafile.getblockcount(); i++) {
      if (datafile.GetBlock(i) == null) continue;
      int[] refs = datafile.GetBlock(i).GetRefs();
      for (int j = 0; j < refs.length; j++) {
        if (refs[j] == adress) {
          datafile.unlink(i, adress);
          break;
        }
      }
    }
    statusBar.setText("Texture effect " + adress + " detached");
    refreshall();
  }

  /**
   * Deletes the triangles whose vertices meet the conditions chosen in remtriangles_dialog
   * (threshold or quadrants; all, two or one of the vertices).
   */
  public void DelTriangles(int adress)
  {
    remtriangles_dialog dialog = new remtriangles_dialog();
    dialog.setTitle("Delete Triangles");
    showdialog(dialog);
    if (dialog.canceled) return;
    NIFblock data = datafile.GetBlock(adress);
    Vxf_field triangles = data.GetTriangles();
    Vxf_field kept = dialog.filterTriangles(triangles, dialog.GetPointList(data.GetPoints()));
    datafile.SetTriangles(adress, kept);
    statusBar.setText((triangles.Getsize() - kept.Getsize()) + " triangles deleted");
    blockGUIupdate();
  }

  /**
   * Scales the vertices by three factors from InboxThreeValues. An odd number of negative factors
   * mirrors the mesh, so the faces are then flipped back outwards.
   */
  public void NUscale(int adress)
  {
    InboxThreeValues.values = new float[] {1f, 1f, 1f};
    InboxThreeValues.accepted = false;
    showdialog(new InboxThreeValues(this, "Enter non-uniform scaling factors", "X factor", "Y factor", "Z factor"));
    if (!InboxThreeValues.accepted) return;
    float[] f = InboxThreeValues.values.clone();
    datafile.MultiplyPositions(adress, f);
    if (f[0] * f[1] * f[2] < 0f) {
      datafile.DoFunction(adress, "RevertVertexOrder");
      datafile.DoFunction(adress, "RevertNormals");
    }
    statusBar.setText("Scaled by " + f[0] + ", " + f[1] + ", " + f[2]);
    blockGUIupdate();
  }

  /** Scales the UV coordinates by two factors from InboxTwoValues. */
  public void UVscale(int adress)
  {
    InboxTwoValues.values = new float[] {1f, 1f, 1f};
    InboxTwoValues.accepted = false;
    showdialog(new InboxTwoValues(this, "Enter UV scaling factors", "U factor", "V factor"));
    if (!InboxTwoValues.accepted) return;
    datafile.MultiplyUVs(adress, InboxTwoValues.values.clone());
    statusBar.setText("UV coordinates scaled by " + InboxTwoValues.values[0] + ", " + InboxTwoValues.values[1]);
    blockGUIupdate();
  }

  /**
   * Copies the data of a shape chosen in InBox_Shapeselect into the data of this shape; the chosen
   * shape leaves the tree.
   */
  public void MergeShapes(int adress)
  {
    if (!datafile.isvalid(adress) || !datafile.GetBlock(adress).isa("NiGeometry")) return;
    InBox_Shapeselect.accepted = false;
    InBox_Shapeselect dialog = new InBox_Shapeselect(this, "Select the shape whose points are copied into this one", "Shape: ");
    int[] shapes = InBox_Shapeselect.shapelist;
    if (shapes == null || shapes.length == 0) {
      dialog.dispose();
      statusBar.setText("There is no shape to merge");
      return;
    }
    showdialog(dialog);
    int chosen = InBox_Shapeselect.value;
    if (!InBox_Shapeselect.accepted || chosen < 0 || chosen >= shapes.length) return;
    int other = shapes[chosen];
    if (other == adress || datafile.GetBlock(other).getint("Data") == datafile.GetBlock(adress).getint("Data")) {
      statusBar.setText("A shape cannot be merged with itself");
      return;
    }
    datafile.AppendShapedata(adress, other);
    statusBar.setText("Shape " + other + " merged into shape " + adress);
    refreshall();
  }

  /**
   * Puts a bhkListShape that holds the havok shape in the shape's place.
   */
  public void Wrap_Hvk_in_list(int adress)
  {
    int parent = datafile.getparent(adress);
    if (parent < 0) return;
    NIFblock list = NIFblock.create("bhkListShape");
    list.setint("Material", datafile.GetBlock(adress).getint("Material"));
    list.set("Sub Shapes", new int[] {adress});
    hvk_relink(parent, adress, datafile.addblock(list));
    refreshall();
  }

  /**
   * Puts a bhkTransformShape with the identity transform above the havok shape.
   */
  public void Wrap_Hvk_in_trans(int adress)
  {
    int parent = datafile.getparent(adress);
    if (parent < 0) return;
    NIFblock shape = datafile.GetBlock(adress);
    NIFblock trans = NIFblock.create("bhkTransformShape");
    trans.setint("Material", shape.getint("Material"));
    trans.setfloat("Radius", shape.getfloat("Radius"));
    trans.setint("Shape", adress);
    hvk_relink(parent, adress, datafile.addblock(trans));
    refreshall();
  }

  /**
   * Links a new collision object, rigid body and box shape to the node. The box's half extents
   * are those of the geometry under the node (in the node's space) where it has some.
   */
  public void Add_hvk_baseprimitive(int adress)
  {
    NIFblock box = hvk_newshape(0, null);
    float[] bounds = hvk_bounds(adress);
    Vectorxf center = new Vectorxf(4);
    if (bounds != null) {
      // havok sizes are in havok units, 7 of the node's units each
      Vectorxf half = new Vectorxf(3);
      for (int i = 0; i < 3; i++) {
        half.SetElement(i, (bounds[3 + i] - bounds[i]) / 2f / HAVOKSCALE);
        center.SetElement(i, (bounds[3 + i] + bounds[i]) / 2f / HAVOKSCALE);
      }
      box.set("Dimensions", half);
    }
    hvk_addbody(adress, box, null);
    if (center.geomlength() > 0f) {
      // a box that does not sit on the node's origin is moved there by its body
      NIFblock body = datafile.GetBlock(datafile.GetBlock(datafile.GetBlock(adress).getint("Collision Object")).getint("Body"));
      body.blocktype = "bhkRigidBodyT";
      body.set("Translation", center);
    }
    refreshall();
  }

  /**
   * Asks for one of the file's shapes (InBox_Shapeselect) and makes the node's collision from its
   * mesh. Cancel changes nothing.
   */
  public void Add_hvk_Strips(int adress)
  {
    InBox_Shapeselect.accepted = false;
    InBox_Shapeselect dialog = new InBox_Shapeselect(this, "Select Shape to create collision information from", "Shape: ");
    dialog.setModal(true);
    dialog.pack();
    dialog.setLocationRelativeTo(this);
    dialog.setVisible(true);
    hvk_stripsfromselection(adress);
  }

  /**
   * The part of Add_hvk_Strips after the dialog: takes the shape chosen in InBox_Shapeselect
   * (accepted, value, shapelist), collapses a copy of its data to points, normals and triangles
   * (NifIO.collapseshape) and links collision object, rigid body, bhkNiTriStripsShape and a new
   * NiTriStripsData with them (in the node's space) to the node.
   */
  void hvk_stripsfromselection(int adress)
  {
    int[] list = InBox_Shapeselect.shapelist;
    int choice = InBox_Shapeselect.value;
    if (!InBox_Shapeselect.accepted || list == null || choice < 0 || choice >= list.length) return;
    int shape = list[choice];
    int data = datafile.GetBlock(shape).getint("Data");
    if (!datafile.isvalid(data)) return;
    NIFblock mesh;
    try {
      mesh = NifIO.collapseshape(new NIFblock[] {(NIFblock) ObjectCloner.deepCopy(datafile.GetBlock(data))});
    }
    catch (Exception e) {
      statusBar.setText("The shape's data could not be copied: " + e);
      return;
    }
    float[] m = hvk_tonode(adress, shape);
    Vxf_field points = mesh.GetPoints();
    Vxf_field normals = mesh.GetNormals();
    for (int i = 0; m != null && i < points.Getsize(); i++) {
      points.SetElement(i, hvk_apply(m, points.GetElement(i), true));
      if (i < normals.Getsize()) normals.SetElement(i, hvk_apply(m, normals.GetElement(i), false));
    }
    // one three-point strip per triangle
    Vxf_field tris = mesh.GetTriangles();
    int[] lengths = new int[tris.Getsize()];
    int[] indices = new int[3 * tris.Getsize()];
    for (int i = 0; i < lengths.length; i++) {
      lengths[i] = 3;
      for (int j = 0; j < 3; j++) indices[3 * i + j] = (int) tris.GetElement(i).GetElement(j);
    }
    NIFblock strips = NIFblock.create("NiTriStripsData");
    strips.set("Vertices", points);
    if (normals.Getsize() == points.Getsize() && points.Getsize() > 0) {
      strips.setint("Has Normals", 1);
      strips.set("Normals", normals);
    }
    strips.set("Strip Lengths", lengths);
    strips.set("Points", indices);
    strips.setint("Num Triangles", lengths.length);
    float[] b = hvk_extent(points, null);
    if (b != null) {
      Vectorxf center = new Vectorxf(3);
      for (int i = 0; i < 3; i++) center.SetElement(i, (b[i] + b[3 + i]) / 2f);
      float radius = 0f;
      for (int i = 0; i < points.Getsize(); i++) {
        float d = 0f;
        for (int j = 0; j < 3; j++) d += (points.GetElement(i).GetElement(j) - center.GetElement(j)) * (points.GetElement(i).GetElement(j) - center.GetElement(j));
        radius = Math.max(radius, (float) Math.sqrt(d));
      }
      strips.set("Center", center);
      strips.setfloat("Radius", radius);
    }
    NIFblock shapeblock = NIFblock.create("bhkNiTriStripsShape");
    shapeblock.set("Filters", new NIFblock[] {NIFblock.create("HavokFilter")});
    hvk_addbody(adress, shapeblock, strips);
    refreshall();
  }

  /**
   * Puts a new box (0), sphere (1) or capsule (2) where the havok shape was; the old shape and the
   * blocks that only it held are removed.
   */
  public void ReplacehvkShape(int adress, int shapetype)
  {
    int parent = datafile.getparent(adress);
    if (parent < 0) return;
    int shape = datafile.addblock(hvk_newshape(shapetype, datafile.GetBlock(adress)));
    boolean[] before = datafile.reachable();
    hvk_relink(parent, adress, shape);
    boolean[] after = datafile.reachable();
    boolean[] remove = new boolean[after.length];
    int removedbelow = 0;
    for (int i = 0; i < remove.length; i++) {
      remove[i] = before[i] && !after[i];
      if (remove[i] && i < shape) removedbelow++;
    }
    datafile.removeblocks(remove);
    if (selectedblock == adress) selectedblock = shape - removedbelow;
    refreshall();
  }

  /**
   * Adds a new box (0), sphere (1) or capsule (2) to the list shape.
   */
  public void AppendhvkShape(int adress, int shapetype)
  {
    int shape = datafile.addblock(hvk_newshape(shapetype, datafile.GetBlock(adress)));
    datafile.appendlink(adress, "Sub Shapes", shape);
    refreshall();
  }

  /** A new box (0), sphere (1) or capsule (2) of unit size, with the material of like if given */
  private NIFblock hvk_newshape(int shapetype, NIFblock like)
  {
    String[] types = {"bhkBoxShape", "bhkSphereShape", "bhkCapsuleShape"};
    NIFblock shape = NIFblock.create(types[Math.max(0, Math.min(2, shapetype))]);
    if (like != null) shape.setint("Material", like.getint("Material"));
    if (shapetype <= 0) shape.set("Dimensions", hvk_vect(0.5f, 0.5f, 0.5f));
    else if (shapetype == 1) shape.setfloat("Radius", 0.5f);
    else {
      shape.setfloat("Radius", 0.25f);
      shape.setfloat("Radius 1", 0.25f);
      shape.setfloat("Radius 2", 0.25f);
      shape.set("First Point", hvk_vect(0f, 0f, -0.5f));
      shape.set("Second Point", hvk_vect(0f, 0f, 0.5f));
    }
    return shape;
  }

  private static Vectorxf hvk_vect(float x, float y, float z)
  {
    Vectorxf v = new Vectorxf(3);
    v.SetData(new float[] {x, y, z});
    return v;
  }

  /** Points every owned link of parent from one block to another. */
  private void hvk_relink(int parent, final int from, final int to)
  {
    datafile.GetBlock(parent).walklinks(new NIFblock.Linkfunction() {
      public int link(int target, boolean ptr)
      {
        return (!ptr && target == from) ? to : target;
      }
    });
  }

  /**
   * Adds collision object, rigid body, the shape and (if not null) the shape's strips data, and
   * links them to the node in that chain.
   */
  /** node units per havok unit in Oblivion files */
  static final float HAVOKSCALE = 7f;

  private void hvk_addbody(int node, NIFblock shape, NIFblock data)
  {
    NIFblock co = NIFblock.create("bhkCollisionObject");
    NIFblock body = NIFblock.create("bhkRigidBody");
    // a fixed body, as its layer (OL_STATIC) says; the panels offer no motion type
    body.setint("Motion System", 7);
    body.setfloat("Mass", 0f);
    int c = datafile.addblock(co);
    int b = datafile.addblock(body);
    int s = datafile.addblock(shape);
    if (data != null) shape.set("Strips Data", new int[] {datafile.addblock(data)});
    co.setint("Target", node);
    co.setint("Body", b);
    body.setint("Shape", s);
    datafile.GetBlock(node).setint("Collision Object", c);
  }

  /**
   * The transform from a shape's data to the node's space (12 floats: 3x3 in row order, then the
   * translation), or null when the shape is the node itself or does not lie under it.
   */
  private float[] hvk_tonode(int node, int shape)
  {
    if (shape == node) return null;
    float[] m = {1, 0, 0, 0, 1, 0, 0, 0, 1, 0, 0, 0};
    int steps = 0;
    for (int b = shape; b != node; b = datafile.getparent(b)) {
      if (b < 0 || steps++ > datafile.getblockcount()) return null;
      NIFblock block = datafile.GetBlock(b);
      Vectorxf rot = (Vectorxf) block.get("Rotation");
      Vectorxf trans = (Vectorxf) block.get("Translation");
      if (rot == null || trans == null || rot.Getsize() != 9) continue;
      float s = block.getfloat("Scale");
      // p' = T + s * R p, R stored column by column (m11 m21 m31 m12 ...)
      float[] out = new float[12];
      for (int r = 0; r < 3; r++) {
        for (int c = 0; c < 3; c++)
          for (int k = 0; k < 3; k++) out[r * 3 + c] += s * rot.GetElement(k * 3 + r) * m[k * 3 + c];
        out[9 + r] = trans.GetElement(r);
        for (int k = 0; k < 3; k++) out[9 + r] += s * rot.GetElement(k * 3 + r) * m[9 + k];
      }
      m = out;
    }
    return m;
  }

  /** A point (with the translation) or a direction (without it, normalized) through hvk_tonode's m */
  private static Vectorxf hvk_apply(float[] m, Vectorxf v, boolean point)
  {
    Vectorxf out = new Vectorxf(3);
    for (int r = 0; r < 3; r++) {
      float f = point ? m[9 + r] : 0f;
      for (int c = 0; c < 3; c++) f += m[r * 3 + c] * v.GetElement(c);
      out.SetElement(r, f);
    }
    if (!point) NifIO.normalizeVector(out);
    return out;
  }

  /** min x,y,z and max x,y,z of the points, joined with bounds; bounds if there are no points */
  private static float[] hvk_extent(Vxf_field points, float[] bounds)
  {
    for (int i = 0; points != null && i < points.Getsize(); i++) {
      if (bounds == null) bounds = new float[] {Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE};
      for (int j = 0; j < 3; j++) {
        bounds[j] = Math.min(bounds[j], points.GetElement(i).GetElement(j));
        bounds[3 + j] = Math.max(bounds[3 + j], points.GetElement(i).GetElement(j));
      }
    }
    return bounds;
  }

  /** The extent of all shape vertices under the node (or of the node's own data), in its space */
  private float[] hvk_bounds(int node)
  {
    float[] bounds = null;
    int[] shapes = datafile.GetIntArrayValue(node, "Shapelist");
    for (int i = 0; i < shapes.length; i++) {
      int data = datafile.GetBlock(shapes[i]).getint("Data");
      float[] m = hvk_tonode(node, shapes[i]);
      if (!datafile.isvalid(data) || (m == null && shapes[i] != node)) continue;
      Vxf_field points = datafile.GetBlock(data).GetPoints();
      Vxf_field moved = new Vxf_field(points.Getsize(), 3);
      for (int j = 0; j < points.Getsize(); j++) moved.SetElement(j, m == null ? points.GetElement(j) : hvk_apply(m, points.GetElement(j), true));
      bounds = hvk_extent(moved, bounds);
    }
    return bounds;
  }

}
