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

  public void TB_Texturemanager_actionPerformed(ActionEvent e)
  {
    // TODO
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

  public void jMenuItemToolsStrippath_actionPerformed(ActionEvent e)
  {
    // TODO
  }

  public void jMenuItemToolsTexmanager_actionPerformed(ActionEvent e)
  {
    // TODO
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

  public void PrepFCTextures()
  {
    // TODO
  }

  public void call_rgb_input()
  {
    // TODO
  }

  public void addalpha()
  {
    // TODO
  }

  public void detachalpha()
  {
    // TODO
  }

  public void inserttextdef()
  {
    // TODO
  }

  public void detachtexdef()
  {
    // TODO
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

  public void CutTELink(int adress)
  {
    // TODO
  }

  public void DelTriangles(int adress)
  {
    // TODO
  }

  public void NUscale(int adress)
  {
    // TODO
  }

  public void UVscale(int adress)
  {
    // TODO
  }

  public void MergeShapes(int adress)
  {
    // TODO
  }

  public void Wrap_Hvk_in_list(int adress)
  {
    // TODO
  }

  public void Wrap_Hvk_in_trans(int adress)
  {
    // TODO
  }

  public void Add_hvk_baseprimitive(int adress)
  {
    // TODO
  }

  public void Add_hvk_Strips(int adress)
  {
    // TODO
  }

  public void ReplacehvkShape(int adress, int shapetype)
  {
    // TODO
  }

  public void AppendhvkShape(int adress, int shapetype)
  {
    // TODO
  }

}
