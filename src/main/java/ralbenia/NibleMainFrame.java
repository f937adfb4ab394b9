/*
 * Holds the editor's main window: a menu bar, a toolbar, a tree of the open file's blocks on the
 * left and the editors of the selected block on the right. Actions edit the static datafile, and
 * selecting a tree node sets selectedblock, after which blockGUIupdate rebuilds the property area
 * for that block. Changes to the file's structure go through refreshall, which rebuilds the parent
 * data, then the tree, then the editors, in that order. Each editor rebuild starts with
 * checkchange, which compares the file's bytes with the last check and pushes a serialized
 * snapshot onto the undo list. Settings, recent files and folder paths are read from a properties
 * file in the user's home folder at construction and written back after option changes and on
 * exit.
 */
package ralbenia;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Properties;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.filechooser.FileNameExtensionFilter;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * The main window: menus and toolbar on top, the block tree on the left, the editors of the
 * selected block on the right and the status bar at the bottom.
 */
public class NibleMainFrame extends JFrame
{
  /**
   * The game the program currently works in, 3 or 4 (gamename names them). Opening, restoring,
   * converting and pasting into an empty file set it from the file, and readnif, openfile and
   * loadskeleton set it back to the open file's game after reading another file, so reading a file
   * leaves the open file's mode in place.
   */
  public static int Activemode = 4;
  /**
   * The open file, static and shared. Open, close, undo, redo and a failed boned merge replace the
   * object rather than edit it, so a reference to it held across those calls points at a file that
   * is no longer shown.
   */
  public static NIFfile datafile = new NIFfile();
  /**
   * The file being joined in by Bonedmerge, Mergefile or Insertlibrary; Bonedmerge sets it back to
   * null on every path out.
   */
  public static NIFfile mergefile;
  public static float[] coltransfer = {1f, 1f, 1f};
  /**
   * Cleared before the particle designer opens; partdesigned writes the designer's values only
   * when it is true after the dialog closed, so a dialog closed any other way leaves the
   * controller as it was.
   */
  public static boolean okpressed;
  /**
   * The particle designer's result, read by partdesigned at indices 2, 3, 5 and 9, the same layout
   * that partvector hands to the designer.
   */
  public static float[] partvecttransfer = new float[10];
  /**
   * Static, so the static helpers and every handler write their one-line outcome to the same
   * label.
   */
  public static JLabel statusBar = new JLabel(" ");
  /**
   * The block count just before a merge or library insert appends blocks, so the merged blocks are
   * those from this address on; Mergefile uses it to count them in the status line.
   */
  int oldblockcount;
  /**
   * When true, blockGUIupdate adds a collapsible box with editors for each non-object block the
   * selected block links to; stored as option.showsi.
   */
  boolean showSi;
  /**
   * Background of sub-block boxes and of the frame's fixed editor panels when they are shown
   * inside such a box.
   */
  Color Subcolor = new Color(220, 230, 245);
  Color normcolor = new Color(238, 238, 238);
  /**
   * One chooser shared by open, save, merge, library and texture selection; prepFCnif or
   * PrepFCTextures reconfigure filters, title and accessory before each use, since each use leaves
   * its own settings behind.
   */
  JFileChooser FC_open = new JFileChooser();
  /**
   * The accessory beside FC_open with quick folder buttons; created in jbInit, so loadsettings,
   * which paints it, must run after jbInit.
   */
  Folderset Systemfolders;
  JMenuBar jMenuBar1 = new JMenuBar();
  JToolBar jToolBar = new JToolBar();
  JTree jTree1 = new JTree();
  /** The block selected in the tree, -1 for none. Node, property and mesh operations act on it. */
  int selectedblock = -1;

  /**
   * The window title; rebuildtree appends the open file's path to it.
   */
  static final String TITLE = "NIBLE - NetImmerse BLock Editor";
  static final String WIKI_EN = "http://www.wiki-host.example/wiki/";
  static final String WIKI_DE = "http://www.wiki-host.example/wiki/de/";
  /** The settings file in the user's home folder (plain key=value lines) */
  static final String SETTINGSFILE = "nible.properties";
  /** Settings key of the folder that holds the skeletons for skinning */
  static final String SKELETONKEY = "skeleton.folder";
  /**
   * checkchange drops the oldest snapshot as soon as undolist holds more than this, so at most 30
   * undo steps are kept.
   */
  static final int UNDOSTEPS = 30;

  JPanel contentPane;
  BorderLayout borderLayout1 = new BorderLayout();
  JMenu jMenuFile = new JMenu();
  JMenuItem jMenuFileOpen = new JMenuItem();
  JMenuItem jMenuFileSave = new JMenuItem();
  JMenuItem jMenuFileQsave = new JMenuItem();
  JMenuItem jMenuFileMerge = new JMenuItem();
  JMenuItem jMenuFileBoned = new JMenuItem();
  JMenuItem jMenuFileClose = new JMenuItem();
  JMenuItem jMenuRec1 = new JMenuItem();
  JMenuItem jMenuRec2 = new JMenuItem();
  JMenuItem jMenuRec3 = new JMenuItem();
  JMenuItem jMenuRec4 = new JMenuItem();
  JMenuItem jMenuRec5 = new JMenuItem();
  JMenuItem jMenuRec6 = new JMenuItem();
  JMenuItem jMenuRec7 = new JMenuItem();
  JMenuItem jMenuRec8 = new JMenuItem();
  JMenuItem jMenuRec9 = new JMenuItem();
  JMenuItem jMenuRec10 = new JMenuItem();
  /**
   * The ten recent-file items in menu order: item i shows recent[i], and showrecent hides the
   * items whose entry is null.
   */
  JMenuItem[] jMenuRec = {jMenuRec1, jMenuRec2, jMenuRec3, jMenuRec4, jMenuRec5, jMenuRec6, jMenuRec7, jMenuRec8, jMenuRec9, jMenuRec10};
  JMenuItem jMenuFileExit = new JMenuItem();
  JMenu jMenuTools = new JMenu();
  JMenuItem jMenuItemToolsTexmanager = new JMenuItem();
  JMenuItem jMenuItemToolsStrippath = new JMenuItem();
  JMenuItem jMenuItemToolsWrapforscale = new JMenuItem();
  JMenuItem jMenuToolsConvFirst = new JMenuItem();
  JMenuItem jMenuToolsFlipall = new JMenuItem();
  JMenuItem jMenuItemToolsRemoveunlinked = new JMenuItem();
  JMenuItem jMenuItemToolsConvert = new JMenuItem();
  JMenu jMenuLibrary = new JMenu();
  JMenu jMenuLibMw = new JMenu();
  JMenu jMenuLibOb = new JMenu();
  JMenuItem jMenuLibraryExport = new JMenuItem();
  JMenu jMenuOptions = new JMenu();
  JMenuItem jMenuOptionsPaths = new JMenuItem();
  JCheckBoxMenuItem jMenuOptionsUndo = new JCheckBoxMenuItem();
  JCheckBoxMenuItem jCheckBox1 = new JCheckBoxMenuItem();
  JMenu jMenuHelp = new JMenu();
  JMenuItem jMenuHelpAbout = new JMenuItem();
  JMenuItem jMenuHelpFaq = new JMenuItem();
  JMenuItem jMenuHelpWikiEn = new JMenuItem();
  JMenuItem jMenuHelpWikiDe = new JMenuItem();

  JButton TB_Open = new JButton();
  JButton TB_QSave = new JButton();
  JButton TB_Close = new JButton();
  JButton TB_Undo = new JButton();
  JButton TB_Redo = new JButton();
  JButton TB_Copy = new JButton();
  JButton TB_Paste = new JButton();
  JButton TB_Texturemanager = new JButton();
  JButton TB_Removeunlinked = new JButton();
  JButton TB_Convert = new JButton();
  JButton TB_Gamestatus = new JButton();
  JButton TB_Help = new JButton();

  JSplitPane jSplitPane1 = new JSplitPane();
  JScrollPane jScrollPane1 = new JScrollPane();
  JScrollPane jScrollPane2 = new JScrollPane();
  /**
   * The single tree model; rebuildtree replaces its root on every rebuild, and this placeholder
   * root shows until the first rebuild.
   */
  DefaultTreeModel treemodel = new DefaultTreeModel(new DefaultMutableTreeNode("(no file)"));
  /** The property area: the editors of the selected block, stacked in its Container */
  NIBLE_Interface PropertyArea = new NIBLE_Interface();
  /**
   * Attached to the whole frame in jbInit, so a file dropped anywhere on the window reaches
   * dropfileto_drop.
   */
  DropTarget dropfileto = new DropTarget();

  // the frame's own editors; blockGUIupdate puts them into the property area where they fit
  JLabel BlockHeader = new JLabel();
  JPanel NamePanel = new JPanel();
  JLabel NameLabel = new JLabel();
  JComboBox NameComboBox = new JComboBox();
  JPanel RotationPanel = new JPanel();
  JLabel RotationLabel = new JLabel();
  JTextField rotinput_x = new JTextField();
  JTextField rotinput_y = new JTextField();
  JTextField rotinput_z = new JTextField();
  /**
   * The 3x3 rotation matrix shown read-only in Rottable, in row order; fillrotation refills it.
   */
  minitablemodel Rotmodel = new minitablemodel();
  JTable Rottable = new JTable(Rotmodel);
  JPanel FlagPanel = new JPanel();
  JLabel FlagLabel = new JLabel();
  JCheckBox nodecheck1 = new JCheckBox();
  JCheckBox nodecheck2 = new JCheckBox();
  JCheckBox nodecheck4 = new JCheckBox();
  JCheckBox nodecheck8 = new JCheckBox();
  JButton Buttonmakebillboard = new JButton();
  JPanel SpecularPanel = new JPanel();
  JButton SpeculpropButton = new JButton();
  JPanel AlphaPanel = new JPanel();
  JLabel AlphaLabel = new JLabel();
  /**
   * Indexed by alphatype: 2 for blending plus 1 for the alpha test, so index 3 means both bits are
   * set.
   */
  String[] Transptypes = {"none", "1 Bit hard (alpha test)", "8 Bit soft (alpha blending)", "8 Bit soft + 1 Bit hard"};
  JComboBox CBTransptype = new JComboBox(Transptypes);
  JPanel MaterialPanel = new JPanel();
  JLabel MaterialLabel = new JLabel();
  JComboBox MatComboBox = new JComboBox();
  JPanel ExtraTextPanel = new JPanel();
  JLabel ExtraTextLabel = new JLabel();
  JTextArea ExtraTextDataArea = new JTextArea();
  JScrollPane jScrollPane3 = new JScrollPane();
  JPanel ParticlePanel = new JPanel();
  JTextField PartlifeInput = new JTextField();
  JTextField PartRateInput = new JTextField();
  JTextField PartSpeedInput = new JTextField();
  JTextField PartSpeedVar = new JTextField();
  JButton Button_LaunchPD = new JButton();
  JPanel GravityPanel = new JPanel();
  JTextField GravPowerInput = new JTextField();
  JTextField InputGravfieldX = new JTextField();
  JTextField InputGravfieldY = new JTextField();
  JTextField InputGravfieldZ = new JTextField();
  JTextField InputGravpointX = new JTextField();
  JTextField InputGravpointY = new JTextField();
  JTextField InputGravpointZ = new JTextField();
  JRadioButton jRB_Gravwind = new JRadioButton();
  JRadioButton jRB_Gravpoint = new JRadioButton();
  ButtonGroup buttonGroup1 = new ButtonGroup();

  /** The blocks the frame's own editors show; -1 while an editor is not shown */
  int nameadress = -1, rotadress = -1, flagadress = -1, alphaadress = -1, matadress = -1, specadress = -1, extraadress = -1;
  /** The rotation texts and the extra-data text as last shown, so that only real edits are written */
  String[] rotshown = new String[3];
  /**
   * The extra-data text as last shown or stored; commitextratext writes only when the area's text
   * differs from it, so repeated focus and mouse events write once.
   */
  String extrashown = "";
  /** True while editors are being filled: the events this fires are not user edits */
  boolean linking;
  /** True while the tree is rebuilt: selection events from that are not the user's */
  boolean treebuilding;
  /** Set when another file is opened or closed: the next tree opens its first levels */
  boolean newtree = true;

  /**
   * Undo: the serialized file before each recorded change, newest first; redo likewise.
   * lastsnapshot and lastbytes hold the file as it was at the last check.
   */
  boolean undoon = true;
  /**
   * Used as a stack: push adds at the head and pop takes the head, so the newest step is first and
   * removeLast drops the oldest when the list grows past UNDOSTEPS.
   */
  LinkedList<byte[]> undolist = new LinkedList<byte[]>();
  /**
   * Filled by undo with the state undone; checkchange clears it whenever a new change is recorded,
   * so a redo is only possible straight after undos.
   */
  LinkedList<byte[]> redolist = new LinkedList<byte[]>();
  /**
   * The serialized file at the last recorded check, the state now shown; undo moves it onto the
   * redo list and redo moves it onto the undo list before restoring another snapshot.
   */
  byte[] lastsnapshot;
  /**
   * The file's written bytes at the last check; checkchange compares the current bytes with these
   * to decide whether anything changed.
   */
  byte[] lastbytes;

  /** Copy and paste: copies of the copied block and the blocks below it, their old addresses */
  NIFblock[] clipblocks;
  /**
   * clipadresses[i] is the address clipblocks[i] had in its file; paste maps each to base + i so
   * links inside the copied group follow the copies.
   */
  int[] clipadresses;
  /**
   * The game of the copied blocks; paste refuses a different game unless the open file is empty,
   * which then takes this game.
   */
  int clipgame;
  /**
   * The absolute path of the file the blocks were copied from, or null for an unnamed file;
   * pointers out of the copy are kept only when pasting into a file with this same path.
   */
  String clipfile;

  /** The recent files, newest first */
  String[] recent = new String[10];
  /** Everything that is kept between runs; keys of other parts of the program are kept as read */
  Properties settings = new Properties();
  /**
   * Built once by the first showfaq and reused afterwards; shutdown disposes it.
   */
  JDialog faqwindow;

  /**
   * Builds the components, then loads the settings (which also resets undo for the empty file) and
   * shows the empty tree and property area; loadsettings writes into menu items and Systemfolders
   * that jbInit creates, so this order is needed.
   */
  public NibleMainFrame()
  {
    GUI.frame = this;
    // Without this mask processWindowEvent would not receive the closing event, and closing the
    // window would skip the settings and pending edits that File>Exit saves.
    enableEvents(AWTEvent.WINDOW_EVENT_MASK);
    try {
      jbInit();
    }
    catch (Exception e) {
      // A failure while building is only printed; construction goes on with whatever jbInit set up
      // before it.
      e.printStackTrace();
    }
    loadsettings();
    rebuildtree();
    blockGUIupdate();
  }

