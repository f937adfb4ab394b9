package ralbenia;

import java.awt.Color;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.io.File;
import java.io.IOException;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JToolBar;
import javax.swing.JTree;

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
    // TODO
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
    // TODO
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
    // TODO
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
    FC_open.setDialogTitle("Boned merge: open a skinned file");
    if (FC_open.showOpenDialog(this) != JFileChooser.APPROVE_OPTION) return;
    String[] outcome = Bonedmerge(FC_open.getSelectedFile());
    showdialog(new WindowedBonemerger(this, "Boned Merge", outcome[0], outcome[1]));
  }

  /**
   * Joins a skinned file to the open one: bones (nodes) with a name the open file has are shared,
   * the others and the shapes are added. Returns the two lines that tell the outcome; an abort
   * leaves the open file as it was.
   */
  String[] Bonedmerge(File f)
  {
    NIFfile before = datafile;
    String reason = "";
    String[] told;
    try {
      if (datafile.getblockcount() == 0) {
        reason = "No file is open to merge into.";
        throw new Bonemergerthrows(0);
      }
      mergefile = new NIFfile();
      mergefile.SetFile(f);
      try {
        mergefile.ReadFile();
      }
      catch (IOException ex) {
        reason = ex.getMessage();
        throw new Bonemergerthrows(1);
      }
      finally {
        Activemode = datafile.game;
      }
      if (mergefile.game != datafile.game) {
        reason = f.getName() + " is a file of the other game.";
        throw new Bonemergerthrows(2);
      }
      boolean skinned = false;
      for (int i = 0; i < mergefile.getblockcount(); i++) skinned |= mergefile.GetBlock(i).isa("NiSkinInstance");
      if (!skinned) {
        reason = f.getName() + " holds no skinned shape.";
        throw new Bonemergerthrows(3);
      }
      java.util.List<String> names = java.util.Arrays.asList(datafile.GetNodeNamelist(datafile.BaseNodeList()));
      String[] mergenames = mergefile.GetNodeNamelist(mergefile.BaseNodeList());
      int shared = 0;
      for (int i = 0; i < mergenames.length; i++) if (names.contains(mergenames[i])) shared++;
      told = new String[] {"Merged " + f.getName() + ":", mergefile.BaseShapeList().length + " shape(s) added, "
          + shared + " node(s) shared, " + (mergenames.length - shared) + " node(s) added."};
      new BonemergePt1().run();
      new BonemergePt2().run();
    }
    catch (Bonemergerthrows t) {
      mergefile = null;
      statusBar.setText("Boned merge aborted: " + reason);
      return new String[] {"Boned merge aborted:", reason};
    }
    catch (RuntimeException ex) {
      datafile = before;
      mergefile = null;
      refreshall();
      statusBar.setText("Boned merge failed: " + ex);
      return new String[] {"Boned merge failed:", ex.toString()};
    }
    // the merged file keeps the open file's name, header and roots
    datafile.SetFile(before.GetFile());
    datafile.version = before.version;
    datafile.userversion = before.userversion;
    datafile.bsversion = before.bsversion;
    datafile.author = before.author;
    datafile.processscript = before.processscript;
    datafile.exportscript = before.exportscript;
    datafile.roots = before.roots;
    mergefile = null;
    Remunlinked();
    selectedblock = -1;
    refreshall();
    statusBar.setText(told[0] + " " + told[1]);
    return told;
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
    // TODO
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
    // TODO
  }

  public void jMenuItemToolsFlipAll_actionPerformed(ActionEvent e)
  {
    // TODO
  }

  public void jMenuItemToolsRemoveunlinked_actionPerformed(ActionEvent e)
  {
    // TODO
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
    // TODO
  }

  public void jMenuItemToolsWrapforscale_actionPerformed(ActionEvent e)
  {
    // TODO
  }

  public void jMenuLibMwChild_action(ActionEvent e, int index)
  {
    // TODO
  }

  public void jMenuLibMwEdata_action(ActionEvent e, int index)
  {
    // TODO
  }

  public void jMenuLibMwSprop_action(ActionEvent e, int index)
  {
    // TODO
  }

  public void jMenuLibObChild_action(ActionEvent e, int index)
  {
    // TODO
  }

  public void jMenuLibObEdata_action(ActionEvent e, int index)
  {
    // TODO
  }

  public void jMenuLibObSprop_action(ActionEvent e, int index)
  {
    // TODO
  }

  public void jMenuLibraryExport_actionPerformed(ActionEvent e) throws IOException
  {
    // TODO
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
    // TODO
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
    // TODO
  }

  public void IsolateNode()
  {
    // TODO
  }

  public void MergeLocal()
  {
    // TODO
  }

  public void MoveUp()
  {
    // TODO
  }

  public void CutNodeLink()
  {
    // TODO
  }

  public void Node2Bilboard()
  {
    // TODO
  }

  public void makecol()
  {
    // TODO
  }

  public void makeBSanim()
  {
    // TODO
  }

  public void unskin()
  {
    int shape = selectedshape();
    if (shape < 0) return;
    NIFblock s = datafile.GetBlock(shape);
    if (s.getint("Skin Instance") < 0) {
      statusBar.setText("The shape has no skinning to detach");
      return;
    }
    s.setint("Skin Instance", -1);
    Remunlinked();
    selectedblock = datafile.blocks.indexOf(s);
    refreshall();
    statusBar.setText("Skinning detached from " + s.getstring("Name"));
  }

  /**
   * The selected shape (NiTriShape, NiTriStrips); -1, with a word in the status bar, when the
   * selection is no shape.
   */
  private int selectedshape()
  {
    if (!datafile.isvalid(selectedblock) || !datafile.GetBlock(selectedblock).isa("NiGeometry")
        || !datafile.GetBlock(selectedblock).has("Skin Instance")) {
      statusBar.setText("Select a shape first");
      return -1;
    }
    return selectedblock;
  }

  public void parametricSkin()
  {
    int shape = selectedshape();
    if (shape < 0) return;
    File[] skeletons = skeletonpairs();
    if (skeletons.length == 0) {
      JFileChooser chooser = new JFileChooser(skeletonfolder());
      chooser.setDialogTitle("Folder of the skeletons (x.nif with x_b.nif beside it)");
      chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
      if (chooser.showOpenDialog(this) != JFileChooser.APPROVE_OPTION) return;
      setskeletonfolder(chooser.getSelectedFile());
      skeletons = skeletonpairs();
      if (skeletons.length == 0) {
        statusBar.setText("No skeleton pair (x.nif with x_b.nif) in " + skeletonfolder());
        return;
      }
    }
    String[] names = new String[skeletons.length];
    for (int i = 0; i < names.length; i++) names[i] = skeletons[i].getName();
    SkeletonMenu1 step1 = new SkeletonMenu1(names);
    step1.canceled = true;
    step1.setTitle("Parametric Skinning");
    showdialog(step1);
    if (step1.canceled || step1.index < 0) return;
    NIF_skeleton skeleton = loadskeleton(skeletons[step1.index]);
    if (skeleton == null) return;
    Skeletonmenu2 step2 = new Skeletonmenu2(skeleton.GetBoneList());
    step2.canceled = true;
    showdialog(step2);
    if (step2.canceled) return;
    Skinparametric(shape, skeleton, step2);
  }

  /**
   * The skeleton pair x.nif / x_b.nif read by NIF_skeleton; null, with a word in the status bar,
   * when it cannot be read or is of the other game.
   */
  NIF_skeleton loadskeleton(File plain)
  {
    NIF_skeleton skeleton = null;
    try {
      skeleton = new NIF_skeleton(plain.getPath());
    }
    catch (RuntimeException e) {
    }
    Activemode = datafile.game;
    if (skeleton == null || skeleton.plainskelli.game != datafile.game || skeleton.hierarchicskelli.getblockcount() == 0
        || skeleton.Nodenames.length < 2) {
      statusBar.setText(plain.getName() + " and its _b.nif are no skeleton of this game");
      return null;
    }
    return skeleton;
  }

  /**
   * Weights the shape's vertices to the skeleton's bones by the parameters of Skeletonmenu2 (its
   * public results), then rebuilds the file as the skeleton's nodes with the shape and its skin.
   */
  void Skinparametric(int shape, NIF_skeleton skeleton, Skeletonmenu2 p)
  {
    if ((p.mode1 == 0 && p.selectlist.length == 0) || (p.second && p.mode2 == 0 && p.selectlist2.length == 0)) {
      statusBar.setText("Select at least one bone");
      return;
    }
    new LockInput(false).run();
    try {
      NIFblock s = datafile.GetBlock(shape);
      NIFblock data = datafile.GetBlock(s.getint("Data"));
      skeleton.generateabvector();
      skeleton.calcdistances(data);
      if (p.mode1 == 0) {
        skeleton.GenerateBoneMask(p.selectlist);
        skeleton.Applybonemask1();
        skeleton.CalcBoneWeights(p.bonecount, p.disttype, p.mininfluence, p.para1);
      }
      else skeleton.SetRigidBoneweights1(p.p12, p.p13, p.p14, p.b11, p.b12, p.b13, p.b14);
      if (p.second) {
        if (p.mode2 == 0) {
          skeleton.GenerateBoneMask2(p.selectlist2);
          skeleton.Applybonemask2();
          skeleton.CalcBoneWeights2(p.bonecount2, p.disttype2, p.mininfluence2, p.para2);
        }
        else skeleton.SetRigidBoneweights2(p.p22, p.p23, p.p24, p.b21, p.b22, p.b23, p.b24);
        skeleton.MergeWeightings(p.axis, p.Treshold, p.softness, data);
      }
      skeleton.NoNullReference();
      skeleton.compactlists();
      NIF_skinpartition partition = skeleton.Exportpartition(data);

      // keep only the shape and what it owns, then put the skeleton's nodes in front
      s.setint("Skin Instance", -1);
      datafile.roots = new int[] {shape};
      boolean[] drop = datafile.reachable();
      for (int i = 0; i < drop.length; i++) drop[i] = !drop[i];
      datafile.removeblocks(drop);
      NIFfile nodes = skeleton.hierarchicskelli;
      int n = nodes.getblockcount();
      datafile.makegap(0, n);
      for (int i = 0; i < n; i++) datafile.Setblock(i, nodes.GetBlock(i));
      shape = datafile.roots[0];
      datafile.roots = nodes.roots.clone();
      datafile.LinkLastChild(datafile.roots[0], shape);

      int count = skeleton.Boneadresses.length;
      int[] bones = new int[count];
      NIF_skindata[] bonelist = new NIF_skindata[count];
      for (int j = 0; j < count; j++) {
        bones[j] = skeleton.lookup[skeleton.Boneadresses[j]];
        bonelist[j] = new NIF_skindata(skeleton.VertCountPerBone[j]);
        bonelist[j].setdata(skeleton.VertPerBone[j], skeleton.WeightsPerBone[j]);
        bonelist[j].SetRotation(skeleton.irotations[j]);
        bonelist[j].BuildInvdistance(skeleton.positions[j]);
      }
      addskin(shape, datafile.roots[0], bones, bonelist, partition);
      selectedblock = shape;
      statusBar.setText(s.getstring("Name") + " skinned to " + count + " bones of " + nodes.GetFile().getName());
    }
    catch (RuntimeException e) {
      statusBar.setText("Parametric skinning failed: " + e);
    }
    finally {
      new LockInput(true).run();
      refreshall();
    }
  }

  /**
   * Links a new skin to the shape: NiSkinInstance with the bones, NiSkinData with their bone
   * data and, in Oblivion, a NiSkinPartition with the partition.
   */
  private void addskin(int shape, int root, int[] bones, NIF_skindata[] bonelist, NIF_skinpartition partition)
  {
    NIFblock skindata = NIFblock.create("NiSkinData");
    skindata.set("Bone List", bonelist);
    NIFblock instance = NIFblock.create("NiSkinInstance");
    instance.setint("Data", datafile.addblock(skindata));
    if (Activemode != 3) {
      NIFblock partitions = NIFblock.create("NiSkinPartition");
      partitions.set("Partitions", new NIF_skinpartition[] {partition});
      instance.setint("Skin Partition", datafile.addblock(partitions));
    }
    instance.setint("Skeleton Root", root);
    instance.set("Bones", bones);
    datafile.GetBlock(shape).setint("Skin Instance", datafile.addblock(instance));
  }

  /** The settings file in the user's home (plain key=value lines) */
  static final File SKELETONSETTINGS = new File(System.getProperty("user.home"), "nible.properties");

  /**
   * The setting "skeleton.folder": the folder whose skeleton pairs parametric skinning offers;
   * null while it is not set.
   */
  static File skeletonfolder()
  {
    java.util.Properties settings = new java.util.Properties();
    try {
      java.io.FileInputStream in = new java.io.FileInputStream(SKELETONSETTINGS);
      try {
        settings.load(in);
      }
      finally {
        in.close();
      }
    }
    catch (IOException e) {
    }
    String folder = settings.getProperty("skeleton.folder", "");
    return folder.length() == 0 ? null : new File(folder);
  }

  static void setskeletonfolder(File folder)
  {
    java.util.Properties settings = new java.util.Properties();
    try {
      if (SKELETONSETTINGS.exists()) {
        java.io.FileInputStream in = new java.io.FileInputStream(SKELETONSETTINGS);
        try {
          settings.load(in);
        }
        finally {
          in.close();
        }
      }
      settings.setProperty("skeleton.folder", folder.getPath());
      java.io.FileOutputStream out = new java.io.FileOutputStream(SKELETONSETTINGS);
      try {
        settings.store(out, "NIBLE settings");
      }
      finally {
        out.close();
      }
    }
    catch (IOException e) {
      statusBar.setText("The settings could not be written: " + e.getMessage());
    }
  }

  /** The files x.nif of the skeleton folder that have an x_b.nif beside them, by name */
  static File[] skeletonpairs()
  {
    File folder = skeletonfolder();
    File[] files = folder == null ? null : folder.listFiles();
    java.util.ArrayList<File> pairs = new java.util.ArrayList<File>();
    if (files != null) {
      java.util.Arrays.sort(files);
      for (int i = 0; i < files.length; i++) {
        String name = files[i].getPath();
        if (name.toLowerCase().endsWith(".nif") && !name.toLowerCase().endsWith("_b.nif")
            && new File(name.substring(0, name.length() - 4) + "_b.nif").isFile()) pairs.add(files[i]);
      }
    }
    return pairs.toArray(new File[pairs.size()]);
  }

  public void SkinToSingleBone(int bone)
  {
    int shape = selectedshape();
    if (shape < 0) return;
    NIFblock s = datafile.GetBlock(shape);
    if (s.getint("Skin Instance") >= 0) {
      statusBar.setText("The shape is skinned already: detach its skinning first");
      return;
    }
    if (!datafile.isvalid(s.getint("Data"))) {
      statusBar.setText("The shape has no data to skin");
      return;
    }
    if (bone == -1) bone = datafile.getparent(shape);
    if (!datafile.isvalid(bone) || !datafile.GetBlock(bone).isa("NiNode")) {
      statusBar.setText("There is no node above the shape to skin it to");
      return;
    }
    int root = bone;
    while (datafile.getparent(root) >= 0) root = datafile.getparent(root);
    NIFblock data = datafile.GetBlock(s.getint("Data"));
    int count = data.GetPoints().Getsize();
    // the bone's skin transform takes the shape's space into the bone's space
    float[] t = multiplytransforms(inverttransform(worldtransform(bone)), worldtransform(shape));
    float[] rotation = new float[9];
    for (int r = 0; r < 3; r++)
      for (int c = 0; c < 3; c++) rotation[3 * c + r] = t[3 * r + c];
    Vectorxf center = (Vectorxf) data.get("Center");
    float[] bound = new float[3];
    for (int r = 0; r < 3; r++)
      bound[r] = t[12] * (t[3 * r] * center.GetElement(0) + t[3 * r + 1] * center.GetElement(1) + t[3 * r + 2] * center.GetElement(2)) + t[9 + r];
    NifBinary raw = new NifBinary();
    raw.Append(new Vectorxf(rotation));
    raw.Append(new Vectorxf(new float[] {t[9], t[10], t[11]}));
    raw.Append(t[12]);
    raw.Append(new Vectorxf(bound));
    raw.Append(t[12] * data.getfloat("Radius"));
    raw.AppendShort(count);
    for (int i = 0; i < count; i++) {
      raw.AppendShort(i);
      raw.Append(1f);
    }
    NIF_skindata bonedata = new NIF_skindata();
    bonedata.ImportRaw(raw.deliver(), 0);
    addskin(shape, root, new int[] {bone}, new NIF_skindata[] {bonedata}, new NIF_skinpartition(data));
    refreshall();
    statusBar.setText(s.getstring("Name") + " skinned to " + datafile.getBlockname(bone));
  }

  /**
   * The transform from a block's space into its root's space, as {rotation row by row (9),
   * translation (3), scale}.
   */
  private float[] worldtransform(int block)
  {
    float[] world = {1, 0, 0, 0, 1, 0, 0, 0, 1, 0, 0, 0, 1};
    for (int b = block; datafile.isvalid(b) && datafile.GetBlock(b).isa("NiAVObject"); b = datafile.getparent(b)) {
      NIFblock node = datafile.GetBlock(b);
      Vectorxf rotation = (Vectorxf) node.get("Rotation");
      Vectorxf translation = (Vectorxf) node.get("Translation");
      float[] local = new float[13];
      for (int r = 0; r < 3; r++) {
        for (int c = 0; c < 3; c++) local[3 * r + c] = rotation.GetElement(3 * c + r);
        local[9 + r] = translation.GetElement(r);
      }
      local[12] = node.getfloat("Scale");
      world = multiplytransforms(local, world);
    }
    return world;
  }

  /** a after b: first b, then a */
  private static float[] multiplytransforms(float[] a, float[] b)
  {
    float[] out = new float[13];
    for (int r = 0; r < 3; r++) {
      for (int c = 0; c < 3; c++)
        out[3 * r + c] = a[3 * r] * b[c] + a[3 * r + 1] * b[3 + c] + a[3 * r + 2] * b[6 + c];
      out[9 + r] = a[12] * (a[3 * r] * b[9] + a[3 * r + 1] * b[10] + a[3 * r + 2] * b[11]) + a[9 + r];
    }
    out[12] = a[12] * b[12];
    return out;
  }

  private static float[] inverttransform(float[] a)
  {
    float[] out = new float[13];
    out[12] = 1 / a[12];
    for (int r = 0; r < 3; r++) {
      for (int c = 0; c < 3; c++) out[3 * r + c] = a[3 * c + r];
      out[9 + r] = -(a[r] * a[9] + a[3 + r] * a[10] + a[6 + r] * a[11]) * out[12];
    }
    return out;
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
    if (bounds != null) {
      Vectorxf half = new Vectorxf(3);
      for (int i = 0; i < 3; i++) half.SetElement(i, (bounds[3 + i] - bounds[i]) / 2f);
      box.set("Dimensions", half);
    }
    hvk_addbody(adress, box, null);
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