  /**
   * Sets texts, tooltips and listeners on every component first and adds them to their menus, bars
   * and panels afterwards; the panels of the frame's own editors are built here once and reused by
   * blockGUIupdate for every block.
   */
  private void jbInit() throws Exception
  {
    contentPane = (JPanel) this.getContentPane();
    contentPane.setLayout(borderLayout1);
    this.setSize(new Dimension(900, 680));
    this.setTitle(TITLE);

    jMenuFile.setText("File");
    jMenuFileOpen.setText("Open...");
    jMenuFileOpen.addActionListener(new Frame1_jMenuFileOpen_actionAdapter(this));
    jMenuFileSave.setText("Save as...");
    jMenuFileSave.addActionListener(new Frame1_jMenuFileSave_actionAdapter(this));
    jMenuFileQsave.setText("Quick save");
    jMenuFileQsave.addActionListener(new Frame1_jMenuFileQsave_actionAdapter(this));
    jMenuFileMerge.setText("Merge...");
    jMenuFileMerge.addActionListener(new Frame1_jMenuFileMerge_actionAdapter(this));
    jMenuFileBoned.setText("Boned merge...");
    jMenuFileBoned.addActionListener(new NibleMainFrame_jMenuFileBoned_actionAdapter(this));
    jMenuFileClose.setText("Close");
    jMenuFileClose.addActionListener(new Frame1_jMenuFileClose_actionAdapter(this));
    jMenuRec1.addActionListener(new NibleMainFrame_jMenuRec1_actionAdapter(this));
    jMenuRec2.addActionListener(new NibleMainFrame_jMenuRec2_actionAdapter(this));
    jMenuRec3.addActionListener(new NibleMainFrame_jMenuRec3_actionAdapter(this));
    jMenuRec4.addActionListener(new NibleMainFrame_jMenuRec4_actionAdapter(this));
    jMenuRec5.addActionListener(new NibleMainFrame_jMenuRec5_actionAdapter(this));
    jMenuRec6.addActionListener(new NibleMainFrame_jMenuRec6_actionAdapter(this));
    jMenuRec7.addActionListener(new NibleMainFrame_jMenuRec7_actionAdapter(this));
    jMenuRec8.addActionListener(new NibleMainFrame_jMenuRec8_actionAdapter(this));
    jMenuRec9.addActionListener(new NibleMainFrame_jMenuRec9_actionAdapter(this));
    jMenuRec10.addActionListener(new NibleMainFrame_jMenuRec10_actionAdapter(this));
    jMenuFileExit.setText("Exit");
    jMenuFileExit.addActionListener(new Frame1_jMenuFileExit_ActionAdapter(this));

    jMenuTools.setText("Tools");
    jMenuItemToolsTexmanager.setText("Texture manager...");
    jMenuItemToolsTexmanager.addActionListener(new Frame1_jMenuItemToolsTexmanager_actionAdapter(this));
    jMenuItemToolsStrippath.setText("Strip texture paths");
    jMenuItemToolsStrippath.addActionListener(new Frame1_jMenuItemToolsStrippath_actionAdapter(this));
    jMenuItemToolsWrapforscale.setText("Wrap for scale");
    jMenuItemToolsWrapforscale.addActionListener(new Frame1_jMenuItemToolsWrapforscale_actionAdapter(this));
    jMenuToolsConvFirst.setText("Transform first-level children...");
    jMenuToolsConvFirst.addActionListener(new NibleMainFrame_jMenuToolsConvFirst_actionAdapter(this));
    jMenuToolsFlipall.setText("Flip all");
    jMenuToolsFlipall.addActionListener(new NibleMainFrame_jMenuToolsFlipall_actionAdapter(this));
    jMenuItemToolsRemoveunlinked.setText("Remove unlinked blocks");
    jMenuItemToolsRemoveunlinked.addActionListener(new NibleMainFrame_jMenuItemToolsRemoveunlinked_actionAdapter(this));
    jMenuItemToolsConvert.setText("Convert");
    jMenuItemToolsConvert.addActionListener(new NibleMainFrame_jMenuItemToolsConvert_actionAdapter(this));

    jMenuLibrary.setText("Library");
    jMenuLibMw.setText("Morrowind");
    jMenuLibOb.setText("Oblivion");
    jMenuLibraryExport.setText("Export...");
    jMenuLibraryExport.addActionListener(new NibleMainFrame_jMenuLibraryExport_actionAdapter(this));

    jMenuOptions.setText("Options");
    jMenuOptionsPaths.setText("Paths...");
    jMenuOptionsPaths.addActionListener(new NibleMainFrame_jMenuOptionsPaths_actionAdapter(this));
    jMenuOptionsUndo.setText("Undo");
    jMenuOptionsUndo.setToolTipText("Record every change, so that it can be undone");
    jMenuOptionsUndo.setSelected(true);
    jMenuOptionsUndo.addActionListener(new Frame1_jMenuOptionsUndo_actionAdapter(this));
    jCheckBox1.setText("Show sub-items (Show-SI)");
    jCheckBox1.setToolTipText("Also show the editors of the blocks that the selected block links to");
    jCheckBox1.addActionListener(new NibleMainFrame_jCheckBox1_actionAdapter(this));

    jMenuHelp.setText("Help");
    jMenuHelpAbout.setText("About");
    jMenuHelpAbout.addActionListener(new Frame1_jMenuHelpAbout_ActionAdapter(this));
    jMenuHelpFaq.setText("FAQ");
    jMenuHelpFaq.addActionListener(new Frame1_jMenuHelpFaq_actionAdapter(this));
    jMenuHelpWikiEn.setText("Wiki (English)");
    jMenuHelpWikiEn.addActionListener(new NibleMainFrame_jMenuHelpWikiEn_actionAdapter(this));
    jMenuHelpWikiDe.setText("Wiki (Deutsch)");
    jMenuHelpWikiDe.addActionListener(new NibleMainFrame_jMenuHelpWikiDe_actionAdapter(this));

    TB_Open.setText("Open");
    TB_Open.setToolTipText("Open a NIF file");
    TB_Open.addActionListener(new Frame1_TB_Open_actionAdapter(this));
    TB_QSave.setText("Quick save");
    TB_QSave.setToolTipText("Save the file under its own name");
    TB_QSave.addActionListener(new Frame1_TB_QSave_actionAdapter(this));
    TB_Close.setText("Close");
    TB_Close.setToolTipText("Close the file");
    TB_Close.addActionListener(new Frame1_TB_Close_actionAdapter(this));
    TB_Undo.setText("Undo");
    TB_Undo.setToolTipText("Undo the last change");
    TB_Undo.addActionListener(new Frame1_TB_Undo_actionAdapter(this));
    TB_Redo.setText("Redo");
    TB_Redo.setToolTipText("Redo the last undone change");
    TB_Redo.addActionListener(new Frame1_TB_Redo_actionAdapter(this));
    TB_Copy.setText("Copy");
    TB_Copy.setToolTipText("Copy the selected block with the blocks below it");
    TB_Copy.addActionListener(new NibleMainFrame_TB_Copy_actionAdapter(this));
    TB_Paste.setText("Paste");
    TB_Paste.setToolTipText("Paste the copied blocks under the selected block");
    TB_Paste.addActionListener(new NibleMainFrame_TB_Paste_actionAdapter(this));
    TB_Texturemanager.setText("Textures");
    TB_Texturemanager.setToolTipText("Texture manager");
    TB_Texturemanager.addActionListener(new Frame1_TB_Texturemanager_actionAdapter(this));
    TB_Removeunlinked.setText("Remove unlinked");
    TB_Removeunlinked.setToolTipText("Remove the blocks that nothing links to");
    TB_Removeunlinked.addActionListener(new NibleMainFrame_TB_Removeunlinked_actionAdapter(this));
    TB_Convert.setText("Convert");
    TB_Convert.setToolTipText("Convert the file to the other game");
    TB_Convert.addActionListener(new NibleMainFrame_TB_Convert_actionAdapter(this));
    TB_Gamestatus.setToolTipText("The current game; switches to the other game (an open file is converted, as by Tools>Convert)");
    TB_Gamestatus.addActionListener(new Frame1_TB_Gamestatus_actionAdapter(this));
    TB_Help.setText("Help");
    TB_Help.setToolTipText("Questions and answers");
    TB_Help.addActionListener(new Frame1_TB_Help_actionAdapter(this));

    jTree1.setModel(treemodel);
    // without the tree's own drop handling, a file dropped on the tree reaches dropfileto
    jTree1.setTransferHandler(null);
    // jTree1_valueChanged reads a single selection path, so only one node may be selected.
    jTree1.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
    jTree1.addTreeSelectionListener(new TreeSelectionListener() {
      public void valueChanged(TreeSelectionEvent e)
      {
        jTree1_valueChanged(e);
      }
    });
    // Only the first file of a drop is opened, as dropfileto_drop shows.
    dropfileto.setComponent(this);
    dropfileto.addDropTargetListener(new Frame1_dropfileto_dropTargetAdapter(this));
    Systemfolders = new Folderset(FC_open, false);
    FC_open.setAccessory(Systemfolders);
    statusBar.setText(" ");

    // the frame's own editors
    BlockHeader.setFont(BlockHeader.getFont().deriveFont(java.awt.Font.BOLD));
    NamePanel.setLayout(new FlowLayout(FlowLayout.LEFT));
    NameLabel.setText("Name");
    // Editable so any name can be typed; Enter or choosing a suggestion fires the action listener,
    // which stores the name through setname.
    NameComboBox.setEditable(true);
    NameComboBox.setPreferredSize(new Dimension(260, 22));
    NameComboBox.setToolTipText("Type a name and press Enter, or choose a suggested name");
    NameComboBox.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e)
      {
        NameComboBox_actionPerformed(e);
      }
    });
    RotationPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
    RotationLabel.setText("Rotation X/Y/Z (°)");
    rotinput_x.setColumns(6);
    rotinput_y.setColumns(6);
    rotinput_z.setColumns(6);
    // Enter and leaving a field both commit; commitrotation compares the texts with rotshown, so
    // the focus loss that follows an Enter writes nothing a second time.
    rotinput_x.addActionListener(new Frame1_rotinput_x_actionAdapter(this));
    rotinput_x.addFocusListener(new NibleMainFrame_rotinput_x_focusAdapter(this));
    rotinput_y.addActionListener(new Frame1_rotinput_y_actionAdapter(this));
    rotinput_y.addFocusListener(new NibleMainFrame_rotinput_y_focusAdapter(this));
    rotinput_z.addActionListener(new Frame1_rotinput_z_actionAdapter(this));
    rotinput_z.addFocusListener(new NibleMainFrame_rotinput_z_focusAdapter(this));
    Rottable.setEnabled(false);
    Rottable.setToolTipText("The rotation matrix, row by row");
    Rottable.setPreferredSize(new Dimension(150, 48));
    FlagPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
    FlagLabel.setText("Flags");
    nodecheck1.setText("1 hidden");
    nodecheck1.setToolTipText("Flag bit 1: the object is not drawn");
    nodecheck1.addActionListener(new Frame1_nodecheck1_actionAdapter(this));
    nodecheck2.setText("2 collision");
    nodecheck2.setToolTipText("Flag bit 2: collide with the triangles");
    nodecheck2.addActionListener(new Frame1_nodecheck2_actionAdapter(this));
    nodecheck4.setText("4 box collision");
    nodecheck4.setToolTipText("Flag bit 4: collide with the bounding box");
    nodecheck4.addActionListener(new Frame1_nodecheck4_actionAdapter(this));
    nodecheck8.setText("8");
    nodecheck8.setToolTipText("Flag bit 8");
    nodecheck8.addActionListener(new Frame1_nodecheck8_actionAdapter(this));
    Buttonmakebillboard.setText("Billboard");
    Buttonmakebillboard.setToolTipText("Make this node a billboard node, or a billboard node a normal node");
    Buttonmakebillboard.addActionListener(new Frame1_Buttonmakebillboard_actionAdapter(this));
    SpecularPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
    SpeculpropButton.addActionListener(new Frame1_SpeculpropButton_actionAdapter(this));
    AlphaPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
    AlphaLabel.setText("Transparency");
    CBTransptype.setToolTipText("How the texture's alpha channel makes the shape transparent");
    // This listener writes the transparency choice to the block; the item listener below turns
    // each new selection into the property change it listens for.
    CBTransptype.addPropertyChangeListener(new Frame1_CBTransptype_propertyChangeAdapter(this));
    // a choice in a combo box changes no bound property, so the choice itself is passed on as one
    CBTransptype.addItemListener(new ItemListener() {
      public void itemStateChanged(ItemEvent e)
      {
        // Only the SELECTED half of a selection change is passed on; the old value -1 differs from
        // any index, so the property change is always fired instead of being skipped as an equal
        // value.
        if (e.getStateChange() == ItemEvent.SELECTED)
          CBTransptype.firePropertyChange("selectedIndex", -1, CBTransptype.getSelectedIndex());
      }
    });
    MaterialPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
    MaterialLabel.setText("Material");
    MatComboBox.setEditable(true);
    MatComboBox.setPreferredSize(new Dimension(200, 22));
    MatComboBox.setToolTipText("The material's name; Oblivion gives some names a special meaning");
    MatComboBox.addActionListener(new Frame1_MatComboBox_actionAdapter(this));
    ExtraTextPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
    ExtraTextLabel.setText("Text");
    ExtraTextDataArea.setLineWrap(true);
    ExtraTextDataArea.setToolTipText("Stored when the mouse or the focus leaves the text");
    // Both listeners call commitextratext, which stores only a changed text.
    ExtraTextDataArea.addFocusListener(new NibleMainFrame_ExtraTextDataArea_focusAdapter(this));
    ExtraTextDataArea.addMouseListener(new NibleMainFrame_ExtraTextDataArea_mouseAdapter(this));
    jScrollPane3.setPreferredSize(new Dimension(320, 70));
    jScrollPane3.getViewport().add(ExtraTextDataArea);
    // Four label and field rows, then the designer button in the fifth row.
    ParticlePanel.setLayout(new GridLayout(5, 2));
    PartlifeInput.addActionListener(new Frame1_PartlifeInput_actionAdapter(this));
    PartRateInput.addActionListener(new Frame1_PartRateInput_actionAdapter(this));
    PartSpeedInput.addActionListener(new Frame1_PartSpeedInput_actionAdapter(this));
    PartSpeedVar.addActionListener(new Frame1_PartSpeedVar_actionAdapter(this));
    Button_LaunchPD.setText("Particle Designer...");
    Button_LaunchPD.addActionListener(new Frame1_Button_LaunchPD_actionAdapter(this));
    // Row one holds force and the two gravity types, row two the direction label and its three
    // fields, row three the position label and its fields.
    GravityPanel.setLayout(new GridLayout(3, 4));
    GravPowerInput.addActionListener(new Frame1_GravPowerInput_actionAdapter(this));
    InputGravfieldX.addActionListener(new Frame1_InputGravfieldX_actionAdapter(this));
    InputGravfieldY.addActionListener(new Frame1_InputGravfieldY_actionAdapter(this));
    InputGravfieldZ.addActionListener(new Frame1_InputGravfieldZ_actionAdapter(this));
    InputGravpointX.addActionListener(new NibleMainFrame_InputGravpointX_actionAdapter(this));
    InputGravpointY.addActionListener(new NibleMainFrame_InputGravpointY_actionAdapter(this));
    InputGravpointZ.addActionListener(new NibleMainFrame_InputGravpointZ_actionAdapter(this));
    jRB_Gravwind.setText("Wind");
    jRB_Gravwind.addActionListener(new Frame1_jRB_Gravwind_actionAdapter(this));
    jRB_Gravpoint.setText("Point");
    jRB_Gravpoint.addActionListener(new Frame1_jRB_Gravpoint_actionAdapter(this));

    jMenuFile.add(jMenuFileOpen);
    jMenuFile.add(jMenuFileSave);
    jMenuFile.add(jMenuFileQsave);
    jMenuFile.addSeparator();
    jMenuFile.add(jMenuFileMerge);
    jMenuFile.add(jMenuFileBoned);
    jMenuFile.addSeparator();
    jMenuFile.add(jMenuFileClose);
    jMenuFile.addSeparator();
    for (int i = 0; i < jMenuRec.length; i++) jMenuFile.add(jMenuRec[i]);
    jMenuFile.addSeparator();
    jMenuFile.add(jMenuFileExit);
    jMenuTools.add(jMenuItemToolsTexmanager);
    jMenuTools.add(jMenuItemToolsStrippath);
    jMenuTools.addSeparator();
    jMenuTools.add(jMenuItemToolsWrapforscale);
    jMenuTools.add(jMenuToolsConvFirst);
    jMenuTools.add(jMenuToolsFlipall);
    jMenuTools.addSeparator();
    jMenuTools.add(jMenuItemToolsRemoveunlinked);
    jMenuTools.add(jMenuItemToolsConvert);
    // The entry submenus are fields declared further down; field initializers all run before the
    // constructor body, so they already exist here, and buildLibrarymenus fills them below.
    jMenuLibMw.add(jMenuLibMwChild);
    jMenuLibMw.add(jMenuLibMwEdata);
    jMenuLibMw.add(jMenuLibMwSprop);
    jMenuLibOb.add(jMenuLibObChild);
    jMenuLibOb.add(jMenuLibObEdata);
    jMenuLibOb.add(jMenuLibObSprop);
    jMenuLibrary.add(jMenuLibMw);
    jMenuLibrary.add(jMenuLibOb);
    jMenuLibrary.addSeparator();
    jMenuLibrary.add(jMenuLibraryExport);
    buildLibrarymenus();
    jMenuOptions.add(jMenuOptionsPaths);
    jMenuOptions.add(jMenuOptionsUndo);
    jMenuOptions.add(jCheckBox1);
    jMenuHelp.add(jMenuHelpAbout);
    jMenuHelp.add(jMenuHelpFaq);
    jMenuHelp.addSeparator();
    jMenuHelp.add(jMenuHelpWikiEn);
    jMenuHelp.add(jMenuHelpWikiDe);
    jMenuBar1.add(jMenuFile);
    jMenuBar1.add(jMenuTools);
    jMenuBar1.add(jMenuLibrary);
    jMenuBar1.add(jMenuOptions);
    jMenuBar1.add(jMenuHelp);
    this.setJMenuBar(jMenuBar1);

    jToolBar.add(TB_Open);
    jToolBar.add(TB_QSave);
    jToolBar.add(TB_Close);
    jToolBar.addSeparator();
    jToolBar.add(TB_Undo);
    jToolBar.add(TB_Redo);
    jToolBar.add(TB_Copy);
    jToolBar.add(TB_Paste);
    jToolBar.addSeparator();
    jToolBar.add(TB_Texturemanager);
    jToolBar.add(TB_Removeunlinked);
    jToolBar.add(TB_Convert);
    jToolBar.addSeparator();
    jToolBar.add(TB_Gamestatus);
    jToolBar.add(TB_Help);

    NamePanel.add(NameLabel);
    NamePanel.add(NameComboBox);
    RotationPanel.add(RotationLabel);
    RotationPanel.add(rotinput_x);
    RotationPanel.add(rotinput_y);
    RotationPanel.add(rotinput_z);
    RotationPanel.add(Rottable);
    FlagPanel.add(FlagLabel);
    FlagPanel.add(nodecheck1);
    FlagPanel.add(nodecheck2);
    FlagPanel.add(nodecheck4);
    FlagPanel.add(nodecheck8);
    FlagPanel.add(Buttonmakebillboard);
    SpecularPanel.add(SpeculpropButton);
    AlphaPanel.add(AlphaLabel);
    AlphaPanel.add(CBTransptype);
    MaterialPanel.add(MaterialLabel);
    MaterialPanel.add(MatComboBox);
    ExtraTextPanel.add(ExtraTextLabel);
    ExtraTextPanel.add(jScrollPane3);
    ParticlePanel.add(new JLabel("Lifetime"));
    ParticlePanel.add(PartlifeInput);
    ParticlePanel.add(new JLabel("Birth rate"));
    ParticlePanel.add(PartRateInput);
    ParticlePanel.add(new JLabel("Speed"));
    ParticlePanel.add(PartSpeedInput);
    ParticlePanel.add(new JLabel("Speed variation"));
    ParticlePanel.add(PartSpeedVar);
    ParticlePanel.add(Button_LaunchPD);
    buttonGroup1.add(jRB_Gravwind);
    // The group keeps wind and point mutually exclusive; setgravitytype stores the choice.
    buttonGroup1.add(jRB_Gravpoint);
    GravityPanel.add(new JLabel("Force"));
    GravityPanel.add(GravPowerInput);
    GravityPanel.add(jRB_Gravwind);
    GravityPanel.add(jRB_Gravpoint);
    GravityPanel.add(new JLabel("Direction"));
    GravityPanel.add(InputGravfieldX);
    GravityPanel.add(InputGravfieldY);
    GravityPanel.add(InputGravfieldZ);
    GravityPanel.add(new JLabel("Position"));
    GravityPanel.add(InputGravpointX);
    GravityPanel.add(InputGravpointY);
    GravityPanel.add(InputGravpointZ);

    jScrollPane1.getViewport().add(jTree1);
    jScrollPane2.getViewport().add(PropertyArea);
    // Scrolls 16 pixels per wheel step instead of the default of one pixel.
    jScrollPane2.getVerticalScrollBar().setUnitIncrement(16);
    jSplitPane1.setLeftComponent(jScrollPane1);
    jSplitPane1.setRightComponent(jScrollPane2);
    // The tree gets 320 pixels; the editors take the rest of the width.
    jSplitPane1.setDividerLocation(320);
    ((FlowLayout) PropertyArea.jPanel1.getLayout()).setAlignment(FlowLayout.LEFT);
    // The toolbar on top, the tree and editors in the centre, the status bar at the bottom.
    contentPane.add(jToolBar, BorderLayout.NORTH);
    contentPane.add(jSplitPane1, BorderLayout.CENTER);
    contentPane.add(statusBar, BorderLayout.SOUTH);
  }

  /**
   * Closing the window is File>Exit.
   */
  protected void processWindowEvent(WindowEvent e)
  {
    // The frame's own handling runs first; closing then goes the way of File>Exit, which saves
    // settings and ends the program.
    super.processWindowEvent(e);
    if (e.getID() == WindowEvent.WINDOW_CLOSING) jMenuFileExit_actionPerformed(null);
  }

  /**
   * Opens the particle designer (modal) for the selected Morrowind particle controller with a copy
   * of its values, so that Cancel leaves the block as it is.
   */
  public void Button_LaunchPD_actionPerformed(ActionEvent e)
  {
    // Only a particle controller has the values the designer edits.
    if (!partcontroller(selectedblock)) return;
    okpressed = false;
    // showdialog blocks until the modal designer is closed; the designer gets a fresh array from
    // partvector, so its edits reach the block only through partdesigned.
    showdialog(new ParticleDesigner(this, partvector(selectedblock)));
    partdesigned(selectedblock);
  }

  /** NiParticleSystemController or NiBSPArrayController (which derives from it) */
  boolean partcontroller(int adress)
  {
    // isa also accepts derived types, so NiBSPArrayController passes as well.
    return datafile.isvalid(adress) && datafile.GetBlock(adress).isa("NiParticleSystemController");
  }

  /**
   * The designer's vector of a particle controller: [2] birth rate, [3] lifetime, [5] lifetime
   * variation in % of the lifetime, [9] number of particles. A new array each time.
   */
  float[] partvector(int adress)
  {
    NIFblock c = datafile.GetBlock(adress);
    float[] v = new float[10];
    v[2] = c.getfloat("Birth Rate");
    v[3] = c.getfloat("Lifetime");
    // The variation is turned into a percentage of the lifetime: lifetime 2 with variation 0.5
    // gives 25; a zero lifetime gives 0 instead of a division by zero.
    v[5] = v[3] != 0 ? 100f * c.getfloat("Lifetime Variation") / v[3] : 0f;
    v[9] = c.getint("Num Particles");
    return v;
  }

  /**
   * After the designer closed: on OK the values of partvecttransfer go back into the controller;
   * a new particle count resizes its particle records and the per-particle data of its particles.
   */
  void partdesigned(int adress)
  {
    // Cancel or closing the designer leaves okpressed false and the controller unchanged.
    if (!okpressed) return;
    float[] v = partvecttransfer;
    NIFblock c = datafile.GetBlock(adress);
    c.setfloat("Birth Rate", v[2]);
    c.setfloat("Lifetime", v[3]);
    // The inverse of partvector: lifetime 2 and 25 % give a variation of 2 * 25 / 100 = 0.5.
    c.setfloat("Lifetime Variation", v[3] * v[5] / 100f);
    // The count is truncated and clamped to 0..65535, e.g. 12.9 gives 12, 70000 gives 65535 and -3
    // gives 0.
    setparticlecount(adress, Math.max(0, Math.min((int) v[9], 65535)));
    // Refreshes the editors, which also records the change for undo through checkchange.
    blockGUIupdate();
  }

  /**
   * n particles for a controller: its Particles records (a new one numbered by its index) and Num
   * Valid, and in the data of its target the arrays with one entry per particle (new entries copy
   * the last one), Num Vertices, Num Particles and Num Active.
   */
  private void setparticlecount(int adress, int n)
  {
    NIFblock c = datafile.GetBlock(adress);
    Particledata[] old = (Particledata[]) c.get("Particles");
    // copyOf truncates when shrinking and pads with null when growing; the loop fills each padded
    // slot, e.g. 10 old records and n = 12 add records 10 and 11, each numbered by its index.
    Particledata[] records = java.util.Arrays.copyOf(old, n);
    for (int i = old.length; i < n; i++) records[i] = new Particledata(new float[9], 0, i);
    c.set("Particles", records);
    c.setint("Num Particles", n);
    // Num Valid may only stay or drop, never exceed the new count.
    c.setint("Num Valid", Math.min(c.getint("Num Valid"), n));
    int target = c.getint("Target");
    // The particle data is found through the controller's Target and that block's Data link; any
    // invalid step gives -1.
    int data = datafile.isvalid(target) ? datafile.GetBlock(target).getint("Data") : -1;
    // Without a data block that counts vertices, only the controller's own records and counts
    // change.
    if (!datafile.isvalid(data) || !datafile.GetBlock(data).has("Num Vertices")) return;
    NIFblock d = datafile.GetBlock(data);
    int nv = d.getint("Num Vertices");
    // Any float array whose length equals the old vertex count is taken as per-particle data and
    // resized; the length is the only test applied.
    for (java.util.Map.Entry<String, Object> f : d.fields.entrySet()) {
      Object o = f.getValue();
      if (o instanceof float[] && ((float[]) o).length == nv) {
        float[] a = java.util.Arrays.copyOf((float[]) o, n);
        // New entries repeat the last old one: nv = 3, n = 5 gives [x0, x1, x2, x2, x2]; with nv =
        // 0 the new entries stay 0.
        if (nv > 0 && n > nv) java.util.Arrays.fill(a, nv, n, a[nv - 1]);
        f.setValue(a);
      }
      else if (o instanceof Vxf_field && NIFblock.lengthof(o) == nv && nv > 0) {
        Vectorxf[] a = java.util.Arrays.copyOf(((Vxf_field) o).Getdata(), n);
        // Each new vector clones the last one's data, so later edits of one particle do not change
        // another.
        for (int i = nv; i < n; i++) a[i] = new Vectorxf(a[nv - 1].Getdata().clone());
        ((Vxf_field) o).Setdata(a);
      }
    }
    // The counts follow the arrays; Num Active, like Num Valid, is only lowered to fit.
    d.setint("Num Vertices", n);
    if (d.has("Num Particles")) d.setint("Num Particles", n);
    d.setint("Num Active", Math.min(d.getint("Num Active"), n));
  }

  public void Buttonmakebillboard_actionPerformed(ActionEvent e)
  {
    // Toggles between NiNode and NiBillboardNode through togglenodetype.
    Node2Bilboard();
  }

  public void CBTransptype_propertyChange(PropertyChangeEvent e)
  {
    // the combo also fires on setup and on every look change: only a choice that differs from the
    // block's value, made while no editor is being filled, is written
    if (linking || !datafile.isvalid(alphaadress)) return;
    // The index is -1 when nothing is selected; a choice equal to what the flags already say
    // changes nothing, which stops the events fired while the editors are filled.
    int index = CBTransptype.getSelectedIndex();
    int flags = datafile.GetIntValue(alphaadress, "Flags");
    if (index < 0 || index == alphatype(flags)) return;
    // alphaflags changes only the blending and alpha-test bits and, when needed, the test
    // function; every other flag bit stays.
    datafile.SetIntValue(alphaadress, "Flags", alphaflags(flags, index));
    // Records the change for undo directly, since no blockGUIupdate follows.
    checkchange();
    statusBar.setText("Transparency: " + Transptypes[index]);
  }

  public void ExtraTextDataArea_focusLost(FocusEvent e)
  {
    commitextratext();
  }

  public void ExtraTextDataArea_mouseExited(MouseEvent e)
  {
    commitextratext();
  }

  public void GravPowerInput_actionPerformed(ActionEvent e)
  {
    // The seven gravity handlers pass the field, the block type it belongs to, the field name and
    // an index: -1 for a float field, 0 to 2 for the x, y or z element of a vector.
    setpartvalue(GravPowerInput, "NiGravity", "Force", -1);
  }

  public void InputGravfieldX_actionPerformed(ActionEvent e)
  {
    setpartvalue(InputGravfieldX, "NiGravity", "Direction", 0);
  }

  public void InputGravfieldY_actionPerformed(ActionEvent e)
  {
    setpartvalue(InputGravfieldY, "NiGravity", "Direction", 1);
  }

  public void InputGravfieldZ_actionPerformed(ActionEvent e)
  {
    setpartvalue(InputGravfieldZ, "NiGravity", "Direction", 2);
  }

  public void InputGravpointX_actionPerformed(ActionEvent e)
  {
    setpartvalue(InputGravpointX, "NiGravity", "Position", 0);
  }

  public void InputGravpointY_actionPerformed(ActionEvent e)
  {
    setpartvalue(InputGravpointY, "NiGravity", "Position", 1);
  }

  public void InputGravpointZ_actionPerformed(ActionEvent e)
  {
    setpartvalue(InputGravpointZ, "NiGravity", "Position", 2);
  }

  /**
   * Stores the number typed into one of the fixed particle or gravity fields in the selected block
   * when it is of the given type: a float field (index -1) or one element of a vector field. Text
   * that is no number changes nothing; the fields then show the stored values again.
   */
  private void setpartvalue(JTextField input, String type, String name, int index)
  {
    if (datafile.isvalid(selectedblock) && datafile.GetBlock(selectedblock).isa(type)) {
      try {
        // The text is trimmed, so " 1.5 " is read as 1.5; anything unparsable leaves the block
        // unchanged.
        float value = Float.parseFloat(input.getText().trim());
        if (index < 0) datafile.SetFloatValue(selectedblock, name, value);
        else {
          // The vector is read, one element replaced and the whole vector written back, so the
          // other two elements keep their values.
          Vectorxf v = datafile.GetVectValue(selectedblock, name);
          v.SetElement(index, value);
          datafile.SetVectValue(selectedblock, name, v);
        }
      }
      catch (NumberFormatException ex) {
      }
    }
    // Runs in every case: it records a change for undo and refills all fields from the block,
    // which replaces invalid text with the stored value.
    blockGUIupdate();
  }

  public void MatComboBox_actionPerformed(ActionEvent e)
  {
    // Ignores events fired while the editors are filled and events while no material editor is
    // shown.
    if (linking || !datafile.isvalid(matadress)) return;
    Object choice = MatComboBox.getSelectedItem();
    setname(matadress, choice == null ? "" : choice.toString());
  }

  public void PartRateInput_actionPerformed(ActionEvent e)
  {
    setpartvalue(PartRateInput, "NiParticleSystemController", "Birth Rate", -1);
  }

  public void PartSpeedInput_actionPerformed(ActionEvent e)
  {
    setpartvalue(PartSpeedInput, "NiParticleSystemController", "Speed", -1);
  }

  public void PartSpeedVar_actionPerformed(ActionEvent e)
  {
    setpartvalue(PartSpeedVar, "NiParticleSystemController", "Speed Variation", -1);
  }

  public void PartlifeInput_actionPerformed(ActionEvent e)
  {
    setpartvalue(PartlifeInput, "NiParticleSystemController", "Lifetime", -1);
  }

  public void ShowSI_option_actionPerformed(ActionEvent e)
  {
    // Not written to the settings here; savesettings stores it with the next settings write or on
    // exit.
    showSi = jCheckBox1.isSelected();
    blockGUIupdate();
  }

  public void SpeculpropButton_actionPerformed(ActionEvent e)
  {
    // specadress is set only while the specular row is shown, so a stale button press does
    // nothing.
    if (!datafile.isvalid(specadress)) return;
    int shape = specadress;
    int spec = specularof(shape);
    if (spec >= 0) {
      // With a specular property the button removes it, otherwise it adds one.
      datafile.unlink(shape, spec);
      // Rebuilds the parent data so getparent below sees the link just cut.
      datafile.RebuildData();
      // a specular property that no other block uses goes with it
      if (datafile.getparent(spec) < 0 && !NIFfile.contains(datafile.roots, spec)) {
        // A property still linked from another block or listed as a root is only unlinked from
        // this shape; otherwise it is deleted.
        boolean[] remove = new boolean[datafile.getblockcount()];
        remove[spec] = true;
        datafile.removeblocks(remove);
        // Removing a block moves every later address down by one, e.g. spec 5 and selected block 8
        // make the selection 7.
        if (selectedblock > spec) selectedblock--;
      }
      statusBar.setText("Specular property removed");
    }
    else {
      NIFblock block = NIFblock.create("NiSpecularProperty");
      block.setint("Flags", 1);
      // The new property is appended to the shape's Properties list; addblock returns its new
      // address at the end of the file.
      datafile.appendlink(shape, "Properties", datafile.addblock(block));
      statusBar.setText("Specular property added");
    }
    // The block count or links changed, so parents, tree and editors are all rebuilt.
    refreshall();
  }

  public void TB_Close_actionPerformed(ActionEvent e)
  {
    closefile();
  }

  public void TB_Convert_actionPerformed(ActionEvent e)
  {
    Convertfile();
  }

  public void TB_Copy_actionPerformed(ActionEvent e)
  {
    // Edits still only in the rotation or text fields are stored first, so the copy includes them.
    commitpending();
    if (!datafile.isvalid(selectedblock)) {
      statusBar.setText("Select the block to copy first");
      return;
    }
    // the block and every block below it through owned links, the block first
    ArrayList<Integer> list = new ArrayList<Integer>();
    // Breadth-first over GetRefs: the list grows while it is walked, and the contains test keeps
    // shared blocks and link cycles from being added twice, e.g. shape 4 with data 5 and property
    // 6, which links source 7, gives [4, 5, 6, 7].
    list.add(Integer.valueOf(selectedblock));
    for (int i = 0; i < list.size(); i++) {
      int[] refs = datafile.GetBlock(list.get(i).intValue()).GetRefs();
      for (int j = 0; j < refs.length; j++)
        if (datafile.isvalid(refs[j]) && !list.contains(Integer.valueOf(refs[j]))) list.add(Integer.valueOf(refs[j]));
    }
    NIFblock[] blocks = new NIFblock[list.size()];
    int[] adresses = new int[list.size()];
    for (int i = 0; i < blocks.length; i++) {
      adresses[i] = list.get(i).intValue();
      blocks[i] = datafile.GetBlock(adresses[i]);
    }
    try {
      // Deep copies, so later edits of the file do not reach the clipboard.
      clipblocks = (NIFblock[]) ObjectCloner.deepCopy(blocks);
    }
    catch (Exception ex) {
      // A failed copy empties the clipboard, so the previous copy is lost as well.
      clipblocks = null;
      statusBar.setText("This block cannot be copied: " + ex);
      return;
    }
    clipadresses = adresses;
    clipgame = datafile.game;
    clipfile = datafile.GetFile() == null ? null : datafile.GetFile().getAbsolutePath();
    // The copied block is listed first, so paste can treat clip entry 0 as the root of the group.
    statusBar.setText("Copied " + blocks.length + " block(s) from " + selectedblock + ": " + datafile.getBlocktypestring(selectedblock));
  }

  public void TB_Gamestatus_actionPerformed(ActionEvent e)
  {
    // the blocks of an open file are kept in their game's layout: the file goes along (Undo takes it back)
    if (datafile.getblockcount() > 0) {
      // A file with blocks is converted rather than relabelled, so its blocks match the game
      // shown.
      Convertfile();
      return;
    }
    // Only an empty file toggles: between 3 and 4, and the empty file takes the new game so paste
    // and insert use it.
    Activemode = Activemode == 3 ? 4 : 3;
    datafile.game = Activemode;
    showgame();
    rebuildtree();
    blockGUIupdate();
    statusBar.setText("Game: " + gamename(Activemode));
  }

  public void TB_Help_actionPerformed(ActionEvent e)
  {
    showfaq();
  }

  public void TB_Open_actionPerformed(ActionEvent e) throws IOException
  {
    prepFCnif();
    // openfile reports its own failures; a cancelled dialog changes nothing.
    if (FC_open.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) openfile(FC_open.getSelectedFile());
  }

  public void TB_Paste_actionPerformed(ActionEvent e)
  {
    // Pending field edits are stored before the paste changes the file and the selection.
    commitpending();
    if (clipblocks == null) {
      statusBar.setText("Nothing to paste: copy a block first");
      return;
    }
    // An empty file has no game of its own yet and takes the clipboard's game.
    boolean empty = datafile.getblockcount() == 0;
    if (clipgame != datafile.game && !empty) {
      message("Paste", "The copied blocks are " + gamename(clipgame) + " blocks", "The open file is for " + gamename(datafile.game) + ".");
      return;
    }
    if (empty) {
      datafile.game = clipgame;
      Activemode = clipgame;
    }
    NIFblock[] copies;
    try {
      // The clipboard is copied again, so the same clip can be pasted many times, each paste
      // getting its own blocks.
      copies = (NIFblock[]) ObjectCloner.deepCopy(clipblocks);
    }
    catch (Exception ex) {
      statusBar.setText("Paste failed: " + ex);
      return;
    }
    // Copies are appended in clip order, so clip entry i lands at base + i: a 20-block file and a
    // clip from [4, 5, 6, 7] receive blocks 20 to 23.
    final int base = datafile.getblockcount();
    final HashMap<Integer, Integer> newadress = new HashMap<Integer, Integer>();
    for (int i = 0; i < clipadresses.length; i++) newadress.put(Integer.valueOf(clipadresses[i]), Integer.valueOf(base + i));
    String here = datafile.GetFile() == null ? null : datafile.GetFile().getAbsolutePath();
    // pointers out of the copied blocks (bones, targets) stay only within the same file
    final boolean samefile = clipfile != null && clipfile.equals(here);
    // Each link of a copy is rewritten: a target inside the clip goes to its new address, a
    // pointer into the same file keeps an old address below base, and every other link is cut to
    // -1.
    for (int i = 0; i < copies.length; i++) {
      copies[i].walklinks(new NIFblock.Linkfunction() {
        public int link(int target, boolean ptr)
        {
          Integer moved = newadress.get(Integer.valueOf(target));
          if (moved != null) return moved.intValue();
          if (ptr && samefile && target >= 0 && target < base) return target;
          return -1;
        }
      });
      datafile.addblock(copies[i]);
    }
    // The target is the selected block, else the first root, else -1, which linkpasted accepts
    // only in a file without roots.
    int target = datafile.isvalid(selectedblock) ? selectedblock : -1;
    if (target < 0 && datafile.roots.length > 0) target = datafile.roots[0];
    // When the types do not fit, all appended blocks from base on are removed again and the file
    // is as before the paste.
    if (!linkpasted(target, base)) {
      boolean[] remove = new boolean[datafile.getblockcount()];
      for (int i = base; i < remove.length; i++) remove[i] = true;
      datafile.removeblocks(remove);
      message("Paste", "A " + copies[0].blocktype + " cannot go under this block", target < 0 ? "" : "Select a block that can take it, for example a node for a shape or a shape for a property.");
      return;
    }
    // The pasted group's root is selected, so the tree shows where it went.
    selectedblock = base;
    refreshall();
    statusBar.setText("Pasted " + copies.length + " block(s) as " + base + ": " + copies[0].blocktype);
  }

  public void TB_QSave_actionPerformed(ActionEvent e)
  {
    quicksave();
  }

  public void TB_Redo_actionPerformed(ActionEvent e)
  {
    commitpending();
    checkchange();
    // The pending edit is recorded first; a new change clears the redo list in checkchange, so
    // editing after an undo makes redo impossible.
    if (!undoon || redolist.isEmpty() || lastsnapshot == null) {
      statusBar.setText("Nothing to redo");
      return;
    }
    // The current state goes onto the undo list, so an undo right after returns to it.
    undolist.push(lastsnapshot);
    // restore also sets lastsnapshot to the state it restores, keeping the next check consistent.
    restore(redolist.pop());
    statusBar.setText("Redone (" + redolist.size() + " more to redo)");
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
    // The texture sources' addresses, read once; the edited list is written back by the same
    // index.
    int[] sources = datafile.GetTextureBlocks();
    if (sources.length == 0) {
      statusBar.setText("This file has no texture sources");
      return;
    }
    String[] paths = new String[sources.length];
    for (int i = 0; i < sources.length; i++) paths[i] = datafile.GetStringValue(sources[i], "Texpath");
    Texturewindow window = new Texturewindow(this);
    window.submitlist(sources, paths);
    // A one-element array, because the anonymous listener may only capture a final variable but
    // must flag the close.
    final boolean[] closed = {false};
    window.addWindowListener(new java.awt.event.WindowAdapter() {
      public void windowClosing(java.awt.event.WindowEvent we)
      {
        closed[0] = true;
      }
    });
    showdialog(window);
    // Closing with the window's close control writes nothing; only "Done" goes on to store the
    // paths.
    if (closed[0]) return;
    String[] edited = window.fetchlist();
    // edited[i] belongs to sources[i], as submitted.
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
    // Modal is set before showing, so setVisible blocks until the dialog is closed and the caller
    // can read its result on the next line.
    dialog.setModal(true);
    // Height 0 leaves the height to pack.
    dialog.setMinimumSize(new Dimension(360, 0));
    dialog.pack();
    dialog.setLocationRelativeTo(this);
    dialog.setVisible(true);
  }

  public void TB_Undo_actionPerformed(ActionEvent e)
  {
    commitpending();
    checkchange();
    // Same order as redo: pending edits and any unrecorded change become the newest undo step
    // before one is taken.
    if (!undoon || undolist.isEmpty() || lastsnapshot == null) {
      statusBar.setText(undoon ? "Nothing to undo" : "Undo is off (Options>Undo)");
      return;
    }
    // The state now shown goes to the redo list, then the newest undo step is restored.
    redolist.push(lastsnapshot);
    restore(undolist.pop());
    statusBar.setText("Undone (" + undolist.size() + " more to undo)");
  }

  public void dropfileto_drop(DropTargetDropEvent dtde)
  {
    try {
      // Only file lists are accepted; text or other data is rejected at once.
      if (!dtde.isDataFlavorSupported(DataFlavor.javaFileListFlavor)) {
        dtde.rejectDrop();
        statusBar.setText("Rejected: only files can be dropped here");
        return;
      }
      // A drop has to be accepted before its data may be read.
      dtde.acceptDrop(DnDConstants.ACTION_COPY);
      java.util.List files = (java.util.List) dtde.getTransferable().getTransferData(DataFlavor.javaFileListFlavor);
      // Only the first file is opened; the drop counts as complete only when openfile succeeded.
      dtde.dropComplete(!files.isEmpty() && openfile((File) files.get(0)));
    }
    catch (Exception ex) {
      dtde.dropComplete(false);
      statusBar.setText("Rejected the drop: " + ex.getMessage());
    }
  }

  public void jMenuFileBoned_actionPerformed(ActionEvent e)
  {
    // A cancelled chooser changes nothing.
    File f = choosenif("Boned merge: open a skinned file");
    if (f == null) return;
    String[] outcome = Bonedmerge(f);
    // The outcome's two lines are shown in a dialog, whether merged, aborted or failed.
    showdialog(new WindowedBonemerger(this, "Boned Merge", outcome[0], outcome[1]));
  }

  /**
   * Joins a skinned file to the open one: bones (nodes) with a name the open file has are shared,
   * the others and the shapes are added. Returns the two lines that tell the outcome; an abort
   * leaves the open file as it was.
   */
  String[] Bonedmerge(File f)
  {
    // The file object before the merge, kept for its name, header and roots and to put back after
    // a runtime failure.
    NIFfile before = datafile;
    String reason = "";
    String[] told;
    try {
      if (datafile.getblockcount() == 0) {
        reason = "No file is open to merge into.";
        // Bonemergerthrows serves as the abort signal; every abort sets reason first and is caught
        // below.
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
        // Runs whether reading worked or not, so reading the other file leaves the open file's
        // game mode.
        Activemode = datafile.game;
      }
      if (mergefile.game != datafile.game) {
        reason = f.getName() + " is a file of the other game.";
        throw new Bonemergerthrows(2);
      }
      boolean skinned = false;
      // The other file counts as skinned when any block is or derives from NiSkinInstance.
      for (int i = 0; i < mergefile.getblockcount(); i++) skinned |= mergefile.GetBlock(i).isa("NiSkinInstance");
      if (!skinned) {
        reason = f.getName() + " holds no skinned shape.";
        throw new Bonemergerthrows(3);
      }
      java.util.List<String> names = java.util.Arrays.asList(datafile.GetNodeNamelist(datafile.BaseNodeList()));
      String[] mergenames = mergefile.GetNodeNamelist(mergefile.BaseNodeList());
      int shared = 0;
      // Counts the other file's node names that the open file also has, e.g. [Bip01, Head] open
      // and [Bip01, Hand] merged give 1 shared and 1 added.
      for (int i = 0; i < mergenames.length; i++) if (names.contains(mergenames[i])) shared++;
      // The outcome is built before the parts run, from the counts of the two files as read.
      told = new String[] {"Merged " + f.getName() + ":", mergefile.BaseShapeList().length + " shape(s) added, "
          + shared + " node(s) shared, " + (mergenames.length - shared) + " node(s) added."};
      // The two parts run in this order on the static datafile and mergefile.
      new BonemergePt1().run();
      new BonemergePt2().run();
    }
    catch (Bonemergerthrows t) {
      // An abort happens before either part runs, so the open file needs no repair.
      mergefile = null;
      statusBar.setText("Boned merge aborted: " + reason);
      return new String[] {"Boned merge aborted:", reason};
    }
    catch (RuntimeException ex) {
      // After a runtime failure the file object from before the merge becomes the open file again.
      datafile = before;
      mergefile = null;
      refreshall();
      statusBar.setText("Boned merge failed: " + ex);
      return new String[] {"Boned merge failed:", ex.toString()};
    }
    // the merged file keeps the open file's name, header and roots
    datafile.SetFile(before.GetFile());
    // The merged file takes the open file's header fields and roots from before the merge.
    datafile.version = before.version;
    datafile.userversion = before.userversion;
    datafile.bsversion = before.bsversion;
    datafile.author = before.author;
    datafile.processscript = before.processscript;
    datafile.exportscript = before.exportscript;
    datafile.roots = before.roots;
    mergefile = null;
    selectedblock = -1;
    // Blocks no root reaches after the merge are removed; Remunlinked also refreshes tree and
    // editors.
    Remunlinked();
    statusBar.setText(told[0] + " " + told[1]);
    return told;
  }

  public void jMenuFileClose_actionPerformed(ActionEvent e)
  {
    closefile();
  }

  public void jMenuFileExit_actionPerformed(ActionEvent e)
  {
    shutdown();
    // shutdown has already saved and disposed, so the program ends here.
    System.exit(0);
  }

  public void jMenuFileMerge_actionPerformed(ActionEvent e)
  {
    File f = choosenif("Merge a file into this one");
    // Merges under the first root, or as new roots when the file has none.
    if (f != null) Mergefile(f, datafile.roots.length > 0 ? datafile.roots[0] : -1);
  }

  public void jMenuFileQsave_actionPerformed(ActionEvent e)
  {
    quicksave();
  }

  public void jMenuFileSave_actionPerformed(ActionEvent e) throws IOException
  {
    // An empty file is not saved.
    if (datafile.getblockcount() == 0) {
      statusBar.setText("Nothing to save: open a file first");
      return;
    }
    prepFCnif();
    if (datafile.GetFile() != null) FC_open.setSelectedFile(datafile.GetFile());
    if (FC_open.showSaveDialog(this) != JFileChooser.APPROVE_OPTION) return;
    File f = FC_open.getSelectedFile();
    // A name without the extension gets it, e.g. "model" becomes "model.nif"; "MODEL.NIF" stays as
    // it is.
    if (!f.getName().toLowerCase().endsWith(".nif")) f = new File(f.getPath() + ".nif");
    savefile(f);
  }

  public void jMenuHelpAbout_actionPerformed(ActionEvent e)
  {
    showdialog(new AboutBox(this));
  }

  public void jMenuHelpFaq_actionPerformed(ActionEvent e)
  {
    showfaq();
  }

  public void jMenuHelpWikiDe_actionPerformed(ActionEvent e)
  {
    browse(WIKI_DE);
  }

  public void jMenuHelpWikiEn_actionPerformed(ActionEvent e)
  {
    browse(WIKI_EN);
  }

  public void jMenuItemToolsConvert_actionPerformed(ActionEvent e)
  {
    Convertfile();
  }

  /**
   * Turns the open file into the other game's layout; block types that game lacks are named in a
   * message and left as they were, and so are the controllers whose key data link it lacks.
   */
  void Convertfile()
  {
    // An empty file has nothing to convert.
    if (datafile.getblockcount() == 0) return;
    // Converts between the two games, 3 and 4.
    int target = datafile.game == 3 ? 4 : 3;
    String game = gamename(target);
    ArrayList<String> dropped = new ArrayList<String>();
    // convert returns the type names it left as they were and adds to dropped the controllers
    // whose key data link was cut.
    String[] kept = datafile.convert(target, dropped);
    // Activemode follows the file, so editors and the game button show the new game.
    Activemode = target;
    String names = String.join(", ", kept);
    String keyless = String.join(", ", dropped);
    statusBar.setText("Converted to the " + game + " layout" + (kept.length > 0 ? "; kept as they were: " + names : "")
        + (dropped.size() > 0 ? "; key data no longer linked from: " + keyless : ""));
    // Each list that is not empty gets its own message box in addition to the status line.
    if (kept.length > 0)
      showmessage("Convert", game + " has no blocks of these types", names + ": they were left as they were.");
    if (dropped.size() > 0)
      showmessage("Convert", "Key data left unlinked", keyless + ": " + game + " controllers have no Data link.");
    refreshall();
  }

  /** A non-modal message box over the window; its fixed width wraps the text */
  void showmessage(String title, String big, String text)
  {
    // The html body of fixed width makes the label wrap long text at about 170 pixels.
    MessageBox box = new MessageBox(this, title, "<html><body style='width:170px'>" + big, "<html><body style='width:170px'>" + text);
    box.pack();
    box.setLocationRelativeTo(this);
    box.setVisible(true);
  }

  public void jMenuItemToolsFlipAll_actionPerformed(ActionEvent e)
  {
    int count = 0;
    // Every NiTriShapeData and NiTriStripsData gets its vertex order and normals reversed, so its
    // faces turn the other way.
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
    // Paths are cut by NifIO.CutPath and written back in place.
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
    // Needs a root whose first-level children are transformed.
    if (datafile.roots.length == 0) return;
    // Cleared before the dialog, so only an OK in it sets it again.
    Fulltransforminput.accepted = false;
    showdialog(new Fulltransforminput(this));
    if (!Fulltransforminput.accepted) return;
    // v[0..2] are the translation, v[3..5] the angles and v[6] the scale, as passed to
    // Transformblock below.
    float[] v = Fulltransforminput.values;
    // NifIO gives the matrix row by row; the loop transposes it into the column order the file
    // stores, e.g. row 0 column 1 (index 1) moves to index 3.
    float[] rows = NifIO.Buildrotmat(v[3], v[4], v[5]);
    float[] rot = new float[9];
    for (int r = 0; r < 3; r++)
      for (int c = 0; c < 3; c++) rot[c * 3 + r] = rows[r * 3 + c];
    // Only the first root's Children, and of them only NiAVObject blocks, are transformed.
    int[] children = datafile.GetBlock(datafile.roots[0]).getints("Children");
    for (int i = 0; i < children.length; i++)
      if (datafile.isvalid(children[i]) && datafile.GetBlock(children[i]).isa("NiAVObject"))
        datafile.Transformblock(children[i], new float[] {v[0], v[1], v[2]}, rot, v[6]);
    statusBar.setText("Transformed " + children.length + " first-level children");
    refreshall();
  }

  public void jMenuItemToolsWrapforscale_actionPerformed(ActionEvent e)
  {
    // Needs a NiNode as first root; wrapchildren returns the new node, which becomes the
    // selection.
    if (datafile.roots.length == 0 || !datafile.GetBlock(datafile.roots[0]).isa("NiNode")) return;
    selectedblock = datafile.wrapchildren(datafile.roots[0]);
    statusBar.setText("The root's children now hang below one new node: scale the model there");
    refreshall();
  }

  public void jMenuLibMwChild_action(ActionEvent e, int index)
  {
    // The six library handlers pass game (3 or 4), kind (0 child, 1 extra data, 2 shape property)
    // and the entry's index in its menu.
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
    // The checks go in this order: extra data 1, property 2, and only then any other NiAVObject 0;
    // other blocks cannot be exported.
    int kind = b.isa("NiExtraData") ? 1 : b.isa("NiProperty") ? 2 : b.isa("NiAVObject") ? 0 : -1;
    if (kind < 0) {
      showmessage("Library", "This block cannot go into the library", "Nodes, shapes, extra data and properties can.");
      return;
    }
    // The entry's name falls back from the block name to its String Data and then to its type.
    String name = datafile.getBlockname(selectedblock);
    if (name.trim().length() == 0) name = b.getstring("String Data");
    if (name.trim().length() == 0) name = b.blocktype;
    // Characters outside letters, digits, space, underscore, dot and dash become underscores, e.g.
    // "Lamp:Base*1" becomes "Lamp_Base_1".
    name = name.replaceAll("[^A-Za-z0-9 _.-]", "_").trim();
    if (name.length() > 40) name = name.substring(0, 40);
    File folder = libfolder(datafile.game, kind);
    folder.mkdirs();
    File f = new File(folder, name + ".nif");
    // An existing entry is not overwritten: "Lamp.nif" taken gives "Lamp 2.nif", then "Lamp 3.nif"
    // and so on.
    for (int n = 2; f.exists(); n++) f = new File(folder, name + " " + n + ".nif");
    try {
      // extract builds a file of the selected block, and that file is written as the entry.
      datafile.extract(selectedblock).WriteFile(f);
    }
    catch (IOException ex) {
      showmessage("Library", "The entry could not be written", ex.getMessage());
      return;
    }
    // The menus are rebuilt so the new entry shows at once.
    buildLibrarymenus();
    statusBar.setText("Exported to the library: " + f.getName());
  }

  /**
   * The library folder: the folder the property nible.library names, else library/ where the
   * program starts, or beside the program's jar (target/nible.jar: the folder above it).
   */
  static File libraryfolder()
  {
    // Without the system property, "library" is relative to the working folder.
    File folder = new File(System.getProperty("nible.library", "library"));
    // An explicitly set property is returned even when that folder does not exist yet.
    if (folder.isDirectory() || System.getProperty("nible.library") != null) return folder;
    try {
      // The location the class was loaded from, i.e. the jar file or a classes folder.
      File jar = new File(NibleMainFrame.class.getProtectionDomain().getCodeSource().getLocation().toURI());
      File dir = jar.getParentFile();
      // Looks in the jar's folder and in its parent: /app/target/nible.jar tries
      // /app/target/library, then /app/library.
      for (int i = 0; i < 2 && dir != null; i++, dir = dir.getParentFile())
        if (new File(dir, "library").isDirectory()) return new File(dir, "library");
    }
    catch (Exception ex) {
    }
    // No folder found: the relative "library" is returned even though it does not exist; export
    // creates it with mkdirs.
    return folder;
  }

  /** The folder of one game (3, 4) and kind (0 child, 1 extra data, 2 shape property) */
  static File libfolder(int game, int kind)
  {
    String[] kinds = {"Child", "Extra data", "Shape property"};
    // E.g. game 3, kind 1 gives library/<gamename(3)>/Extra data.
    return new File(new File(libraryfolder(), gamename(game)), kinds[kind]);
  }

  /** The entries (NIF files) of one library folder, by name */
  static File[] libentries(int game, int kind)
  {
    // listFiles gives null for a missing folder, which gives no entries.
    File[] files = libfolder(game, kind).listFiles();
    if (files == null) return new File[0];
    java.util.ArrayList<File> nifs = new java.util.ArrayList<File>();
    for (int i = 0; i < files.length; i++)
      if (files[i].isFile() && files[i].getName().toLowerCase().endsWith(".nif")) nifs.add(files[i]);
    // The sort order, by path and so by name within one folder, is the order the menus number
    // entries by, which Insertlibrary relies on.
    java.util.Collections.sort(nifs);
    return nifs.toArray(new File[0]);
  }

  /** Fills the Library menu's Morrowind and Oblivion submenus with the entries of the library folder */
  public void buildLibrarymenus()
  {
    // Menus 0 to 2 belong to game 3 and 3 to 5 to game 4, with kind m % 3: menu 4 lists game 4,
    // kind 1.
    JMenu[] menus = {jMenuLibMwChild, jMenuLibMwEdata, jMenuLibMwSprop, jMenuLibObChild, jMenuLibObEdata, jMenuLibObSprop};
    for (int m = 0; m < menus.length; m++) {
      menus[m].removeAll();
      File[] entries = libentries(m < 3 ? 3 : 4, m % 3);
      for (int i = 0; i < entries.length; i++) {
        String name = entries[i].getName();
        // The item shows the file name without its four-character ".nif".
        JMenuItem item = new JMenuItem(name.substring(0, name.length() - 4));
        ActionListener action;
        // Each adapter carries the entry's index i in the sorted list; Insertlibrary lists the
        // folder again and takes the entry at that index.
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
      // A submenu without entries is disabled.
      menus[m].setEnabled(entries.length > 0);
    }
  }

  /** The Library menu's submenus of entries; jbInit puts them into the Morrowind and Oblivion submenus and calls buildLibrarymenus. */
  JMenu jMenuLibMwChild = new JMenu("Child");
  /**
   * The submenus' titles name the three kinds in libfolder's order.
   */
  JMenu jMenuLibMwEdata = new JMenu("Extra data");
  JMenu jMenuLibMwSprop = new JMenu("Shape property");
  JMenu jMenuLibObChild = new JMenu("Child");
  JMenu jMenuLibObEdata = new JMenu("Extra data");
  JMenu jMenuLibObSprop = new JMenu("Shape property");

  /** Inserts the blocks of a library entry below the selected block */
  void Insertlibrary(int game, int kind, int index)
  {
    File[] entries = libentries(game, kind);
    // An index past the list, e.g. from a file removed since the menus were built, does nothing.
    if (index < 0 || index >= entries.length) return;
    // An entry of the other game is refused unless the open file is empty.
    if (datafile.getblockcount() > 0 && datafile.game != game) {
      showmessage("Library", "This entry is for " + gamename(game), "The open file is for the other game.");
      return;
    }
    NIFfile entry = readnif(entries[index]);
    if (entry == null) return;
    for (int i = 0; i < entry.roots.length; i++) {
      // Every root of the entry must fit below the selected block before anything is appended.
      if (!datafile.fits(selectedblock, entry.GetBlock(entry.roots[i]))) {
        statusBar.setText("Select the block to put " + entries[index].getName() + " below");
        return;
      }
    }
    mergefile = entry;
    // The entry's blocks are appended after the existing ones; appendfile returns the new
    // addresses of its roots.
    oldblockcount = datafile.getblockcount();
    int[] roots = datafile.appendfile(mergefile);
    // Each appended root is linked below the selected block.
    for (int i = 0; i < roots.length; i++) datafile.linkbelow(selectedblock, roots[i]);
    statusBar.setText("Inserted " + entries[index].getName() + " from the library");
    refreshall();
  }

  public void jMenuOptionsPaths_actionPerformed(ActionEvent e)
  {
    // Shows the stored paths in the dialog before it opens.
    Pathconfig dlg = new Pathconfig(this);
    dlg.actualizeFields();
    dlg.setTitle("Paths");
    showdialog(dlg);
    // After the modal dialog closes, the buttons are repainted and the paths saved.
    pathsconfigured();
  }

  public void jMenuOptionsUndo_actionPerformed(ActionEvent e)
  {
    // Switching either way discards both lists; switching on starts recording from the file as it
    // is now.
    undoon = jMenuOptionsUndo.isSelected();
    resetundo();
    savesettings();
    statusBar.setText(undoon ? "Undo records every change" : "Undo is off");
  }

  public void jMenuRec10_actionPerformed(ActionEvent e)
  {
    // Each recent item k opens entry k - 1 of recent.
    openrecent(9);
  }

  public void jMenuRec1_actionPerformed(ActionEvent e)
  {
    openrecent(0);
  }

  public void jMenuRec2_actionPerformed(ActionEvent e)
  {
    openrecent(1);
  }

  public void jMenuRec3_actionPerformed(ActionEvent e)
  {
    openrecent(2);
  }

  public void jMenuRec4_actionPerformed(ActionEvent e)
  {
    openrecent(3);
  }

  public void jMenuRec5_actionPerformed(ActionEvent e)
  {
    openrecent(4);
  }

  public void jMenuRec6_actionPerformed(ActionEvent e)
  {
    openrecent(5);
  }

  public void jMenuRec7_actionPerformed(ActionEvent e)
  {
    openrecent(6);
  }

  public void jMenuRec8_actionPerformed(ActionEvent e)
  {
    openrecent(7);
  }

  public void jMenuRec9_actionPerformed(ActionEvent e)
  {
    openrecent(8);
  }

  public void jRB_Gravpoint_actionPerformed(ActionEvent e)
  {
    setgravitytype(1);
  }

  public void jRB_Gravwind_actionPerformed(ActionEvent e)
  {
    setgravitytype(0);
  }

  /** NiGravity Type: 0 FIELD_WIND (a direction), 1 FIELD_POINT (a position) */
  private void setgravitytype(int type)
  {
    // Only a NiGravity block takes the type; the editors are refilled in any case.
    if (datafile.isvalid(selectedblock) && datafile.GetBlock(selectedblock).isa("NiGravity"))
      datafile.SetIntValue(selectedblock, "Type", type);
    blockGUIupdate();
  }

  public void nodecheck1_actionPerformed(ActionEvent e)
  {
    // Each box sets or clears its own bit value in the flags.
    setflag(1, nodecheck1.isSelected());
  }

  public void nodecheck2_actionPerformed(ActionEvent e)
  {
    setflag(2, nodecheck2.isSelected());
  }

  public void nodecheck4_actionPerformed(ActionEvent e)
  {
    setflag(4, nodecheck4.isSelected());
  }

  public void nodecheck8_actionPerformed(ActionEvent e)
  {
    setflag(8, nodecheck8.isSelected());
  }

  public void rotinput_x_actionPerformed(ActionEvent e)
  {
    // Enter and focus loss in any of the three fields all go through commitrotation.
    commitrotation();
  }

  public void rotinput_x_focusLost(FocusEvent e)
  {
    commitrotation();
  }

  public void rotinput_y_actionPerformed(ActionEvent e)
  {
    commitrotation();
  }

  public void rotinput_y_focusLost(FocusEvent e)
  {
    commitrotation();
  }

  public void rotinput_z_actionPerformed(ActionEvent e)
  {
    commitrotation();
  }

  public void rotinput_z_focusLost(FocusEvent e)
  {
    commitrotation();
  }

  /**
   * After a change of the file's structure: parents and counts, tree, property area.
   */
  void refreshall()
  {
    // Parent data first, because the tree and the editors read parents and counts rebuilt here.
    datafile.RebuildData();
    rebuildtree();
    blockGUIupdate();
  }

  public void blockGUIupdate()
  {
    // Records any change made since the last check as an undo step before the editors are rebuilt.
    checkchange();
    // The previous value is restored in finally, so a nested call leaves linking as its caller had
    // it.
    boolean waslinking = linking;
    linking = true;
    try {
      // All fixed editors count as not shown until the show methods below set their block again,
      // so their handlers ignore stale panels.
      nameadress = rotadress = flagadress = alphaadress = matadress = specadress = extraadress = -1;
      PropertyArea.flush();
      // The container is emptied and added back to its panel, so rows from the previous block go.
      PropertyArea.Container.removeAll();
      PropertyArea.jPanel1.add(PropertyArea.Container);
      showgame();
      // An address that is invalid or holds no block resets the selection to none.
      if (!datafile.isvalid(selectedblock) || datafile.GetBlock(selectedblock) == null) {
        selectedblock = -1;
        // The hint depends on whether a file is open.
        BlockHeader.setText(datafile.getblockcount() == 0 ? "Open a NIF file (File>Open, the toolbar, or drop it here)" : "Select a block in the tree");
        put(PropertyArea.Container, BlockHeader);
      }
      else {
        BlockHeader.setText(label(selectedblock));
        put(PropertyArea.Container, BlockHeader);
        // The selected block's own editors come first and take the fixed panels.
        addeditors(PropertyArea.Container, selectedblock, false);
        if (showSi) {
          int[] refs = datafile.GetBlock(selectedblock).GetRefs();
          for (int i = 0; i < refs.length; i++) {
            // Blocks that are objects themselves (nodes, shapes) get no box; they are edited by
            // selecting them in the tree.
            if (!datafile.isvalid(refs[i]) || datafile.GetBlock(refs[i]) == null || datafile.GetBlock(refs[i]).isa("NiAVObject")) continue;
            Inh_Blockcontainer box = new Inh_Blockcontainer();
            box.Setblock(refs[i]);
            box.jPanel2.setLayout(new BoxLayout(box.jPanel2, BoxLayout.Y_AXIS));
            box.jPanel1.setBackground(Subcolor);
            box.jPanel2.setBackground(Subcolor);
            // Sub-block editors are built with issub true, so they do not take the fixed panels
            // the selected block uses.
            addeditors(box.jPanel2, refs[i], true);
            sizebox(box);
            final Inh_Blockcontainer collapsing = box;
            // The box's button collapses or expands it; sizebox runs later through invokeLater,
            // after the box's own handling of the click has changed its panel.
            box.jButton1.addActionListener(new ActionListener() {
              public void actionPerformed(ActionEvent e)
              {
                javax.swing.SwingUtilities.invokeLater(new Runnable() {
                  public void run()
                  {
                    sizebox(collapsing);
                  }
                });
              }
            });
            put(PropertyArea.Container, box);
          }
        }
      }
      // The rows changed, so the area is laid out and painted again.
      PropertyArea.revalidate();
      PropertyArea.repaint();
    }
    finally {
      linking = waslinking;
    }
  }

  public void rebuildtree()
  {
    // The selection as a key of block numbers, e.g. "/0/2/5", kept for matching in the new tree.
    String oldkey = jTree1.getSelectionPath() == null ? "" : pathkey(jTree1.getSelectionPath());
    HashSet<String> open = new HashSet<String>();
    // Open branches are kept by their keys, so they open again when the same block path exists
    // after the rebuild.
    Enumeration<TreePath> expanded = jTree1.getExpandedDescendants(new TreePath(treemodel.getRoot()));
    while (expanded != null && expanded.hasMoreElements()) open.add(pathkey(expanded.nextElement()));
    // The top line names the file and its game, or "(no file)".
    DefaultMutableTreeNode top = new DefaultMutableTreeNode(datafile.GetFile() == null ? "(no file)" : datafile.GetFile().getName() + " (" + gamename(datafile.game) + ")");
    // Each root starts with an empty set of ancestors, used by addtreenode to stop link cycles.
    for (int i = 0; i < datafile.roots.length; i++) addtreenode(top, datafile.roots[i], new HashSet<Integer>());
    boolean wasbuilding = treebuilding;
    // Setting the root and the selection fire selection events; the flag makes jTree1_valueChanged
    // ignore them.
    treebuilding = true;
    try {
      treemodel.setRoot(top);
      jTree1.expandPath(new TreePath(top));
      // the key's last number is the old selection: if another block is selected now, find that one
      boolean keepkey = oldkey.endsWith("/" + selectedblock);
      DefaultMutableTreeNode select = null;
      Enumeration<?> all = top.breadthFirstEnumeration();
      while (all.hasMoreElements()) {
        DefaultMutableTreeNode node = (DefaultMutableTreeNode) all.nextElement();
        TreePath path = new TreePath(node.getPath());
        String key = pathkey(path);
        // A new file opens its first level; otherwise exactly the branches open before are opened.
        if (newtree ? node.getLevel() == 1 : open.contains(key)) jTree1.expandPath(path);
        // With the old path still valid that path is selected; otherwise the first node,
        // breadth-first and so the shallowest, that shows selectedblock.
        if (keepkey ? key.equals(oldkey) : select == null && blockof(node) == selectedblock && selectedblock >= 0) select = node;
      }
      // Only the first build after open or close opens the first level.
      newtree = false;
      if (select != null) {
        TreePath path = new TreePath(select.getPath());
        jTree1.setSelectionPath(path);
        jTree1.scrollPathToVisible(path);
      }
      else jTree1.clearSelection();
    }
    finally {
      treebuilding = wasbuilding;
    }
    // The title shows the file's full path, or just the program name.
    setTitle(datafile.GetFile() == null ? TITLE : TITLE + " - " + datafile.GetFile().getPath());
  }

  // ---------------------------------------------------------------- property area

  /** A row of the property area, left-aligned in its box */
  void put(JComponent target, JComponent c)
  {
    // BoxLayout aligns rows by alignmentX; 0 puts each row at the left edge.
    c.setAlignmentX(0f);
    target.add(c);
  }

  /** One of the frame's own editor rows, in the colour of a top or a sub block */
  void fixed(JComponent target, JComponent panel, boolean issub)
  {
    // A fixed panel used inside a sub-block box takes that box's colour.
    panel.setBackground(issub ? Subcolor : normcolor);
    put(target, panel);
  }

  /**
   * A sub-block's box places its panel by fixed bounds: they follow the editors put in, and the
   * box shrinks to its header when collapsed.
   */
  void sizebox(Inh_Blockcontainer box)
  {
    // The panel's size comes from the editors now in it; setting bounds, preferred and maximum
    // size to it keeps BoxLayout from stretching the box.
    Dimension size = box.jPanel1.getLayout().preferredLayoutSize(box.jPanel1);
    box.jPanel1.setBounds(0, 0, size.width, size.height);
    box.setPreferredSize(size);
    box.setMaximumSize(size);
    PropertyArea.revalidate();
    PropertyArea.repaint();
  }

  /** "n: type (name)", as the tree and the block boxes show a block */
  String label(int adress)
  {
    // E.g. "5: NiTriShape (Body)"; blockof and pathkey parse the number before the colon back out.
    return adress + ": " + datafile.getBlocktypestring(adress) + " (" + datafile.getBlockname(adress) + ")";
  }

  /**
   * Adds the editors of one block and links each to it. The frame's own
   * editors exist once, so a sub-block gets them only where the selected block does not use them.
   */
  void addeditors(JComponent target, int adress, boolean issub)
  {
    // The type is read before the try, so the message for a failure can name it.
    NIFblock block = datafile.GetBlock(adress);
    String type = block.blocktype;
    try {
      if (block.has("Name")) {
        // The selected block's name goes to a fixed combo: the material combo for a material, the
        // name combo otherwise; a sub-block gets a text row of its own.
        if (!issub && block.isa("NiMaterialProperty")) showmaterial(target, adress);
        else if (!issub) showname(target, adress);
        else {
          input_Textfield name = new input_Textfield("Name", "Name", "The block's name; Enter stores it");
          name.linktoblock(adress, issub);
          // the row stores the name and refreshes nothing: the tree and the boxes follow after it
          name.jTextField1.addActionListener(new ActionListener() {
            // invokeLater defers the tree and editor rebuild until the current event, including
            // the row's storing of the name, has finished.
            public void actionPerformed(ActionEvent e)
            {
              javax.swing.SwingUtilities.invokeLater(new Runnable() {
                public void run()
                {
                  rebuildtree();
                  blockGUIupdate();
                }
              });
            }
          });
          put(target, name);
        }
      }
      if (block.isa("NiAVObject")) {
        input_XYZ_Vector translation = new input_XYZ_Vector("Translation", "Translation", "Position relative to the parent");
        translation.linktoblock(adress, issub);
        put(target, translation);
        // Rotation and flags use the fixed panels, which exist once, so only the selected block
        // gets them.
        if (!issub) showrotation(target, adress);
        input_float scale = new input_float("Scale", "Scale", "Size relative to the parent", "");
        scale.linktoblock(adress, issub);
        put(target, scale);
        if (!issub) showflags(target, adress);
      }
      if (block.isa("NiNode")) {
        input_Insertbuttons buttons = new input_Insertbuttons();
        setupInsertbuttons(buttons, adress);
        // A node offers neither skin nor unskin buttons.
        buttons.Hideskin(true);
        buttons.HideUnskin(true);
        put(target, buttons);
        if (block.has("Collision Object")) {
          input_Linklist collision = new input_Linklist("Collision object", "", "HavokCOs", true);
          collision.linktoblock(adress, issub);
          put(target, collision);
          // The collision insert row appears only while the node has no valid collision object.
          if (!datafile.isvalid(block.getint("Collision Object"))) {
            Havok_baseinsert_in havok = new Havok_baseinsert_in();
            havok.linktoblock(adress, issub);
            put(target, havok);
          }
        }
      }
      if (block.isa("NiGeometry")) {
        put(target, new input_Insertproperties());
        input_Insertbuttons buttons = new input_Insertbuttons();
        setupInsertbuttons(buttons, adress);
        // Unskin is offered only to a shape with a valid skin instance.
        buttons.HideUnskin(!datafile.isvalid(block.getint("Skin Instance")));
        put(target, buttons);
        // The specular button belongs to the selected shape only.
        if (!issub) showspecular(target, adress);
      }
      if (type.equals("NiTriShapeData") || type.equals("NiTriStripsData")) {
        // it holds the mesh radius row as well
        input_datafunctions functions = new input_datafunctions();
        // Tri shape and tri strips data share the same data functions row.
        functions.linktoblock(adress, issub);
        put(target, functions);
      }
      if (type.equals("NiMaterialProperty")) {
        input_materialprop material = new input_materialprop();
        material.linktoblock(adress, issub);
        put(target, material);
      }
      if (type.equals("NiTexturingProperty")) {
        input_texblock base = new input_texblock("Base");
        base.linktoblock(adress, issub);
        put(target, base);
        input_texblock glow = new input_texblock("Glow");
        glow.linktoblock(adress, issub);
        put(target, glow);
      }
      if (type.equals("NiSourceTexture")) {
        input_path path = new input_path("Texpath", "The texture file (dds, tga or bmp); it is stored from textures\\ on");
        path.linktoblock(adress, issub);
        put(target, path);
      }
      // The first alpha property met gets the fixed panel: the selected block's own, else the
      // first sub-block box in link order that has one.
      if (type.equals("NiAlphaProperty") && alphaadress < 0) showalpha(target, adress, issub);
      // The same rule holds for the string extra-data text panel.
      if (type.equals("NiStringExtraData") && extraadress < 0) showextratext(target, adress, issub);
      if (type.equals("NiTextureEffect")) {
        input_TEdetachspecial effect = new input_TEdetachspecial();
        effect.linktoblock(adress, issub);
        put(target, effect);
      }
      if (type.equals("NiSkinInstance")) {
        Input_SkinInstanceList skin = new Input_SkinInstanceList();
        skin.linktoblock(adress, issub);
        put(target, skin);
      }
      // These key-holding types share one key editor.
      if (Arrays.asList("NiFloatData", "NiColorData", "NiTextKeyExtraData", "NiUVData", "NiPosData", "NiVisData").contains(type)) {
        input_Keywrapper keys = new input_Keywrapper();
        keys.linktoblock(adress, issub);
        put(target, keys);
      }
      if (type.equals("NiKeyframeData") || type.equals("NiTransformData")) {
        String[] groups = {"Quaternion Keys", "Translations", "Scales"};
        String[] titles = {"Rotation keys", "Translation keys", "Scale keys"};
        for (int i = 0; i < groups.length; i++) {
          // Only key groups with at least one key get a title and a list.
          NIF_Key[] keys = datafile.GetKeyarrayValue(adress, groups[i]);
          if (keys == null || keys.length == 0) continue;
          put(target, new JLabel(titles[i]));
          input_keylist times = new input_keylist(groups[i]);
          times.linktoblock(adress, issub);
          put(target, times);
        }
      }
      if (type.equals("NiFlipController")) {
        // The flip controller's editor depends on the current game.
        if (Activemode == 3) {
          input_texflipper_Mw flipper = new input_texflipper_Mw();
          flipper.linktoblock(adress, issub);
          put(target, flipper);
        }
        else {
          input_texflipper_ob flipper = new input_texflipper_ob();
          flipper.linktoblock(adress, issub);
          put(target, flipper);
        }
      }
      // The fixed particle and gravity panels exist only for game 3 and only for the selected
      // block.
      if (!issub && Activemode == 3 && block.isa("NiParticleSystemController")) {
        showparticlefields(adress);
        fixed(target, ParticlePanel, issub);
      }
      if (!issub && Activemode == 3 && type.equals("NiGravity")) {
        showgravityfields(adress);
        fixed(target, GravityPanel, issub);
      }
      // Emitters are matched by name, e.g. NiPSysBoxEmitter or NiPSysSphereEmitter.
      if (type.startsWith("NiPSys") && type.endsWith("Emitter")) {
        input_partemitterprops emitter = new input_partemitterprops();
        emitter.linktoblock(adress, issub);
        put(target, emitter);
      }
      if (type.equals("NiPSysGravityModifier")) {
        input_partgravity gravity = new input_partgravity();
        gravity.linktoblock(adress, issub);
        put(target, gravity);
      }
      if (type.equals("NiPSysDragModifier")) {
        input_partdrag drag = new input_partdrag();
        drag.linktoblock(adress, issub);
        put(target, drag);
      }
      if (type.equals("NiPSysRotationModifier")) {
        input_partrotation rotation = new input_partrotation();
        rotation.linktoblock(adress, issub);
        put(target, rotation);
      }
      if (type.equals("NiPSysColorModifier")) {
        input_psyscoldata colors = new input_psyscoldata();
        colors.linktoblock(adress, issub);
        put(target, colors);
      }
      if (block.isa("bhkRigidBody")) {
        input_rigidbodyprops body = new input_rigidbodyprops();
        body.linktoblock(adress, issub);
        put(target, body);
      }
      // A list shape, a transform shape and any other bhkShape each get their own editor; only the
      // last gets the wrapping options.
      if (type.equals("bhkListShape")) {
        input_listshape list = new input_listshape();
        list.linktoblock(adress, issub);
        put(target, list);
      }
      else if (type.equals("bhkTransformShape")) {
        input_transformshape transform = new input_transformshape();
        transform.linktoblock(adress, issub);
        put(target, transform);
      }
      else if (block.isa("bhkShape")) {
        // A shape already inside a list or transform shape is not offered wrapping into the same
        // kind again.
        String parent = datafile.getBlocktypestring(datafile.getparent(adress));
        input_hvkwrap_ops wrap = new input_hvkwrap_ops();
        wrap.HideList(parent.equals("bhkListShape"));
        wrap.HideTransorm(parent.equals("bhkTransformShape"));
        wrap.linktoblock(adress, issub);
        put(target, wrap);
        if (type.equals("bhkCapsuleShape")) {
          input_hvkcapsule capsule = new input_hvkcapsule();
          capsule.linktoblock(adress, issub);
          put(target, capsule);
        }
      }
    }
    catch (RuntimeException ex) {
      // A failure leaves the editors built so far on screen and names the block in the status bar.
      statusBar.setText("The editors of block " + adress + " (" + type + ") are incomplete: " + ex);
    }
  }

  /** The name suggestions of Name_suggestlist: 1 nodes, 6 materials, 11 string extra data */
  int suggesttype(int adress)
  {
    NIFblock block = datafile.GetBlock(adress);
    if (block.isa("NiNode")) return 1;
    if (block.isa("NiMaterialProperty")) return 6;
    if (block.isa("NiStringExtraData")) return 11;
    // 0 for any other type.
    return 0;
  }

  /** Fills an editable combo with the suggested names and the block's name */
  void fillnames(JComboBox combo, int adress, int suggesttype)
  {
    // Clearing and adding items fires action events; blockGUIupdate holds linking true meanwhile,
    // so the handlers store nothing.
    combo.removeAllItems();
    String[] names = Name_suggestlist.Suggest(Activemode, suggesttype);
    for (int i = 0; names != null && i < names.length; i++) combo.addItem(names[i]);
    // The block's own name is shown even when it is not among the suggestions, since the combo is
    // editable.
    combo.setSelectedItem(datafile.getBlockname(adress));
  }

  void showname(JComponent target, int adress)
  {
    // The address lets NameComboBox_actionPerformed find the block later.
    nameadress = adress;
    fillnames(NameComboBox, adress, suggesttype(adress));
    fixed(target, NamePanel, false);
  }

  void showmaterial(JComponent target, int adress)
  {
    matadress = adress;
    // Material names use suggestion list 6.
    fillnames(MatComboBox, adress, 6);
    fixed(target, MaterialPanel, false);
  }

  public void NameComboBox_actionPerformed(ActionEvent e)
  {
    // Ignores events from filling the combo and events while no name editor is shown.
    if (linking || !datafile.isvalid(nameadress)) return;
    Object choice = NameComboBox.getSelectedItem();
    setname(nameadress, choice == null ? "" : choice.toString());
  }

  /** Renames a block; the tree shows the new name at once */
  void setname(int adress, String name)
  {
    // An unchanged name writes nothing and rebuilds nothing.
    if (name.equals(datafile.GetStringValue(adress, "Name"))) return;
    datafile.SetStringValue(adress, "Name", name);
    // The name appears in the tree labels, so the tree is rebuilt too.
    rebuildtree();
    blockGUIupdate();
    statusBar.setText("Block " + adress + " is now named \"" + name + "\"");
  }

  void showrotation(JComponent target, int adress)
  {
    // commitrotation writes to this address until blockGUIupdate resets it.
    rotadress = adress;
    fillrotation();
    fixed(target, RotationPanel, false);
  }

  /**
   * The rotation in degrees (NifIO.Decoderotmat) and as the matrix. The file lists the matrix
   * column by column, NifIO works on rows, hence the transposing both ways.
   */
  void fillrotation()
  {
    // The stored matrix is transposed into row order before it is decoded and shown.
    Vectorxf matrix = NifIO.transpose3x3(datafile.GetVectValue(rotadress, "Rotation"));
    showangles(NifIO.Decoderotmat(matrix.Getdata()));
    Rotmodel.SetAllValues(matrix.Getdata());
    Rotmodel.fireTableDataChanged();
  }

  /** The angles in the rotation fields, and as the text commitrotation compares them with */
  void showangles(float[] angles)
  {
    // rotshown keeps the exact texts shown, so a field counts as changed only after the user types
    // into it.
    for (int i = 0; i < 3; i++) rotshown[i] = Float.toString(angles[i]);
    rotinput_x.setText(rotshown[0]);
    rotinput_y.setText(rotshown[1]);
    rotinput_z.setText(rotshown[2]);
  }

  /**
   * Writes the rotation fields as the block's rotation matrix (NifIO.Buildrotmat), if they were
   * changed; text that is no number counts as 0, as in the other number fields. The fields then
   * show the angles written.
   */
  void commitrotation()
  {
    // No rotation editor shown, nothing to store.
    if (!datafile.isvalid(rotadress)) return;
    String[] now = {rotinput_x.getText(), rotinput_y.getText(), rotinput_z.getText()};
    // Unchanged texts write nothing; this also absorbs the focus loss that follows an Enter.
    if (Arrays.equals(now, rotshown)) return;
    float[] angles = new float[3];
    for (int i = 0; i < 3; i++) {
      try {
        // Text that is no number counts as 0, e.g. "abc" in Y gives a Y angle of 0.
        angles[i] = Float.parseFloat(now[i].trim());
      }
      catch (NumberFormatException ex) {
        angles[i] = 0;
      }
    }
    // The angles become a row-order matrix, which is transposed into the stored column order.
    datafile.SetVectValue(rotadress, "Rotation", NifIO.transpose3x3(new Vectorxf(NifIO.Buildrotmat(angles[0], angles[1], angles[2]))));
    // Refills the matrix table; the angle fields are overwritten again right after.
    fillrotation();
    // the fields keep the angles as typed; read back from the matrix they drift by 0.01 degrees
    showangles(angles);
    // Records the change for undo, since the editors are not rebuilt.
    checkchange();
    statusBar.setText("Rotation of block " + rotadress + " set");
  }

  void showflags(JComponent target, int adress)
  {
    flagadress = adress;
    int flags = datafile.GetIntValue(adress, "Flags");
    // Each box shows one of the four lowest flag bits.
    nodecheck1.setSelected((flags & 1) != 0);
    nodecheck2.setSelected((flags & 2) != 0);
    nodecheck4.setSelected((flags & 4) != 0);
    nodecheck8.setSelected((flags & 8) != 0);
    // The billboard button appears only for nodes.
    Buttonmakebillboard.setVisible(datafile.GetBlock(adress).isa("NiNode"));
    fixed(target, FlagPanel, false);
  }

  /** Sets or clears one bit of the flags of the block the flag boxes show */
  void setflag(int bit, boolean on)
  {
    // No flag editor shown, nothing to store.
    if (!datafile.isvalid(flagadress)) return;
    int flags = datafile.GetIntValue(flagadress, "Flags");
    // Sets or clears one bit and keeps the others: flags 12 with bit 1 set give 13; flags 13 with
    // bit 4 cleared give 9.
    datafile.SetIntValue(flagadress, "Flags", on ? flags | bit : flags & ~bit);
    checkchange();
    statusBar.setText("Flags of block " + flagadress + ": " + datafile.GetIntValue(flagadress, "Flags"));
  }

  void showalpha(JComponent target, int adress, boolean issub)
  {
    alphaadress = adress;
    // The combo shows the type the stored flags give; blockGUIupdate holds linking true, so this
    // selection writes nothing.
    CBTransptype.setSelectedIndex(alphatype(datafile.GetIntValue(adress, "Flags")));
    fixed(target, AlphaPanel, issub);
  }

  /** The entry of Transptypes that alpha flags give: blending (bit 1) counts 2, the alpha test (bit 512) 1 */
  static int alphatype(int flags)
  {
    // E.g. flags 513 give 2 + 1 = 3, flags 1 give 2, flags 512 give 1, flags 0 give 0.
    return ((flags & 1) != 0 ? 2 : 0) + ((flags & 512) != 0 ? 1 : 0);
  }

  /**
   * The flags with blending and the alpha test set as the Transptypes entry says; an alpha test
   * that would let everything pass gets the test "greater than the threshold".
   */
  static int alphaflags(int flags, int type)
  {
    // Both bits are cleared first, so the chosen type alone decides them.
    flags &= ~(1 | 512);
    if (type >= 2) flags |= 1;
    if ((type & 1) != 0) {
      flags |= 512;
      // Bits 10 to 12 hold the test function; when all three are 0 it becomes 4, e.g. flags 0 and
      // type 1 give 512 + 4096 = 4608. Choosing type 2 afterwards clears bit 512 but keeps the
      // test function bits: 4608 becomes 4097.
      if ((flags & (7 << 10)) == 0) flags |= 4 << 10;
    }
    return flags;
  }

  void showextratext(JComponent target, int adress, boolean issub)
  {
    extraadress = adress;
    // The shown text is remembered, so commitextratext writes only after an edit.
    extrashown = datafile.GetStringValue(adress, "String Data");
    ExtraTextDataArea.setText(extrashown);
    fixed(target, ExtraTextPanel, issub);
  }

  /** Stores the extra-data text if it was changed; the editors stay as they are, so typing goes on */
  void commitextratext()
  {
    // No text editor shown, nothing to store.
    if (!datafile.isvalid(extraadress)) return;
    String text = ExtraTextDataArea.getText();
    // Mouse and focus events that follow one another write an edited text once.
    if (text.equals(extrashown)) return;
    datafile.SetStringValue(extraadress, "String Data", text);
    extrashown = text;
    // Records the change for undo; the editors are left as they are, so typing can go on.
    checkchange();
    statusBar.setText("Text of block " + extraadress + " stored");
  }

  /** Stores what the frame's own fields hold but have not written yet (before the selection changes) */
  void commitpending()
  {
    // Called before anything that reads the file or moves the selection: copy, paste, undo, redo,
    // open, save, close, exit and selection changes.
    commitrotation();
    commitextratext();
  }

  void showspecular(JComponent target, int adress)
  {
    specadress = adress;
    // The button toggles, so its text says which way the next press goes.
    SpeculpropButton.setText(specularof(adress) >= 0 ? "Remove specular property" : "Add specular property");
    fixed(target, SpecularPanel, false);
  }

  /** The shape's NiSpecularProperty, or -1 */
  int specularof(int shape)
  {
    // The first valid NiSpecularProperty in the shape's Properties list.
    int[] properties = datafile.GetBlock(shape).getints("Properties");
    for (int i = 0; i < properties.length; i++)
      if (datafile.isvalid(properties[i]) && datafile.GetBlock(properties[i]).isa("NiSpecularProperty")) return properties[i];
    return -1;
  }

  /** The Morrowind particle controller's values in the frame's fields */
  void showparticlefields(int adress)
  {
    PartlifeInput.setText(Float.toString(datafile.GetFloatValue(adress, "Lifetime")));
    PartRateInput.setText(Float.toString(datafile.GetFloatValue(adress, "Birth Rate")));
    PartSpeedInput.setText(Float.toString(datafile.GetFloatValue(adress, "Speed")));
    PartSpeedVar.setText(Float.toString(datafile.GetFloatValue(adress, "Speed Variation")));
  }

  /** The Morrowind gravity's values in the frame's fields */
  void showgravityfields(int adress)
  {
    GravPowerInput.setText(Float.toString(datafile.GetFloatValue(adress, "Force")));
    JTextField[] direction = {InputGravfieldX, InputGravfieldY, InputGravfieldZ};
    JTextField[] position = {InputGravpointX, InputGravpointY, InputGravpointZ};
    Vectorxf d = datafile.GetVectValue(adress, "Direction");
    Vectorxf p = datafile.GetVectValue(adress, "Position");
    for (int i = 0; i < 3; i++) {
      // A missing vector leaves its fields empty.
      direction[i].setText(d == null ? "" : Float.toString(d.GetElement(i)));
      position[i].setText(p == null ? "" : Float.toString(p.GetElement(i)));
      // a point gravity pulls towards its position, a wind blows along its direction
      direction[i].setEnabled(datafile.GetIntValue(adress, "Type") != 1);
      // Type 1 is the point gravity; only the matching three fields are editable.
      position[i].setEnabled(datafile.GetIntValue(adress, "Type") == 1);
    }
    if (datafile.GetIntValue(adress, "Type") == 1) jRB_Gravpoint.setSelected(true);
    else jRB_Gravwind.setSelected(true);
  }

  /**
   * Links the pasted block under the target as the two types allow: a child of a node, a property
   * of an object, extra data, a controller, a shape's data or a collision object. A file without
   * a root takes it as its root.
   */
  boolean linkpasted(int target, int pasted)
  {
    // The first matching rule decides where the block goes; no match returns false and links
    // nothing.
    NIFblock block = datafile.GetBlock(pasted);
    if (target < 0) {
      // A block without a target becomes the root only of a file with no roots.
      if (datafile.roots.length > 0) return false;
      datafile.roots = new int[] {pasted};
      return true;
    }
    NIFblock parent = datafile.GetBlock(target);
    // An object under a node becomes a child; a dynamic effect is also added to the node's Effects
    // list when it has one.
    if (block.isa("NiAVObject") && parent.isa("NiNode")) {
      datafile.appendlink(target, "Children", pasted);
      if (block.isa("NiDynamicEffect") && parent.has("Effects")) datafile.appendlink(target, "Effects", pasted);
    }
    else if (block.isa("NiProperty") && parent.isa("NiAVObject")) datafile.appendlink(target, "Properties", pasted);
    else if (block.isa("NiExtraData") && parent.isa("NiObjectNET")) {
      // Extra data goes into the list where the parent has one, otherwise at the end of its Extra
      // Data chain.
      if (parent.has("Extra Data List")) datafile.appendlink(target, "Extra Data List", pasted);
      else datafile.chain(target, "Extra Data", "Next Extra Data", pasted);
    }
    else if (block.has("Next Controller") && parent.isa("NiObjectNET")) {
      // Blocks with a Next Controller field are treated as controllers: appended to the chain and
      // pointed at their new parent.
      datafile.chain(target, "Controller", "Next Controller", pasted);
      if (block.has("Target")) block.setint("Target", target);
    }
    else if (block.isa("NiGeometryData") && parent.isa("NiGeometry") && !datafile.isvalid(parent.getint("Data")))
      parent.setint("Data", pasted);
    else if (block.has("Target") && parent.has("Collision Object") && !datafile.isvalid(parent.getint("Collision Object"))) {
      // A block with a Target goes into an empty collision slot and points back at its new parent.
      parent.setint("Collision Object", pasted);
      block.setint("Target", target);
    }
    else return false;
    // Reached only when one of the rules linked the block.
    return true;
  }

  // ---------------------------------------------------------------- tree

  /** A tree node for the block and, below it, the blocks it owns; a link back up is shown, not followed */
  void addtreenode(DefaultMutableTreeNode parent, int adress, HashSet<Integer> above)
  {
    // Invalid addresses and empty slots make no tree node.
    if (!datafile.isvalid(adress) || datafile.GetBlock(adress) == null) return;
    DefaultMutableTreeNode node = new DefaultMutableTreeNode(label(adress));
    parent.add(node);
    // A block already on the path from the root gets a leaf and no children, so a link back up
    // cannot recurse forever.
    if (!above.add(Integer.valueOf(adress))) return;
    int[] refs = datafile.GetBlock(adress).GetRefs();
    for (int i = 0; i < refs.length; i++) addtreenode(node, refs[i], above);
    // Removed again on return, so a block linked from two branches is shown in full in both.
    above.remove(Integer.valueOf(adress));
  }

  /** The block a tree node shows, -1 for the file's line */
  static int blockof(DefaultMutableTreeNode node)
  {
    // The number before the colon of the node label.
    String text = String.valueOf(node.getUserObject());
    try {
      return Integer.parseInt(text.substring(0, text.indexOf(':')));
    }
    catch (RuntimeException ex) {
      // The file line has no colon or no number before it, which gives -1.
      return -1;
    }
  }

  /** A tree path as the block numbers along it, e.g. "/0/2/5" */
  static String pathkey(TreePath path)
  {
    StringBuilder key = new StringBuilder();
    // Starts at 1 to skip the file line, which the selection cannot be.
    for (int i = 1; i < path.getPathCount(); i++) key.append('/').append(blockof((DefaultMutableTreeNode) path.getPathComponent(i)));
    return key.toString();
  }

  void jTree1_valueChanged(TreeSelectionEvent e)
  {
    // Ignores selection events the rebuild itself fires.
    if (treebuilding) return;
    // Pending field edits are stored while the fixed editors still point at the old block.
    commitpending();
    TreePath path = jTree1.getSelectionPath();
    selectedblock = path == null ? -1 : blockof((DefaultMutableTreeNode) path.getLastPathComponent());
    blockGUIupdate();
  }

  // ---------------------------------------------------------------- files

  /**
   * Opens a NIF file (chooser, drop, recent list). A file that cannot be read leaves the open file
   * as it was; a message box and the status bar say why.
   */
  boolean openfile(File f)
  {
    // Pending edits of the old file are stored before it may be replaced.
    commitpending();
    // An empty or blank path opens nothing.
    if (f == null || f.getPath().trim().length() == 0) {
      message("Open", "No file name was given", "Choose a NIF file to open.");
      return false;
    }
    // The file is read into a new object, so a failure leaves the open file untouched.
    NIFfile file = new NIFfile();
    file.SetFile(f);
    try {
      // A folder or a missing file fails here with a message that says which.
      if (!f.isFile()) throw new IOException(f.getPath() + (f.isDirectory() ? " is a folder, not a NIF file" : " does not exist"));
      file.ReadFile();
    }
    catch (Exception ex) {
      // Reading may have changed Activemode; it goes back to the open file's game.
      Activemode = datafile.game;
      message("Open", "Could not open " + f.getName(), ex.getMessage() == null ? ex.toString() : ex.getMessage());
      return false;
    }
    // Only now does the new file replace the open one.
    datafile = file;
    Activemode = file.game;
    // The first root is selected, or none in a file without roots.
    selectedblock = file.roots.length > 0 ? file.roots[0] : -1;
    newtree = true;
    // Undo history belongs to the old file and is discarded.
    resetundo();
    addrecent(f);
    rebuildtree();
    blockGUIupdate();
    statusBar.setText("Opened " + f.getPath() + " (" + gamename(file.game) + ", " + file.getblockcount() + " blocks)");
    return true;
  }

  /** Writes the file under the given name, which becomes its name */
  boolean savefile(File f)
  {
    commitpending();
    // The last edits are recorded for undo before saving.
    checkchange();
    // Parent data and counts are rebuilt before the file is written.
    datafile.RebuildData();
    try {
      datafile.WriteFile(f);
    }
    catch (IOException ex) {
      message("Save", "Could not save " + f.getName(), ex.getMessage() == null ? ex.toString() : ex.getMessage());
      return false;
    }
    // The saved name goes to the top of the recent files.
    addrecent(f);
    // The tree's top line and the title show the file name, which may have changed.
    rebuildtree();
    statusBar.setText("Saved " + f.getPath());
    return true;
  }

  void quicksave()
  {
    // Quick save needs an open file with a name; Save as gives one.
    if (datafile.getblockcount() == 0) statusBar.setText("Nothing to save: open a file first");
    else if (datafile.GetFile() == null) statusBar.setText("The file has no name yet: use File>Save as");
    else savefile(datafile.GetFile());
  }

  void closefile()
  {
    commitpending();
    // An empty file that keeps the current game, so paste and inserts into it use that game.
    datafile = new NIFfile();
    datafile.game = Activemode;
    selectedblock = -1;
    newtree = true;
    resetundo();
    rebuildtree();
    blockGUIupdate();
    statusBar.setText("Closed");
  }

  void openrecent(int index)
  {
    // A null entry opens nothing.
    if (recent[index] == null) statusBar.setText("This entry of the recent files is empty");
    else openfile(new File(recent[index]));
  }

  /** Puts a file at the top of the recent files */
  void addrecent(File f)
  {
    ArrayList<String> list = new ArrayList<String>();
    // The new path first, then the old entries without duplicates: recent [A, B, C] after opening
    // B gives [B, A, C]; an eleventh entry falls off.
    list.add(f.getAbsolutePath());
    for (int i = 0; i < recent.length; i++)
      if (recent[i] != null && !list.contains(recent[i])) list.add(recent[i]);
    for (int i = 0; i < recent.length; i++) recent[i] = i < list.size() ? list.get(i) : null;
    showrecent();
    // The list is written to the settings at once.
    savesettings();
  }

  void showrecent()
  {
    for (int i = 0; i < jMenuRec.length; i++) {
      // Items read "1  path" and so on; empty entries are hidden.
      jMenuRec[i].setText((i + 1) + "  " + (recent[i] == null ? "" : recent[i]));
      jMenuRec[i].setVisible(recent[i] != null);
    }
  }

  /** FC_open for NIF files, with the game folders' buttons beside it and the dialog's own title */
  void prepFCnif()
  {
    // A null title lets the chooser use its default open or save title.
    FC_open.setDialogTitle(null);
    FC_open.resetChoosableFileFilters();
    FileNameExtensionFilter nif = new FileNameExtensionFilter("NIF files (*.nif)", "nif");
    FC_open.addChoosableFileFilter(nif);
    FC_open.setFileFilter(nif);
    Systemfolders.SetParent(FC_open);
    // The quick buttons lead to the game folders, not to their texture folders.
    Systemfolders.textures = false;
    Systemfolders.paint();
  }

  // ---------------------------------------------------------------- messages, game, help

  /** A message box (not modal) with the same text in the status bar */
  void message(String header, String big, String text)
  {
    // The status bar keeps the message after the box is closed.
    statusBar.setText(big + ": " + text);
    showmessage(header, big, text);
  }

  static String gamename(int game)
  {
    // 3 and any value other than 3 give the two names.
    return game == 3 ? "Morrowind" : "Oblivion";
  }

  void showgame()
  {
    // The button's text is the current game.
    TB_Gamestatus.setText(gamename(Activemode));
  }

  /** A window of questions and answers about using the editor */
  void showfaq()
  {
    // Built once, then reused by later calls.
    if (faqwindow == null) {
      faqwindow = new JDialog(this, "NIBLE - questions and answers", false);
      Box list = Box.createVerticalBox();
      for (int i = 0; i < FAQ.length; i++) {
        // 16 pixels per line of 50 characters plus 4: an answer of 120 characters gives 120 / 50 +
        // 1 = 3 lines and a height of 52.
        int height = 16 * (FAQ[i][1].length() / 50 + 1) + 4;
        QABlock qa = new QABlock(FAQ[i][0], FAQ[i][1], height);
        // the block places its lines by fixed bounds, made for a taller block: they fit this one
        qa.box1.setBounds(0, 0, 370, height + 20);
        // Fixing minimum, preferred and maximum size keeps the vertical box from stretching the
        // blocks.
        Dimension size = new Dimension(385, height + 26);
        qa.setMinimumSize(size);
        qa.setPreferredSize(size);
        qa.setMaximumSize(size);
        list.add(qa);
      }
      faqwindow.getContentPane().add(new JScrollPane(list));
      faqwindow.setSize(430, 520);
    }
    // Centred on the window at each call, since the window may have moved.
    faqwindow.setLocationRelativeTo(this);
    faqwindow.setVisible(true);
    // the answers' text carets scroll the list as it is laid out: it opens at the first question
    final javax.swing.JViewport view = ((JScrollPane) faqwindow.getContentPane().getComponent(0)).getViewport();
    // Runs after layout has settled, so the list is scrolled back to the top after the carets
    // moved it.
    javax.swing.SwingUtilities.invokeLater(new Runnable() {
      public void run()
      {
        view.setViewPosition(new java.awt.Point(0, 0));
      }
    });
  }

  /**
   * Question and answer pairs shown by showfaq in this order.
   */
  static final String[][] FAQ = {
    {"How do I open a file?", "Use File>Open or the Open button and choose a .nif file, or drop the file onto the window. The last ten files are listed in the File menu."},
    {"What does the tree show?", "Every block of the file below the block that links to it: children, properties, extra data, controllers and their data, collision and skin. Each line reads number: type (name). Click a line to edit that block."},
    {"How do I change a value?", "Type into a field and press Enter, or leave the field. A colour field opens a colour dialog. The change is made in memory at once; save the file to keep it."},
    {"What does Show-SI do?", "Options>Show sub-items also shows the editors of the blocks that the selected block links to (data, properties, keys), each in a coloured box that can be collapsed."},
    {"Can I undo a change?", "Undo and Redo on the toolbar step through the changes since the file was opened. Options>Undo turns the recording off, which saves memory with big files."},
    {"How do I copy a shape to another node?", "Select the shape and press Copy, then select the node and press Paste. The copy takes everything below the shape along (data, properties, textures) and gets new block numbers."},
    {"What does the game button do?", "It shows the game of the open file and switches to the other game. An open file goes along: it is converted as by Tools>Convert, and Undo takes that back."},
    {"How does the file dialog find my game folders?", "Enter them under Options>Paths; the file dialog then has a button for each. Paths, recent files and options are kept in nible.properties in your home folder."},
    {"How do I save?", "File>Save as writes the file under a new name. Quick save, in the File menu and on the toolbar, overwrites the open file."}
  };

  /** Opens the address in the desktop's browser; without one the status bar shows it */
  void browse(String address)
  {
    try {
      // The browser is used only where the desktop supports browsing.
      if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
        Desktop.getDesktop().browse(new URI(address));
        statusBar.setText("Opened " + address + " in the browser");
        return;
      }
    }
    catch (Exception ex) {
    }
    // Reached when browsing is unsupported or failed; the address then shows in the status bar.
    statusBar.setText("Wiki: " + address);
  }

  // ---------------------------------------------------------------- undo

  /** The open file as Java serialization: an undo step */
  byte[] snapshot()
  {
    try {
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      ObjectOutputStream out = new ObjectOutputStream(bytes);
      // The whole file object graph is serialized, so a snapshot needs every reachable class to be
      // serializable.
      out.writeObject(datafile);
      out.close();
      return bytes.toByteArray();
    }
    catch (IOException ex) {
      // A serialization failure, e.g. a field whose class is not serializable, gives null, and
      // checkchange then reports that undo cannot record.
      return null;
    }
  }

  /**
   * The open file as it would be written, to see whether it changed; while it cannot be written
   * (blocks the game lacks, after Convert) its snapshot stands in, so such changes are recorded too.
   */
  byte[] filebytes()
  {
    try {
      // The bytes the file would write are the measure of change, so a change that does not alter
      // the written file records no step.
      return datafile.GetBytes();
    }
    catch (Exception ex) {
      return snapshot();
    }
  }

  /**
   * Records a change: when the file would be written differently than at the last check, the
   * snapshot taken then becomes the newest undo step. Every change passes here, because
   * blockGUIupdate calls it.
   */
  void checkchange()
  {
    // With undo off nothing is recorded.
    if (!undoon) return;
    byte[] now = filebytes();
    // Unchanged bytes record nothing; on the first check lastbytes is null, so any readable file
    // counts as changed.
    if (now == null || Arrays.equals(now, lastbytes)) return;
    // The state from the last check becomes the newest undo step: recorded state A, the user edits
    // to B, then A is pushed and B becomes lastsnapshot.
    if (lastsnapshot != null) {
      undolist.push(lastsnapshot);
      if (undolist.size() > UNDOSTEPS) undolist.removeLast();
      // A new change invalidates everything that could be redone.
      redolist.clear();
    }
    lastsnapshot = snapshot();
    lastbytes = now;
    if (lastsnapshot == null) statusBar.setText("Undo cannot record this file");
  }

  /** Makes a snapshot the open file; the file keeps its present name */
  void restore(byte[] bytes)
  {
    try {
      // The snapshot is read back into a new file object.
      NIFfile file = (NIFfile) new ObjectInputStream(new ByteArrayInputStream(bytes)).readObject();
      // The restored file keeps the present name, so a save after undo goes to the same file.
      file.SetFile(datafile.GetFile());
      datafile = file;
      Activemode = file.game;
    }
    catch (Exception ex) {
      // A snapshot that cannot be read leaves the open file as it is.
      statusBar.setText("Undo failed: " + ex);
      return;
    }
    datafile.RebuildData();
    // The restored state is the new reference for the next check, so restoring itself is not
    // recorded as a change.
    lastsnapshot = bytes;
    lastbytes = filebytes();
    rebuildtree();
    blockGUIupdate();
  }

  void resetundo()
  {
    undolist.clear();
    redolist.clear();
    // The present file becomes the base state, with both lists empty.
    lastsnapshot = undoon ? snapshot() : null;
    lastbytes = undoon ? filebytes() : null;
  }

  // ---------------------------------------------------------------- settings

  File settingsfile()
  {
    // nible.properties in the user's home folder.
    return new File(System.getProperty("user.home"), SETTINGSFILE);
  }

  /**
   * Nine keys in the order of the nine Folderset fields that loadsettings fills and savesettings
   * reads, and of the nine buttons from folderbuttons.
   */
  static final String[] FOLDERKEYS = {"folder.oblivion1", "folder.oblivion2", "folder.oblivion3", "folder.morrowind1", "folder.morrowind2", "folder.morrowind3", "folder.additional1", "folder.additional2", "folder.additional3"};

  JButton[] folderbuttons()
  {
    // Button i+1 has its text stored under "menu." + (i + 1).
    return new JButton[] {Folderset.jButton1, Folderset.jButton2, Folderset.jButton3, Folderset.jButton4, Folderset.jButton5, Folderset.jButton6, Folderset.jButton7, Folderset.jButton8, Folderset.jButton9};
  }

  File folder(int i)
  {
    String path = settings.getProperty(FOLDERKEYS[i]);
    // A missing key gives null, i.e. no folder.
    return path == null ? null : new File(path);
  }

  /** Reads the settings file: game folders and their button texts, recent files, options */
  void loadsettings()
  {
    // A fresh Properties, so keys from an earlier load do not stay.
    settings = new Properties();
    try {
      FileInputStream in = new FileInputStream(settingsfile());
      try {
        // Properties.load reads key=value lines; a missing or unreadable file leaves the
        // properties empty, so every option takes its default.
        settings.load(in);
      }
      finally {
        in.close();
      }
    }
    catch (IOException ex) {
      // no settings yet
    }
    Folderset.Oblivioninstall1 = folder(0);
    Folderset.Oblivioninstall2 = folder(1);
    Folderset.Oblivioninstall3 = folder(2);
    Folderset.Morrowindinstall1 = folder(3);
    Folderset.Morrowindinstall2 = folder(4);
    Folderset.Morrowindinstall3 = folder(5);
    Folderset.addfolder1 = folder(6);
    Folderset.addfolder2 = folder(7);
    Folderset.addfolder3 = folder(8);
    JButton[] buttons = folderbuttons();
    for (int i = 0; i < buttons.length; i++) {
      // A button keeps its own text when no text is stored for it.
      String text = settings.getProperty("menu." + (i + 1));
      if (text != null) buttons[i].setText(text);
    }
    Systemfolders.paint();
    for (int i = 0; i < recent.length; i++) recent[i] = settings.getProperty("recent." + (i + 1));
    showrecent();
    // Undo is on unless stored as exactly "false"; Show-SI is off unless stored as exactly "true".
    undoon = !"false".equals(settings.getProperty("option.undo"));
    jMenuOptionsUndo.setSelected(undoon);
    showSi = "true".equals(settings.getProperty("option.showsi"));
    jCheckBox1.setSelected(showSi);
    String last = settings.getProperty("folder.last");
    // The chooser starts in the folder used last.
    if (last != null) FC_open.setCurrentDirectory(new File(last));
    // Undo may have been switched by the settings, so the base state is taken anew.
    resetundo();
  }

  /** Writes the settings file; keys that other parts of the program keep there stay */
  void savesettings()
  {
    File[] folders = {Folderset.Oblivioninstall1, Folderset.Oblivioninstall2, Folderset.Oblivioninstall3, Folderset.Morrowindinstall1, Folderset.Morrowindinstall2, Folderset.Morrowindinstall3, Folderset.addfolder1, Folderset.addfolder2, Folderset.addfolder3};
    for (int i = 0; i < folders.length; i++) {
      // A cleared folder removes its key rather than storing an empty path.
      if (folders[i] == null) settings.remove(FOLDERKEYS[i]);
      else settings.setProperty(FOLDERKEYS[i], folders[i].getPath());
    }
    JButton[] buttons = folderbuttons();
    // Every button text is written, changed or not.
    for (int i = 0; i < buttons.length; i++) settings.setProperty("menu." + (i + 1), buttons[i].getText());
    for (int i = 0; i < recent.length; i++) {
      if (recent[i] == null) settings.remove("recent." + (i + 1));
      else settings.setProperty("recent." + (i + 1), recent[i]);
    }
    settings.setProperty("option.undo", String.valueOf(undoon));
    settings.setProperty("option.showsi", String.valueOf(showSi));
    // The chooser's current folder is kept for the next run.
    if (FC_open.getCurrentDirectory() != null) settings.setProperty("folder.last", FC_open.getCurrentDirectory().getPath());
    // The skeleton key is added empty when absent, so it shows in the file to be filled in by
    // hand.
    if (!settings.containsKey(SKELETONKEY)) settings.setProperty(SKELETONKEY, "");
    try {
      FileOutputStream out = new FileOutputStream(settingsfile());
      try {
        // Keys set by other parts of the program stay, since settings holds everything that was
        // loaded.
        settings.store(out, "NIBLE settings");
      }
      finally {
        out.close();
      }
    }
    catch (IOException ex) {
      // A write failure is reported only in the status bar.
      statusBar.setText("The settings could not be saved: " + ex.getMessage());
    }
  }

  /** After Options>Paths: the chooser's folder buttons follow, and the paths are kept */
  void pathsconfigured()
  {
    // The chooser's folder buttons follow the paths just configured.
    Systemfolders.paint();
    savesettings();
    statusBar.setText("Paths stored in " + settingsfile().getPath());
  }

  /** Everything Exit does before the program ends: settings kept, status thread stopped, window gone */
  void shutdown()
  {
    // Pending edits are stored before settings are written and the window goes.
    commitpending();
    savesettings();
    // Clears the flag that ends the status thread's loop.
    Statusmaster.running = false;
    if (faqwindow != null) faqwindow.dispose();
    dispose();
  }

  public void Remunlinked()
  {
    // newindex maps each old address to its new one, -1 for a removed block: [0, -1, 1, 2] removes
    // block 1 and moves block 3 to 2.
    int[] newindex = datafile.removeunlinked();
    int removed = 0;
    for (int i = 0; i < newindex.length; i++) if (newindex[i] < 0) removed++;
    // The selection follows its block; a removed selected block becomes -1.
    if (selectedblock >= 0 && selectedblock < newindex.length) selectedblock = newindex[selectedblock];
    statusBar.setText(removed + " unlinked blocks removed");
    // The addresses changed, so parents, tree and editors are rebuilt.
    refreshall();
  }

  /**
   * Readies FC_open for choosing a texture file: the texture filter only (plus "all files"), and the
   * quick folder buttons pointing at the games' Textures folders.
   */
  public void PrepFCTextures()
  {
    // Replaces the NIF filter left by prepFCnif with the texture filter.
    FC_open.resetChoosableFileFilters();
    Texturefilter filter = new Texturefilter();
    FC_open.addChoosableFileFilter(filter);
    FC_open.setFileFilter(filter);
    FC_open.setFileSelectionMode(JFileChooser.FILES_ONLY);
    FC_open.setMultiSelectionEnabled(false);
    // No file from an earlier use stays selected.
    FC_open.setSelectedFile(null);
    FC_open.setDialogTitle("Select a texture file");
    if (Systemfolders != null) {
      // The quick buttons lead to the texture folders.
      Systemfolders.textures = true;
      Systemfolders.SetParent(FC_open);
      FC_open.setAccessory(Systemfolders);
      Systemfolders.paint();
    }
  }

  public void call_rgb_input()
  {
    // The colour dialog is shown modal over this window.
    showdialog(new Colordialog(this));
  }

  /** A new NiAlphaProperty on the selected block; alpha properties it had are unlinked. */
  public void addalpha()
  {
    if (!haspropertylist(selectedblock)) return;
    // Old alpha properties are unlinked first, so the object holds only the new one.
    datafile.unlinkproperties(selectedblock, "NiAlphaProperty");
    // The new block is appended at the end of the file and linked as a property.
    int alpha = datafile.addblock(datafile.createblock("NiAlphaProperty"));
    datafile.appendlink(selectedblock, "Properties", alpha);
    statusBar.setText("NiAlphaProperty " + alpha + " added");
    refreshall();
  }

  public void detachalpha()
  {
    if (!haspropertylist(selectedblock)) return;
    // The alpha blocks are only unlinked; Remove unlinked deletes them.
    datafile.unlinkproperties(selectedblock, "NiAlphaProperty");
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
    // Old texturing properties are unlinked first, so the object holds only the new one.
    datafile.unlinkproperties(selectedblock, "NiTexturingProperty");
    int texturing = datafile.addblock(datafile.createblock("NiTexturingProperty"));
    int source = datafile.addblock(datafile.createblock("NiSourceTexture"));
    // The new source texture becomes the texturing property's Base link.
    datafile.SetIntValue(texturing, "Base", source);
    datafile.appendlink(selectedblock, "Properties", texturing);
    statusBar.setText("NiTexturingProperty " + texturing + " added");
    refreshall();
  }

  public void detachtexdef()
  {
    if (!haspropertylist(selectedblock)) return;
    datafile.unlinkproperties(selectedblock, "NiTexturingProperty");
    statusBar.setText("Texture set detached - the object shows no textures");
    refreshall();
  }

  /** True for a block with properties (a shape or node); says so in the status bar otherwise. */
  private boolean haspropertylist(int block)
  {
    // Only NiAVObject blocks have a Properties list.
    if (datafile.isvalid(block) && datafile.GetBlock(block).isa("NiAVObject")) return true;
    statusBar.setText("Select a shape or node first");
    return false;
  }

  public void InsertNode()
  {
    // An empty file accepts a node without a selection; otherwise a node must be selected.
    if (datafile.getblockcount() > 0 && !isnode(selectedblock)) {
      statusBar.setText("Select the node to insert a node below");
      return;
    }
    int node = datafile.addblock(datafile.createblock("NiNode"));
    // The first block of an empty file, address 0, becomes the only root; any other new node is
    // linked as the last child of the selected node.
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
    // Each conversion is offered by nodefunction: to the special type, back to NiNode, or not at
    // all.
    buttons.setBilFunction(nodefunction(type, "NiBillboardNode"));
    buttons.setrootFunction(nodefunction(type, "RootCollisionNode"));
    buttons.setAnimFunction(nodefunction(type, "NiBSAnimationNode"));
    buttons.Hideconvert(!type.equals("NiNode") && !type.equals("NiBillboardNode")
                        && !type.equals("RootCollisionNode") && !type.equals("NiBSAnimationNode"));
    // Inserting below is offered only for nodes.
    buttons.Hideinsert(!isnode(adress));
    // Moving up needs a grandparent; a block directly below a root, or a root, cannot move.
    buttons.Hidemove(datafile.getparent(datafile.getparent(adress)) < 0);
  }

  /** 1: a NiNode can become the special type, 2: the special type can become a NiNode, 0: neither */
  int nodefunction(String type, String special)
  {
    // E.g. NiNode with special NiBillboardNode in a game that has that type gives 1; a
    // NiBillboardNode gives 2; a NiBSAnimationNode asked about RootCollisionNode gives 0.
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
      // The message says when the game lacks the type itself.
      statusBar.setText("Only a NiNode can become a " + special + (NIFfile.gamehas(datafile.game, special) ? "" : " (a Morrowind type)"));
      return;
    }
    // The block keeps its links; only its type changes.
    datafile.changetype(selectedblock, function == 1 ? special : "NiNode");
    statusBar.setText("Block " + selectedblock + " is now a " + datafile.getBlocktypestring(selectedblock));
    refreshall();
  }

  public void IsolateNode()
  {
    if (!datafile.isvalid(selectedblock) || !datafile.GetBlock(selectedblock).isa("NiAVObject")) return;
    int before = datafile.getblockcount();
    // isolate returns the block's new address, which becomes the selection.
    selectedblock = datafile.isolate(selectedblock);
    statusBar.setText("Isolated; " + (before - datafile.getblockcount()) + " blocks removed");
    refreshall();
  }

  public void MergeLocal()
  {
    // A file can be inserted only at a node.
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
    prepFCnif();
    FC_open.setDialogTitle(title);
    // Cancelling returns null, which every caller treats as doing nothing.
    if (FC_open.showOpenDialog(this) != JFileChooser.APPROVE_OPTION) return null;
    return FC_open.getSelectedFile();
  }

  /** The file read, or null after a message; the game mode stays that of the open file */
  NIFfile readnif(File f)
  {
    NIFfile nif = new NIFfile();
    nif.SetFile(f);
    // Activemode is saved and restored in finally, so reading a file of the other game leaves the
    // mode of the open file.
    int mode = Activemode;
    try {
      nif.ReadFile();
    }
    catch (IOException ex) {
      // A read failure shows a box and returns null.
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
    // A file of the other game is refused unless the open file is empty.
    if (datafile.getblockcount() > 0 && merge.game != datafile.game) {
      showmessage("Merge", f.getName() + " is for the other game", "Convert it first, then merge it.");
      return;
    }
    // An empty open file takes the merged file's game.
    if (datafile.getblockcount() == 0) {
      datafile.game = merge.game;
      Activemode = merge.game;
    }
    mergefile = merge;
    oldblockcount = datafile.getblockcount();
    // The merged blocks are appended after the old ones; the returned array holds the new
    // addresses of the merged roots.
    int[] roots = datafile.appendfile(mergefile);
    for (int i = 0; i < roots.length; i++) {
      // A root that cannot go below the target becomes one more root of the open file: roots [0]
      // and merged root 12 give [0, 12].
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
    // moveup returns false when the grandparent has no place for the block; nothing changes then.
    if (datafile.isvalid(selectedblock) && datafile.moveup(selectedblock)) {
      statusBar.setText("Moved one level up");
      refreshall();
    }
    else statusBar.setText("This block cannot move up: its grandparent has no place for it");
  }

  public void CutNodeLink()
  {
    int parent = datafile.getparent(selectedblock);
    // The block must be valid and have a parent to detach from.
    if (!datafile.isvalid(selectedblock) || parent < 0) return;
    datafile.detach(selectedblock);
    // The parent becomes the selection, since the detached block leaves the tree.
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
    int shape = selectedshape();
    if (shape < 0) return;
    NIFblock s = datafile.GetBlock(shape);
    // A negative Skin Instance means the shape has no skin.
    if (s.getint("Skin Instance") < 0) {
      statusBar.setText("The shape has no skinning to detach");
      return;
    }
    s.setint("Skin Instance", -1);
    // The skin blocks are now unlinked; Remunlinked deletes them and refreshes.
    Remunlinked();
    statusBar.setText("Skinning detached from " + s.getstring("Name"));
  }

  /**
   * The selected shape (NiTriShape, NiTriStrips); -1, with a word in the status bar, when the
   * selection is no shape.
   */
  private int selectedshape()
  {
    // Only NiGeometry blocks count as shapes here.
    if (!datafile.isvalid(selectedblock) || !datafile.GetBlock(selectedblock).isa("NiGeometry")) {
      statusBar.setText("Select a shape first");
      return -1;
    }
    return selectedblock;
  }

  public void parametricSkin()
  {
    int shape = selectedshape();
    if (shape < 0) return;
    // Pairs found in the stored skeleton folder.
    File[] skeletons = skeletonpairs();
    // Without pairs the user picks the folder, which is stored and searched again.
    if (skeletons.length == 0) {
      JFileChooser chooser = new JFileChooser(skeletonfolder());
      chooser.setDialogTitle("Folder of the skeletons (x.nif with x_b.nif beside it)");
      chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
      if (chooser.showOpenDialog(this) != JFileChooser.APPROVE_OPTION) return;
      settings.setProperty(SKELETONKEY, chooser.getSelectedFile().getPath());
      savesettings();
      skeletons = skeletonpairs();
      if (skeletons.length == 0) {
        statusBar.setText("No skeleton pair (x.nif with x_b.nif) in " + skeletonfolder());
        return;
      }
    }
    String[] names = new String[skeletons.length];
    for (int i = 0; i < names.length; i++) names[i] = skeletons[i].getName();
    SkeletonMenu1 step1 = new SkeletonMenu1(names);
    step1.setTitle("Parametric Skinning");
    showdialog(step1);
    // Cancelling or choosing nothing ends here with nothing changed.
    if (step1.canceled || step1.index < 0) return;
    NIF_skeleton skeleton = loadskeleton(skeletons[step1.index]);
    if (skeleton == null) return;
    // Final, so the weighting thread can read the dialog's results.
    final Skeletonmenu2 step2 = new Skeletonmenu2(skeleton.GetBoneList());
    showdialog(step2);
    if (step2.canceled) return;
    // the weighting runs on a thread of its own, so the window shows itself locked meanwhile
    final int theshape = shape;
    final NIF_skeleton theskeleton = skeleton;
    statusBar.setText("Weighting " + datafile.getBlockname(shape) + " ...");
    // The weighting runs off the event thread; Skinparametric locks and unlocks input on the event
    // thread itself.
    new Thread() {
      public void run()
      {
        Skinparametric(theshape, theskeleton, step2);
      }
    }.start();
  }

  /** Runs the work on the event thread, from there or from another thread. */
  static void oneventthread(Runnable work)
  {
    // Called on the event thread, the work runs directly, since invokeAndWait may not be called
    // from that thread.
    if (SwingUtilities.isEventDispatchThread()) work.run();
    else {
      try {
        SwingUtilities.invokeAndWait(work);
      }
      catch (Exception e) {
        // A failure or interruption of the event-thread work becomes an unchecked exception on the
        // calling thread.
        throw new IllegalStateException(e);
      }
    }
  }

  /**
   * The skeleton pair x.nif / x_b.nif read by NIF_skeleton; null, with a word in the status bar,
   * when it cannot be read or is of the other game.
   */
  NIF_skeleton loadskeleton(File plain)
  {
    NIF_skeleton skeleton = null;
    try {
      // NIF_skeleton reads the plain file and, by the catch's message, the _b file beside it.
      skeleton = new NIF_skeleton(plain.getPath());
    }
    catch (IOException e) {
      Activemode = datafile.game;
      statusBar.setText(plain.getName() + " and its _b.nif could not be read: " + e.getMessage());
      return null;
    }
    catch (RuntimeException e) {
    }
    // Reading the skeleton may have changed Activemode; it goes back to the open file's game.
    Activemode = datafile.game;
    // Refused: a skeleton that failed with a runtime error, one of the other game, one without
    // hierarchic blocks or with fewer than two node names.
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
    // Mode 0 weights by selected bones, so it needs at least one; the second pass is checked only
    // when it is enabled.
    if ((p.mode1 == 0 && p.selectlist.length == 0) || (p.second && p.mode2 == 0 && p.selectlist2.length == 0)) {
      statusBar.setText("Select at least one bone");
      return;
    }
    // Input is locked on the event thread while the weighting runs.
    oneventthread(new LockInput(false));
    try {
      NIFblock s = datafile.GetBlock(shape);
      NIFblock data = datafile.GetBlock(s.getint("Data"));
      // The weighting steps are called on the skeleton in this order; mode 0 masks and weights by
      // the selected bones, any other mode sets rigid weights from the dialog's values.
      skeleton.generateabvector();
      skeleton.calcdistances(data);
      if (p.mode1 == 0) {
        skeleton.GenerateBoneMask(p.selectlist);
        skeleton.Applybonemask1();
        skeleton.CalcBoneWeights(p.weighting, p.maxbones, p.mininfluence, p.para1);
      }
      else skeleton.SetRigidBoneweights1(p.p12, p.p13, p.p14, p.b11, p.b12, p.b13, p.b14);
      // An enabled second pass is computed the same way and merged with the first along the
      // dialog's axis, threshold and softness.
      if (p.second) {
        if (p.mode2 == 0) {
          skeleton.GenerateBoneMask2(p.selectlist2);
          skeleton.Applybonemask2();
          skeleton.CalcBoneWeights2(p.weighting2, p.maxbones2, p.mininfluence2, p.para2);
        }
        else skeleton.SetRigidBoneweights2(p.p22, p.p23, p.p24, p.b21, p.b22, p.b23, p.b24);
        skeleton.MergeWeightings(p.axis, p.Treshold, p.softness, data);
      }
      skeleton.NoNullReference();
      skeleton.compactlists();
      // The partition is built from the weights before the file is rebuilt.
      NIF_skinpartition partition = skeleton.Exportpartition(data);

      // keep only the shape and what it owns, then put the skeleton's nodes in front
      s.setint("Skin Instance", -1);
      // The shape becomes the only root, so reachable marks exactly the shape and what it owns;
      // the rest is removed: e.g. 40 blocks of which the shape owns 5 leaves 5.
      datafile.roots = new int[] {shape};
      boolean[] drop = datafile.reachable();
      for (int i = 0; i < drop.length; i++) drop[i] = !drop[i];
      datafile.removeblocks(drop);
      NIFfile nodes = skeleton.hierarchicskelli;
      int n = nodes.getblockcount();
      // Opens n empty slots at the front of the file; the shape's address is read back from
      // roots[0] afterwards.
      datafile.makegap(0, n);
      // The skeleton's blocks fill slots 0 to n - 1, the addresses they had in their own file, so
      // their links between each other stay correct.
      for (int i = 0; i < n; i++) datafile.Setblock(i, nodes.GetBlock(i));
      shape = datafile.roots[0];
      // The skeleton's roots become the file's roots, and the shape becomes the last child of the
      // first.
      datafile.roots = nodes.roots.clone();
      datafile.LinkLastChild(datafile.roots[0], shape);

      int count = skeleton.Boneadresses.length;
      int[] bones = new int[count];
      NIF_skindata[] bonelist = new NIF_skindata[count];
      for (int j = 0; j < count; j++) {
        // Each bone's address in the rebuilt file, found through the skeleton's lookup.
        bones[j] = skeleton.lookup[skeleton.Boneadresses[j]];
        bonelist[j] = new NIF_skindata(skeleton.VertCountPerBone[j]);
        bonelist[j].setdata(skeleton.VertPerBone[j], skeleton.WeightsPerBone[j]);
        bonelist[j].SetRotation(skeleton.irotations[j]);
        bonelist[j].BuildInvdistance(skeleton.positions[j]);
      }
      // The new skin instance is linked to the shape with the first root as skeleton root.
      addskin(shape, datafile.roots[0], bones, bonelist, partition);
      selectedblock = shape;
      statusBar.setText(s.getstring("Name") + " skinned to " + count + " bones of " + nodes.GetFile().getName());
    }
    catch (RuntimeException e) {
      statusBar.setText("Parametric skinning failed: " + e);
    }
    finally {
      // Unlocking and the refresh run on the event thread, after success and after failure alike.
      oneventthread(new Runnable() {
        public void run()
        {
          new LockInput(true).run();
          refreshall();
        }
      });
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
    // The skin data is added first; its address goes into the instance's Data link.
    instance.setint("Data", datafile.addblock(skindata));
    // Game 3 gets no skin partition.
    if (Activemode != 3) {
      NIFblock partitions = NIFblock.create("NiSkinPartition");
      partitions.set("Partitions", new NIF_skinpartition[] {partition});
      instance.setint("Skin Partition", datafile.addblock(partitions));
    }
    instance.setint("Skeleton Root", root);
    instance.set("Bones", bones);
    // The instance is added last and linked to the shape.
    datafile.GetBlock(shape).setint("Skin Instance", datafile.addblock(instance));
  }

  /**
   * The setting SKELETONKEY: the folder whose skeleton pairs parametric skinning offers; null while
   * it is not set.
   */
  File skeletonfolder()
  {
    String folder = settings.getProperty(SKELETONKEY, "");
    // An empty or missing setting gives null.
    return folder.length() == 0 ? null : new File(folder);
  }

  /** The files x.nif of the skeleton folder that have an x_b.nif beside them, by name */
  File[] skeletonpairs()
  {
    File folder = skeletonfolder();
    File[] files = folder == null ? null : folder.listFiles();
    java.util.ArrayList<File> pairs = new java.util.ArrayList<File>();
    if (files != null) {
      // Sorting by path makes the offered list alphabetical.
      java.util.Arrays.sort(files);
      for (int i = 0; i < files.length; i++) {
        // E.g. body.nif with body_b.nif beside it is offered; body_b.nif itself is skipped.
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
    // A skinned shape must be unskinned first.
    if (s.getint("Skin Instance") >= 0) {
      statusBar.setText("The shape is skinned already: detach its skinning first");
      return;
    }
    if (!datafile.isvalid(s.getint("Data"))) {
      statusBar.setText("The shape has no data to skin");
      return;
    }
    // -1 means the shape's own parent as the bone.
    if (bone == -1) bone = datafile.getparent(shape);
    if (!datafile.isvalid(bone) || !datafile.GetBlock(bone).isa("NiNode")) {
      statusBar.setText("There is no node above the shape to skin it to");
      return;
    }
    // The top ancestor of the bone becomes the skeleton root.
    int root = bone;
    while (datafile.getparent(root) >= 0) root = datafile.getparent(root);
    NIFblock data = datafile.GetBlock(s.getint("Data"));
    // One vertex weight per point of the data.
    int count = data.GetPoints().Getsize();
    // the bone's skin transform takes the shape's space into the bone's space
    float[] t = multiplytransforms(inverttransform(worldtransform(bone)), worldtransform(shape));
    float[] rotation = new float[9];
    // The transform's rotation, row order, is transposed into the column order the skin data
    // stores.
    for (int r = 0; r < 3; r++)
      for (int c = 0; c < 3; c++) rotation[3 * c + r] = t[3 * r + c];
    // The bounding centre is taken through the same transform: scale 2, no rotation, translation
    // (1, 0, 0) move centre (0, 0, 1) to (1, 0, 2).
    Vectorxf center = (Vectorxf) data.get("Center");
    float[] bound = new float[3];
    for (int r = 0; r < 3; r++)
      bound[r] = t[12] * (t[3 * r] * center.GetElement(0) + t[3 * r + 1] * center.GetElement(1) + t[3 * r + 2] * center.GetElement(2)) + t[9 + r];
    // The bone data is written in the layout ImportRaw reads from offset 0: rotation, translation,
    // scale, bounding centre, radius, vertex count, then an index and a weight per vertex.
    NifBinary raw = new NifBinary();
    raw.Append(new Vectorxf(rotation));
    raw.Append(new Vectorxf(new float[] {t[9], t[10], t[11]}));
    raw.Append(t[12]);
    raw.Append(new Vectorxf(bound));
    // The radius scales with the transform's scale.
    raw.Append(t[12] * data.getfloat("Radius"));
    raw.AppendShort(count);
    // Every vertex is bound to this one bone with weight 1.
    for (int i = 0; i < count; i++) {
      raw.AppendShort(i);
      raw.Append(1f);
    }
    NIF_skindata bonedata = new NIF_skindata();
    bonedata.ImportRaw(raw.deliver(), 0);
    // One bone, its data and a partition built from the shape's data.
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
    // Starts from the identity with scale 1.
    float[] world = {1, 0, 0, 0, 1, 0, 0, 0, 1, 0, 0, 0, 1};
    // Walks up through NiAVObject blocks only; a non-object parent or no parent ends the walk.
    for (int b = block; datafile.isvalid(b) && datafile.GetBlock(b).isa("NiAVObject"); b = datafile.getparent(b)) {
      NIFblock node = datafile.GetBlock(b);
      Vectorxf rotation = (Vectorxf) node.get("Rotation");
      Vectorxf translation = (Vectorxf) node.get("Translation");
      float[] local = new float[13];
      for (int r = 0; r < 3; r++) {
        // Each block's stored column-order rotation is transposed into row order.
        for (int c = 0; c < 3; c++) local[3 * r + c] = rotation.GetElement(3 * c + r);
        local[9 + r] = translation.GetElement(r);
      }
      local[12] = node.getfloat("Scale");
      // The parent's transform is applied after the transform so far, so the result maps the
      // block's space into its top ancestor's space.
      world = multiplytransforms(local, world);
    }
    return world;
  }

  /** a after b: first b, then a */
  private static float[] multiplytransforms(float[] a, float[] b)
  {
    // A transform maps p to s R p + T; a after b has rotation Ra Rb, translation sa Ra Tb + Ta and
    // scale sa sb.
    float[] out = new float[13];
    for (int r = 0; r < 3; r++) {
      for (int c = 0; c < 3; c++)
        out[3 * r + c] = a[3 * r] * b[c] + a[3 * r + 1] * b[3 + c] + a[3 * r + 2] * b[6 + c];
      // E.g. b with translation (1, 0, 0) and a with scale 2, translation (0, 1, 0) and no
      // rotation give (2, 1, 0).
      out[9 + r] = a[12] * (a[3 * r] * b[9] + a[3 * r + 1] * b[10] + a[3 * r + 2] * b[11]) + a[9 + r];
    }
    out[12] = a[12] * b[12];
    return out;
  }

  private static float[] inverttransform(float[] a)
  {
    // The inverse of p to s R p + T is p to (1/s) R^T (p - T); a zero scale gives an infinite
    // scale.
    float[] out = new float[13];
    out[12] = 1 / a[12];
    for (int r = 0; r < 3; r++) {
      for (int c = 0; c < 3; c++) out[3 * r + c] = a[3 * c + r];
      // E.g. scale 2, translation (4, 0, 0), no rotation give scale 0.5 and translation (-2, 0,
      // 0).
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
    // An invalid address changes nothing.
    if (!datafile.isvalid(adress)) return;
    for (int i = 0; i < datafile.getblockcount(); i++) {
      if (datafile.GetBlock(i) == null) continue;
      // Every block that references the effect gets one unlink call; the break moves on to the
      // next block after it.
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
    // The dialog decides which triangles stay.
    remtriangles_dialog dialog = new remtriangles_dialog();
    dialog.setTitle("Delete Triangles");
    showdialog(dialog);
    // Cancel changes nothing.
    if (dialog.canceled) return;
    NIFblock data = datafile.GetBlock(adress);
    Vxf_field triangles = data.GetTriangles();
    // The filter gets the triangles and the points the dialog selects and returns the triangles
    // kept.
    Vxf_field kept = dialog.filterTriangles(triangles, dialog.GetPointList(data.GetPoints()));
    datafile.SetTriangles(adress, kept);
    // The count is the difference between the triangle lists before and after.
    statusBar.setText((triangles.Getsize() - kept.Getsize()) + " triangles deleted");
    blockGUIupdate();
  }

  /**
   * Scales the vertices by three factors from InboxThreeValues. An odd number of negative factors
   * mirrors the mesh, so the faces are then flipped back outwards.
   */
  public void NUscale(int adress)
  {
    showdialog(new InboxThreeValues(this, "Enter non-uniform scaling factors", "X factor", "Y factor", "Z factor"));
    // Only an accepted dialog scales.
    if (!InboxThreeValues.accepted) return;
    // A copy, since the dialog's values are static and shared.
    float[] f = InboxThreeValues.values.clone();
    datafile.MultiplyPositions(adress, f);
    // An odd number of negative factors gives a negative product: (-1, 1, 1) gives -1 and flips
    // the faces, (-1, -1, 1) gives 1 and does not.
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
    showdialog(new InboxTwoValues(this, "Enter UV scaling factors", "U factor", "V factor"));
    // Only an accepted dialog scales.
    if (!InboxTwoValues.accepted) return;
    // A copy of the static values is passed on.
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
    // The shape needs valid data to take the points.
    if (!datafile.isvalid(datafile.getDatablockLink(adress))) return;
    // Cleared so only an OK in this dialog counts.
    InBox_Shapeselect.accepted = false;
    InBox_Shapeselect dialog = new InBox_Shapeselect(this, "Select the shape whose points are copied into this one", "Shape: ");
    // The dialog's constructor fills the static shape list read here.
    int[] shapes = InBox_Shapeselect.shapelist;
    if (shapes == null || shapes.length == 0) {
      dialog.dispose();
      statusBar.setText("There is no shape to merge");
      return;
    }
    showdialog(dialog);
    int chosen = InBox_Shapeselect.value;
    // Cancel or a choice outside the list changes nothing.
    if (!InBox_Shapeselect.accepted || chosen < 0 || chosen >= shapes.length) return;
    int other = shapes[chosen];
    // A shape sharing this shape's data block would merge its data into itself.
    if (other == adress || datafile.getDatablockLink(other) == datafile.getDatablockLink(adress)) {
      statusBar.setText("A shape cannot be merged with itself");
      return;
    }
    // The other shape's data is appended to this shape's data.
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
    // A shape without a parent has no link to replace.
    if (parent < 0) return;
    NIFblock list = NIFblock.create("bhkListShape");
    // The list takes the shape's material.
    list.setint("Material", datafile.GetBlock(adress).getint("Material"));
    list.set("Sub Shapes", new int[] {adress});
    // The parent's owned link to the shape now leads to the list, which holds the shape.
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
    // The transform shape takes the shape's material and radius; its own transform stays the
    // identity the new block starts with.
    trans.setint("Material", shape.getint("Material"));
    trans.setfloat("Radius", shape.getfloat("Radius"));
    trans.setint("Shape", adress);
    // The parent's link now leads to the transform shape, which links the shape.
    hvk_relink(parent, adress, datafile.addblock(trans));
    refreshall();
  }

  /**
   * Links a new collision object, rigid body and box shape to the node. The box's half extents
   * are those of the geometry under the node (in the node's space) where it has some.
   */
  public void Add_hvk_baseprimitive(int adress)
  {
    // A unit box from hvk_newshape, resized below when the node has geometry.
    NIFblock box = hvk_newshape(0, null);
    // Null when no shape under the node has data to measure.
    float[] bounds = hvk_bounds(adress);
    Vectorxf center = new Vectorxf(4);
    if (bounds != null) {
      // havok sizes are in havok units, 7 of the node's units each
      Vectorxf half = new Vectorxf(3);
      for (int i = 0; i < 3; i++) {
        // Sizes are divided by HAVOKSCALE: x from -7 to 21 gives half extent 28 / 2 / 7 = 2 and
        // centre 14 / 2 / 7 = 1.
        half.SetElement(i, (bounds[3 + i] - bounds[i]) / 2f / HAVOKSCALE);
        center.SetElement(i, (bounds[3 + i] + bounds[i]) / 2f / HAVOKSCALE);
      }
      // Without bounds the box keeps its unit half extents.
      box.set("Dimensions", half);
    }
    hvk_addbody(adress, box, null);
    // A box centred on the node's origin needs no move.
    if (center.geomlength() > 0f) {
      // a box that does not sit on the node's origin is moved there by its body
      NIFblock body = datafile.GetBlock(datafile.GetBlock(datafile.GetBlock(adress).getint("Collision Object")).getint("Body"));
      // The body becomes the translated variant and carries the box's centre.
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
    // The dialog fills the static results that hvk_stripsfromselection reads.
    InBox_Shapeselect dialog = new InBox_Shapeselect(this, "Select Shape to create collision information from", "Shape: ");
    showdialog(dialog);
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
    // Cancel or a choice outside the list changes nothing.
    if (!InBox_Shapeselect.accepted || list == null || choice < 0 || choice >= list.length) return;
    int shape = list[choice];
    int data = datafile.GetBlock(shape).getint("Data");
    // A shape without valid data gives nothing to build from.
    if (!datafile.isvalid(data)) return;
    NIFblock mesh;
    try {
      // A deep copy of the data is collapsed, so the shape's own data stays unchanged.
      mesh = NifIO.collapseshape(new NIFblock[] {(NIFblock) ObjectCloner.deepCopy(datafile.GetBlock(data))});
    }
    catch (Exception e) {
      statusBar.setText("The shape's data could not be copied: " + e);
      return;
    }
    // The transform into the node's space; null when the shape is the node or lies outside it.
    float[] m = hvk_tonode(adress, shape);
    if (m == null && shape != adress) {
      // a shape outside the node: through the root into the node's space
      float[] t = multiplytransforms(inverttransform(worldtransform(adress)), worldtransform(shape));
      m = new float[12];
      // The scale is folded into the nine rotation entries, giving the 12-value layout of
      // hvk_tonode.
      for (int i = 0; i < 12; i++) m[i] = i < 9 ? t[i] * t[12] : t[i];
    }
    Vxf_field points = mesh.GetPoints();
    Vxf_field normals = mesh.GetNormals();
    // Points take rotation and translation, normals only the rotation and are normalized; m null
    // leaves them as they are.
    for (int i = 0; m != null && i < points.Getsize(); i++) {
      points.SetElement(i, hvk_apply(m, points.GetElement(i), true));
      if (i < normals.Getsize()) normals.SetElement(i, hvk_apply(m, normals.GetElement(i), false));
    }
    NIFblock strips = NIFblock.create("NiTriStripsData");
    strips.set("Vertices", points);
    // Normals are stored only when there is one per point.
    if (normals.Getsize() == points.Getsize() && points.Getsize() > 0) {
      strips.setint("Has Normals", 1);
      strips.set("Normals", normals);
    }
    // The box of the moved points gives the centre; calcradius then derives the radius from it.
    float[] b = hvk_extent(points, null);
    if (b != null) {
      Vectorxf center = new Vectorxf(3);
      for (int i = 0; i < 3; i++) center.SetElement(i, (b[i] + b[3 + i]) / 2f);
      strips.set("Center", center);
      NIFfile.calcradius(strips);
    }
    NIFblock shapeblock = NIFblock.create("bhkNiTriStripsShape");
    // The strips shape gets a single new filter.
    shapeblock.set("Filters", new NIFblock[] {NIFblock.create("HavokFilter")});
    hvk_addbody(adress, shapeblock, strips);
    // one three-point strip per triangle
    datafile.SetTriangles(shapeblock.getints("Strips Data")[0], mesh.GetTriangles());
    // The new blocks were appended, so parents, tree and editors are rebuilt.
    refreshall();
  }

  /**
   * Puts a new box (0), sphere (1) or capsule (2) where the havok shape was; the old shape and the
   * blocks that only it held are removed.
   */
  public void ReplacehvkShape(int adress, int shapetype)
  {
    int parent = datafile.getparent(adress);
    // A shape without a parent cannot be replaced.
    if (parent < 0) return;
    // The new shape is appended first, so the reachability arrays below include it.
    int shape = datafile.addblock(hvk_newshape(shapetype, datafile.GetBlock(adress)));
    // A block reachable before the relink and not after is removed: the old shape and whatever
    // only it held.
    boolean[] before = datafile.reachable();
    hvk_relink(parent, adress, shape);
    boolean[] after = datafile.reachable();
    boolean[] remove = new boolean[after.length];
    int removedbelow = 0;
    for (int i = 0; i < remove.length; i++) {
      remove[i] = before[i] && !after[i];
      // Removed blocks below the new shape move it down: new shape 30 with blocks 25 and 26
      // removed ends at 28.
      if (remove[i] && i < shape) removedbelow++;
    }
    datafile.removeblocks(remove);
    // A selected old shape moves the selection to its replacement.
    if (selectedblock == adress) selectedblock = shape - removedbelow;
    refreshall();
  }

  /**
   * Adds a new box (0), sphere (1) or capsule (2) to the list shape.
   */
  public void AppendhvkShape(int adress, int shapetype)
  {
    int shape = datafile.addblock(hvk_newshape(shapetype, datafile.GetBlock(adress)));
    // The new shape is added at the end of the list's Sub Shapes.
    datafile.appendlink(adress, "Sub Shapes", shape);
    refreshall();
  }

  /** A new box (0), sphere (1) or capsule (2) of unit size, with the material of like if given */
  private NIFblock hvk_newshape(int shapetype, NIFblock like)
  {
    String[] types = {"bhkBoxShape", "bhkSphereShape", "bhkCapsuleShape"};
    // The type is clamped into 0 to 2, so 5 gives a capsule and any negative value a box.
    NIFblock shape = NIFblock.create(types[Math.max(0, Math.min(2, shapetype))]);
    if (like != null) shape.setint("Material", like.getint("Material"));
    // The box has half extents 0.5, the sphere radius 0.5; the capsule runs from z = -0.5 to 0.5
    // with radius 0.25.
    if (shapetype <= 0) shape.set("Dimensions", new Vectorxf(new float[] {0.5f, 0.5f, 0.5f}));
    else if (shapetype == 1) shape.setfloat("Radius", 0.5f);
    else {
      shape.setfloat("Radius", 0.25f);
      shape.setfloat("Radius 1", 0.25f);
      shape.setfloat("Radius 2", 0.25f);
      shape.set("First Point", new Vectorxf(new float[] {0f, 0f, -0.5f}));
      shape.set("Second Point", new Vectorxf(new float[] {0f, 0f, 0.5f}));
    }
    return shape;
  }

  /** Points every owned link of parent from one block to another. */
  private void hvk_relink(int parent, final int from, final int to)
  {
    datafile.GetBlock(parent).walklinks(new NIFblock.Linkfunction() {
      public int link(int target, boolean ptr)
      {
        // Only owned links change; pointers, such as a Target, keep their value.
        return (!ptr && target == from) ? to : target;
      }
    });
  }

  /** node units per havok unit in Oblivion files */
  static final float HAVOKSCALE = 7f;

  /**
   * Adds collision object, rigid body, the shape and (if not null) the shape's strips data, and
   * links them to the node in that chain.
   */
  private void hvk_addbody(int node, NIFblock shape, NIFblock data)
  {
    // Blocks are added in the order collision object, body, shape, data, so their addresses follow
    // that order.
    NIFblock co = NIFblock.create("bhkCollisionObject");
    NIFblock body = NIFblock.create("bhkRigidBody");
    // a fixed body, as its layer (OL_STATIC) says; the panels offer no motion type
    body.setint("Motion System", 7);
    // Mass 0 goes with the fixed motion system.
    body.setfloat("Mass", 0f);
    int c = datafile.addblock(co);
    int b = datafile.addblock(body);
    int s = datafile.addblock(shape);
    // The data's address goes into the shape's Strips Data list, read back by
    // hvk_stripsfromselection.
    if (data != null) shape.set("Strips Data", new int[] {datafile.addblock(data)});
    co.setint("Target", node);
    co.setint("Body", b);
    body.setint("Shape", s);
    // The chain runs node, collision object, body, shape; the collision object points back at the
    // node.
    datafile.GetBlock(node).setint("Collision Object", c);
  }

  /**
   * The transform from a shape's data to the node's space (12 floats: 3x3 in row order, then the
   * translation), or null when the shape is the node itself or does not lie under it.
   */
  private float[] hvk_tonode(int node, int shape)
  {
    // The node's own data needs no transform.
    if (shape == node) return null;
    float[] m = {1, 0, 0, 0, 1, 0, 0, 0, 1, 0, 0, 0};
    int steps = 0;
    for (int b = shape; b != node; b = datafile.getparent(b)) {
      // Reaching no parent means the shape is not under the node; the step bound also ends a link
      // cycle.
      if (b < 0 || steps++ > datafile.getblockcount()) return null;
      NIFblock block = datafile.GetBlock(b);
      Vectorxf rot = (Vectorxf) block.get("Rotation");
      Vectorxf trans = (Vectorxf) block.get("Translation");
      // A block without a usable rotation or translation is passed over.
      if (rot == null || trans == null || rot.Getsize() != 9) continue;
      float s = block.getfloat("Scale");
      // p' = T + s * R p, R stored column by column (m11 m21 m31 m12 ...)
      float[] out = new float[12];
      // The block's own transform is applied after the transform so far, moving one level up
      // toward the node.
      for (int r = 0; r < 3; r++) {
        for (int c = 0; c < 3; c++)
          for (int k = 0; k < 3; k++) out[r * 3 + c] += s * rot.GetElement(k * 3 + r) * m[k * 3 + c];
        // New translation = T + s R times the translation so far.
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
    // Points add the translation, directions do not.
    Vectorxf out = new Vectorxf(3);
    for (int r = 0; r < 3; r++) {
      float f = point ? m[9 + r] : 0f;
      for (int c = 0; c < 3; c++) f += m[r * 3 + c] * v.GetElement(c);
      out.SetElement(r, f);
    }
    // Directions are normalized again, since the matrix may scale them.
    if (!point) NifIO.normalizeVector(out);
    return out;
  }

  /** min x,y,z and max x,y,z of the points, joined with bounds; bounds if there are no points */
  private static float[] hvk_extent(Vxf_field points, float[] bounds)
  {
    for (int i = 0; points != null && i < points.Getsize(); i++) {
      // Starts empty only when no bounds were passed and there is at least one point.
      if (bounds == null) bounds = new float[] {Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE};
      for (int j = 0; j < 3; j++) {
        // Columns 0 to 2 hold the minimum, 3 to 5 the maximum: (1, 2, 3) and (-1, 5, 0) give [-1,
        // 2, 0, 1, 5, 3].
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
    // The shapes the node's Shapelist value gives.
    int[] shapes = datafile.GetIntArrayValue(node, "Shapelist");
    for (int i = 0; i < shapes.length; i++) {
      int data = datafile.GetBlock(shapes[i]).getint("Data");
      float[] m = hvk_tonode(node, shapes[i]);
      // Shapes without valid data or not under the node are left out.
      if (!datafile.isvalid(data) || (m == null && shapes[i] != node)) continue;
      Vxf_field points = datafile.GetBlock(data).GetPoints();
      Vxf_field moved = new Vxf_field(points.Getsize(), 3);
      // Points of the node's own data stay as they are; others are moved into the node's space.
      for (int j = 0; j < points.Getsize(); j++) moved.SetElement(j, m == null ? points.GetElement(j) : hvk_apply(m, points.GetElement(j), true));
      bounds = hvk_extent(moved, bounds);
    }
    // Null when no shape contributed a point.
    return bounds;
  }

}
