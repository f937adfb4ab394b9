/*
 * Drives the main window through its own handler methods and checks the results in the frame's
 * static state (datafile, Activemode, statusBar), in its tree model, in its property area, and in
 * files saved and read back. Before each test, user.home points at a new empty folder, mw holds a
 * writable copy of mw_static.nif, and a fresh frame is built. After each test, every window is
 * disposed on the event thread. Helpers walk the tree in preorder to list or select blocks, gather
 * editor components from the property area at any depth, find a showing MessageBox, and fake a
 * file drop that carries one file.
 */
package ralbenia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Point;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTargetDropEvent;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * What the main window does itself, through its handlers (needs a display: run under xvfb-run).
 * A test hands files in where the program would ask through a file chooser.
 */
public class NibleMainFrameTest
{
  /**
   * Each test gets its own root folder, removed afterwards; the home folder and the fixture copies
   * live in it.
   */
  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();
  /**
   * Built anew for each test; some tests replace it with a second frame to act as a restart.
   */
  NibleMainFrame frame;
  /**
   * A copy in the temporary folder, so tests can save over it while the resource itself stays
   * untouched.
   */
  File mw;

  @Before
  public void setUp() throws Exception
  {
    // This must come before the frame is constructed, so that whatever the frame reads from the
    // home folder at start-up comes from this empty folder.
    System.setProperty("user.home", tmp.newFolder("home").getPath());
    mw = copy("mw_static.nif");
    frame = new NibleMainFrame();
  }

  @After
  public void tearDown() throws Exception
  {
    // invokeAndWait runs the disposal on the event thread and blocks until it is done.
    // Window.getWindows also returns frames replaced during the test and any message boxes, so
    // nothing carries over into the next test.
    javax.swing.SwingUtilities.invokeAndWait(new Runnable() {
      public void run()
      {
        for (Window w : Window.getWindows()) w.dispose();
      }
    });
  }

  File copy(String name) throws IOException
  {
    File f = new File(tmp.getRoot(), name);
    // REPLACE_EXISTING overwrites an earlier copy of the same name instead of throwing.
    Files.copy(getClass().getResourceAsStream("/" + name), f.toPath(), StandardCopyOption.REPLACE_EXISTING);
    return f;
  }

  /**
   * Reads the file from disk apart from the frame's datafile, so assertions see what was actually
   * written.
   */
  static NIFfile reopen(File f) throws IOException
  {
    NIFfile file = new NIFfile();
    file.SetFile(f);
    file.ReadFile();
    return file;
  }

  /** The blocks the tree shows, top down */
  List<Integer> treeblocks()
  {
    List<Integer> list = new ArrayList<Integer>();
    // Preorder visits the root, then each subtree from the top down, in the order the lines stand
    // in the tree. Nodes for which blockof gives a negative number are left out. A block linked
    // from two places is listed twice.
    Enumeration<?> all = ((DefaultMutableTreeNode) frame.treemodel.getRoot()).preorderEnumeration();
    while (all.hasMoreElements()) {
      int block = NibleMainFrame.blockof((DefaultMutableTreeNode) all.nextElement());
      if (block >= 0) list.add(block);
    }
    return list;
  }

  /** Clicks the first tree line of the block */
  void select(int block)
  {
    // Preorder finds a block's first appearance, so a block shown twice is selected at its upper
    // place. setSelectionPath fires the tree's selection event, as a click does.
    Enumeration<?> all = ((DefaultMutableTreeNode) frame.treemodel.getRoot()).preorderEnumeration();
    while (all.hasMoreElements()) {
      DefaultMutableTreeNode node = (DefaultMutableTreeNode) all.nextElement();
      if (NibleMainFrame.blockof(node) == block) {
        frame.jTree1.setSelectionPath(new TreePath(node.getPath()));
        return;
      }
    }
    // Failing here stops later checks from quietly testing the editors of whatever was selected
    // before.
    throw new AssertionError("block " + block + " is not in the tree");
  }

  /** The editors in the property area, by class */
  <T> List<T> editors(Class<T> type)
  {
    List<T> list = new ArrayList<T>();
    collect(frame.PropertyArea.Container, type, list);
    return list;
  }

  static <T> void collect(java.awt.Container parent, Class<T> type, List<T> list)
  {
    for (Component c : parent.getComponents()) {
      // A match is added before its children are searched, so matching components nested in a
      // match are listed too, in component order.
      if (type.isInstance(c)) list.add(type.cast(c));
      if (c instanceof java.awt.Container) collect((java.awt.Container) c, type, list);
    }
  }

  boolean inarea(Component c)
  {
    // isDescendingFrom is true for the container itself or anything inside it at any depth. It is
    // used for the frame's own panels, which are placed in the area rather than created as
    // editors.
    return javax.swing.SwingUtilities.isDescendingFrom(c, frame.PropertyArea.Container);
  }

  static MessageBox shownmessage()
  {
    // Returns the first showing MessageBox or null. A disposed box no longer shows, so tests
    // dispose one before looking for the next.
    for (Window w : Window.getWindows())
      if (w instanceof MessageBox && w.isShowing()) return (MessageBox) w;
    return null;
  }

  /** A file dropped on the window */
  static class FileDrop extends DropTargetDropEvent
  {
    final File file;
    boolean completed;

    FileDrop(NibleMainFrame frame, File file)
    {
      // The context comes from the frame's own drop target, so the handler receives the event as
      // if it were dropped on the window.
      super(frame.dropfileto.getDropTargetContext(), new Point(5, 5), DnDConstants.ACTION_COPY, DnDConstants.ACTION_COPY);
      this.file = file;
    }

    public boolean isDataFlavorSupported(DataFlavor flavor)
    {
      return DataFlavor.javaFileListFlavor.equals(flavor);
    }

    public Transferable getTransferable()
    {
      return new Transferable() {
        public DataFlavor[] getTransferDataFlavors()
        {
          return new DataFlavor[] {DataFlavor.javaFileListFlavor};
        }
        public boolean isDataFlavorSupported(DataFlavor flavor)
        {
          return DataFlavor.javaFileListFlavor.equals(flavor);
        }
        public Object getTransferData(DataFlavor flavor)
        {
          // A one-element list, the form javaFileListFlavor carries. The flavor argument is not
          // checked, because only that flavor is offered.
          return Arrays.asList(file);
        }
      };
    }

    /**
     * Left empty so that accepting the drop needs no real drag session behind the event.
     */
    public void acceptDrop(int action)
    {
    }

    public void dropComplete(boolean success)
    {
      // Keeps the success flag the frame reports, instead of passing it on.
      completed = success;
    }
  }

  @Test
  public void openDropAndRecentFilesAfterARestart() throws Exception
  {
    assertTrue(frame.openfile(mw));
    assertEquals(3, NibleMainFrame.Activemode);
    assertEquals(0, frame.selectedblock);
    assertTrue(treeblocks().containsAll(Arrays.asList(0, 1, 2, 8, 14, 15, 17, 18, 19, 20)));
    File ob = copy("skeleton.nif");
    FileDrop drop = new FileDrop(frame, ob);
    // The drop handler is called directly with the fake event. completed is true only if the
    // handler reported the drop as successful.
    frame.dropfileto_drop(drop);
    assertTrue(drop.completed);
    assertEquals(4, NibleMainFrame.Activemode);
    assertEquals(5, NibleMainFrame.datafile.getblockcount());
    frame.dispose();
    // a restart lists both, newest first; choosing the second opens it again
    frame = new NibleMainFrame();
    assertTrue(frame.jMenuRec1.getText().endsWith(ob.getAbsolutePath()));
    assertTrue(frame.jMenuRec2.getText().endsWith(mw.getAbsolutePath()));
    // Only two files were opened, so the third recent entry stays hidden.
    assertFalse(frame.jMenuRec3.isVisible());
    frame.jMenuRec2_actionPerformed(null);
    assertEquals(mw, NibleMainFrame.datafile.GetFile());
    assertEquals(21, NibleMainFrame.datafile.getblockcount());
    // The reopened file moves to the first place, ahead of skeleton.nif.
    assertTrue(frame.jMenuRec1.getText().endsWith(mw.getAbsolutePath()));
  }

  @Test
  public void aFileThatFailsToOpenLeavesTheOpenFileAndSaysWhy() throws Exception
  {
    frame.openfile(mw);
    File bad = tmp.newFile("bad.nif");
    Files.write(bad.toPath(), "just some text".getBytes("ISO-8859-1"));
    assertFalse(frame.openfile(bad));
    assertEquals(mw, NibleMainFrame.datafile.GetFile());
    assertEquals(21, NibleMainFrame.datafile.getblockcount());
    assertEquals(3, NibleMainFrame.Activemode);
    // The status text names the failed file with its reason, and a MessageBox shows as well.
    assertTrue(NibleMainFrame.statusBar.getText().contains("bad.nif is not a NIF file"));
    assertNotNull(shownmessage());
    // A file that failed to open is not put into the recent list.
    assertFalse(frame.jMenuRec1.getText().endsWith(bad.getAbsolutePath()));
    // a longer reason is wrapped within the box's width, not cut off
    shownmessage().dispose();
    // The first 1500 bytes of a real NIF start like a valid file but end early, which gives the
    // longer "cut short" reason.
    Files.write(bad.toPath(), Arrays.copyOf(Files.readAllBytes(mw.toPath()), 1500));
    assertFalse(frame.openfile(bad));
    MessageBox box = shownmessage();
    assertTrue(NibleMainFrame.statusBar.getText().contains("cut short"));
    // The label's preferred width is at most the panel width less 70, so the text has been wrapped
    // rather than cut off.
    assertTrue(box.label2.getPreferredSize().width <= box.insetsPanel3.getWidth() - 70);
    // a folder dropped on the window is named as one
    assertFalse(frame.openfile(tmp.getRoot()));
    assertTrue(NibleMainFrame.statusBar.getText().contains("is a folder"));
  }

  @Test
  public void saveQuickSaveCloseAndExit() throws Exception
  {
    frame.openfile(mw);
    File saved = new File(tmp.getRoot(), "saved.nif");
    assertTrue(frame.savefile(saved));
    // Saving an unedited file gives a byte-identical copy, and the frame's file becomes the saved
    // one.
    assertArrayEquals(Files.readAllBytes(mw.toPath()), Files.readAllBytes(saved.toPath()));
    assertEquals(saved, NibleMainFrame.datafile.GetFile());
    // a save that cannot be written says so and keeps the file's name
    assertFalse(frame.savefile(new File(mw, "x.nif")));
    assertTrue(NibleMainFrame.statusBar.getText().startsWith("Could not save x.nif"));
    assertEquals(saved, NibleMainFrame.datafile.GetFile());
    select(0);
    frame.NameComboBox.setSelectedItem("Saved Root");
    // Quick save writes to the current file, saved.nif; the second check shows that mw still holds
    // the old name.
    frame.TB_QSave_actionPerformed(null);
    assertEquals("Saved Root", reopen(saved).getBlockname(0));
    assertEquals("Scene Root", reopen(mw).getBlockname(0));
    frame.TB_Close_actionPerformed(null);
    // Closing leaves an empty file, an empty tree and a single component in the property area.
    assertEquals(0, NibleMainFrame.datafile.getblockcount());
    assertTrue(treeblocks().isEmpty());
    assertEquals(1, frame.PropertyArea.Container.getComponentCount());
    // Quick save and copy are called with no file open; the test only requires that they return
    // without an exception.
    frame.TB_QSave_actionPerformed(null);
    frame.TB_Copy_actionPerformed(null);
    frame.shutdown();
    assertFalse(Statusmaster.running);
    String settings = new String(Files.readAllBytes(frame.settingsfile().toPath()), "ISO-8859-1");
    // The expected text escapes backslashes and colons the way the Properties file format stores
    // values, so the check also holds for Windows paths such as C:\home.
    assertTrue(settings.contains("recent.1=" + saved.getAbsolutePath().replace("\\", "\\\\").replace(":", "\\:")));
    // The flag is static, so it is set back for the tests that run after this one.
    Statusmaster.running = true;
  }

  @Test
  public void theTreeAndTheEditorsOfEachBlockType() throws Exception
  {
    frame.openfile(mw);
    // 21 blocks; the effect and the texture it uses are listed under the root twice, the shared texture twice
    assertEquals(24, treeblocks().size());
    select(7);
    assertEquals(1, editors(input_Meshradius.class).size());
    assertEquals(1, editors(input_datafunctions.class).size());
    // its rows (radius, centre, geometry, texturing, vertex colours) all fit in its height
    input_datafunctions data = editors(input_datafunctions.class).get(0);
    // The panel's preferred height is at least that of its inner jPanel1, so none of the inner
    // rows is clipped.
    assertTrue(data.getPreferredSize().height >= data.jPanel1.getPreferredSize().height);
    select(5);
    // The frame's own panels are not found by class; they are found by being placed inside the
    // property area.
    assertTrue(inarea(frame.MaterialPanel));
    select(3);
    assertEquals(2, editors(input_texblock.class).size());
    select(4);
    assertEquals(1, editors(input_path.class).size());
    select(19);
    assertEquals(1, editors(input_TEdetachspecial.class).size());
    // a node has no skinning to detach
    select(0);
    assertFalse(editors(input_Insertbuttons.class).get(0).ButtonUnskin.isVisible());
    select(2);
    assertEquals(0, editors(Inh_Blockcontainer.class).size());
    assertTrue(inarea(frame.SpecularPanel));
    // Show-SI: the properties and the data follow in boxes in the sub-block colour
    frame.jCheckBox1.setSelected(true);
    // setSelected fires no ActionEvent, so the handler is called by hand.
    frame.ShowSI_option_actionPerformed(null);
    List<Inh_Blockcontainer> boxes = editors(Inh_Blockcontainer.class);
    assertEquals(4, boxes.size());
    assertEquals(frame.Subcolor, boxes.get(0).jPanel2.getBackground());
    // Collapse, clicked as the user does (on the event thread), shrinks the box
    final Inh_Blockcontainer first = boxes.get(0);
    int height = first.getPreferredSize().height;
    javax.swing.SwingUtilities.invokeAndWait(new Runnable() {
      public void run()
      {
        first.jButton1.doClick();
      }
    });
    // An empty task waits until every event queued before it has run, such as the relayout the
    // click posted.
    javax.swing.SwingUtilities.invokeAndWait(new Runnable() {
      public void run()
      {
      }
    });
    assertTrue(first.getPreferredSize().height < height);
    assertTrue(inarea(frame.AlphaPanel));
    // Collapsing only shrinks the box; the texture editors inside it remain.
    assertEquals(2, editors(input_texblock.class).size());
    // the selection stays through a rebuild
    frame.refreshall();
    assertEquals(2, frame.selectedblock);
    assertEquals(2, NibleMainFrame.blockof((DefaultMutableTreeNode) frame.jTree1.getSelectionPath().getLastPathComponent()));
  }

  @Test
  public void rotationFieldsKeepTheTypedAngles() throws Exception
  {
    frame.openfile(mw);
    select(8);
    String[] typed = {"30", "45", "60"};
    javax.swing.JTextField[] fields = {frame.rotinput_x, frame.rotinput_y, frame.rotinput_z};
    for (int i = 0; i < 3; i++) {
      fields[i].setText(typed[i]);
      // postActionEvent fires the field's Enter handler, once per field.
      fields[i].postActionEvent();
    }
    // The fields show the typed angles, formatted as floats, after all three stores.
    assertEquals("30.0 45.0 60.0", frame.rotinput_x.getText() + " " + frame.rotinput_y.getText() + " " + frame.rotinput_z.getText());
    // The stored Rotation is the transpose of Buildrotmat's matrix for the same angles.
    float[] expected = NifIO.transpose3x3(new Vectorxf(NifIO.Buildrotmat(30f, 45f, 60f))).Getdata();
    assertArrayEquals(expected, NibleMainFrame.datafile.GetVectValue(8, "Rotation").Getdata(), 1e-6f);
  }

  @Test
  public void theFramesOwnEditorsStoreTheirValues() throws Exception
  {
    frame.openfile(mw);
    select(0);
    assertTrue(Arrays.asList(items(frame.NameComboBox)).contains("Bip01 Neck"));
    select(8);
    frame.rotinput_x.setText("90");
    // Calling focusLost directly stores the value the same way leaving the field does.
    frame.rotinput_x_focusLost(null);
    assertEquals("90.0", frame.rotinput_x.getText());
    frame.nodecheck1.setSelected(true);
    frame.nodecheck1_actionPerformed(null);
    input_float scale = editors(input_float.class).get(0);
    scale.Inputfield.setText("2.5");
    scale.Inputfield_actionPerformed(null);
    // The editor is fetched again, so the check holds even if storing rebuilt the property area.
    assertEquals("2.5", editors(input_float.class).get(0).Inputfield.getText());
    select(1);
    frame.ExtraTextDataArea.setText("new text");
    // Leaving the text area with the mouse stores its text into block 1.
    frame.ExtraTextDataArea_mouseExited(null);
    select(6);
    // setSelectedIndex fires the combo box's action listeners; the result is checked later as
    // block 6's Flags.
    frame.CBTransptype.setSelectedIndex(1);
    select(2);
    // Three presses: the first adds a specular property (22 blocks), the second removes it (21),
    // and the third adds it again. The saved file therefore has it as block 2's fourth property.
    frame.SpeculpropButton_actionPerformed(null);
    assertEquals(22, NibleMainFrame.datafile.getblockcount());
    frame.SpeculpropButton_actionPerformed(null);
    assertEquals(21, NibleMainFrame.datafile.getblockcount());
    frame.SpeculpropButton_actionPerformed(null);
    frame.savefile(mw);
    NIFfile file = reopen(mw);
    // 90 degrees about X: the X axis stays, Y and Z swap with one sign turned
    float[] m = file.GetVectValue(8, "Rotation").Getdata();
    float[] abs = new float[9];
    // Rounding the absolute values tests where the ones sit without depending on signs; the next
    // check then requires the two swapped entries to have opposite signs.
    for (int i = 0; i < 9; i++) abs[i] = Math.round(Math.abs(m[i]));
    assertArrayEquals(new float[] {1, 0, 0, 0, 0, 1, 0, 1, 0}, abs, 1e-5f);
    assertEquals(-m[5], m[7], 1e-5);
    assertEquals(5, file.GetIntValue(8, "Flags"));
    assertEquals(2.5f, file.GetFloatValue(8, "Scale"), 0);
    assertEquals("new text", file.GetStringValue(1, "String Data"));
    assertEquals(4844, file.GetIntValue(6, "Flags"));
    int[] properties = file.GetBlock(2).getints("Properties");
    assertEquals("NiSpecularProperty", file.getBlocktypestring(properties[3]));
    assertEquals(1, file.GetIntValue(properties[3], "Flags"));
    // Opening the saved file again must show 90 in the X field, this time read back from the
    // stored matrix.
    frame.openfile(mw);
    select(8);
    assertEquals("90.0", frame.rotinput_x.getText());
  }

  static String[] items(javax.swing.JComboBox combo)
  {
    String[] items = new String[combo.getItemCount()];
    for (int i = 0; i < items.length; i++) items[i] = String.valueOf(combo.getItemAt(i));
    return items;
  }

  @Test
  public void theGameButtonSwitchesTheGameAndAnOpenFileGoesAlong() throws Exception
  {
    frame.openfile(mw);
    assertEquals("Morrowind", frame.TB_Gamestatus.getText());
    // With a file open, the game button converts the file as well as switching the mode.
    frame.TB_Gamestatus_actionPerformed(null);
    assertEquals(4, NibleMainFrame.Activemode);
    assertEquals(4, NibleMainFrame.datafile.game);
    assertEquals("Oblivion", frame.TB_Gamestatus.getText());
    // Undo takes the conversion back and returns the mode to Morrowind.
    frame.TB_Undo_actionPerformed(null);
    assertEquals(3, NibleMainFrame.Activemode);
    // With no file open, the button only toggles the mode, in both directions.
    frame.closefile();
    frame.TB_Gamestatus_actionPerformed(null);
    assertEquals(4, NibleMainFrame.Activemode);
    assertEquals("Oblivion", frame.TB_Gamestatus.getText());
    frame.TB_Gamestatus_actionPerformed(null);
    assertEquals(3, NibleMainFrame.Activemode);
  }

  @Test
  public void undoTakesBackAConversionTheFileCannotBeSavedIn() throws Exception
  {
    frame.openfile(copy("ob_static.nif"));
    // A byte snapshot, so that undo can be checked as an exact restore.
    byte[] original = NibleMainFrame.datafile.GetBytes();
    frame.TB_Gamestatus_actionPerformed(null);
    assertEquals(3, NibleMainFrame.datafile.game);
    frame.TB_Undo_actionPerformed(null);
    assertEquals(4, NibleMainFrame.Activemode);
    assertArrayEquals(original, NibleMainFrame.datafile.GetBytes());
    frame.TB_Redo_actionPerformed(null);
    assertEquals(3, NibleMainFrame.datafile.game);
  }

  @Test
  public void undoAndRedoEveryChangeUnlessRecordingIsOff() throws Exception
  {
    frame.openfile(mw);
    byte[] original = NibleMainFrame.datafile.GetBytes();
    select(2);
    NibleMainFrame.datafile.SetFloatValue(2, "Scale", 3f);
    // blockGUIupdate follows the direct change to datafile, and the undo after it restores the
    // original bytes.
    frame.blockGUIupdate();
    frame.TB_Undo_actionPerformed(null);
    assertArrayEquals(original, NibleMainFrame.datafile.GetBytes());
    frame.TB_Redo_actionPerformed(null);
    assertEquals(3f, NibleMainFrame.datafile.GetFloatValue(2, "Scale"), 0);
    frame.jMenuOptionsUndo.setSelected(false);
    // setSelected does not fire the menu item's handler, so it is called by hand to turn recording
    // off.
    frame.jMenuOptionsUndo_actionPerformed(null);
    NibleMainFrame.datafile.SetFloatValue(2, "Scale", 4f);
    frame.blockGUIupdate();
    frame.TB_Undo_actionPerformed(null);
    // With recording off, undo leaves the last change in place.
    assertEquals(4f, NibleMainFrame.datafile.GetFloatValue(2, "Scale"), 0);
  }

  @Test
  public void copyAndPasteAShapeUnderAnotherNode() throws Exception
  {
    frame.openfile(mw);
    select(2);
    frame.TB_Copy_actionPerformed(null);
    select(17);
    frame.TB_Paste_actionPerformed(null);
    assertEquals(21, frame.selectedblock);
    frame.savefile(mw);
    NIFfile file = reopen(mw);
    // Six blocks are added: the shape at 21, its three properties at 22 to 24, its data at 25 and
    // its texture source at 26, so 21 + 6 = 27.
    assertEquals(27, file.getblockcount());
    assertArrayEquals(new int[] {21}, file.GetBlock(17).getints("Children"));
    assertEquals("Box", file.getBlockname(21));
    assertArrayEquals(new int[] {22, 23, 24}, file.GetBlock(21).getints("Properties"));
    assertEquals(25, file.GetIntValue(21, "Data"));
    assertEquals(26, file.GetIntValue(22, "Base Texture Source"));
    // a node cannot go under a property
    select(24);
    frame.TB_Paste_actionPerformed(null);
    assertEquals(27, NibleMainFrame.datafile.getblockcount());
  }

  @Test
  public void gamePathsAndMenuTextsAreKeptBetweenRuns() throws Exception
  {
    File game = tmp.newFolder("Oblivion");
    Pathconfig dialog = new Pathconfig(frame);
    dialog.ObPath1_in.setText(game.getPath());
    // Each field's action handler stores its typed value.
    dialog.ObPath1_in_actionPerformed(null);
    dialog.ObMenu1_in.setText("OB main");
    dialog.ObMenu1_in_actionPerformed(null);
    frame.pathsconfigured();
    // The static values are overwritten, so the new frame can only get them back from the stored
    // settings.
    Folderset.Oblivioninstall1 = null;
    Folderset.jButton1.setText("Oblivion I");
    frame = new NibleMainFrame();
    assertEquals(game, Folderset.Oblivioninstall1);
    assertEquals("OB main", Folderset.jButton1.getText());
    assertTrue(frame.settings.containsKey(NibleMainFrame.SKELETONKEY));
    // a path emptied in the dialog takes its folder button away
    dialog = new Pathconfig(frame);
    dialog.ObPath1_in.setText("");
    dialog.ObPath1_in_actionPerformed(null);
    frame.pathsconfigured();
    assertEquals(null, Folderset.Oblivioninstall1);
    assertFalse(Folderset.jButton1.isVisible());
    // typed without Enter, then OK: stored as well; an empty menu text leaves its button's text
    dialog = new Pathconfig(frame);
    // actualizeFields loads the stored values into the dialog's fields before any typing.
    dialog.actualizeFields();
    dialog.MwPath1_in.setText(game.getPath());
    dialog.AdMenu1_in.setText("Mods");
    dialog.OK_button.doClick();
    assertEquals(game, Folderset.Morrowindinstall1);
    // No menu text was typed for this button, so it keeps its default text.
    assertEquals("Morrowind I", Folderset.jButton4.getText());
    assertEquals("Mods", Folderset.jButton7.getText());
  }

  @Test
  public void helpShowsQuestionsAndTheWikiAddress() throws Exception
  {
    frame.TB_Help_actionPerformed(null);
    assertTrue(frame.faqwindow.isShowing());
    List<QABlock> blocks = new ArrayList<QABlock>();
    collect(frame.faqwindow.getContentPane(), QABlock.class, blocks);
    assertEquals(NibleMainFrame.FAQ.length, blocks.size());
    // The wiki item is checked only where Desktop browsing is unsupported; there the test expects
    // the address in the status bar.
    if (!java.awt.Desktop.isDesktopSupported() || !java.awt.Desktop.getDesktop().isSupported(java.awt.Desktop.Action.BROWSE)) {
      frame.jMenuHelpWikiDe_actionPerformed(null);
      assertTrue(NibleMainFrame.statusBar.getText().contains(NibleMainFrame.WIKI_DE));
    }
  }

  @Test
  public void statusTextAndInputLockForLongWork() throws Exception
  {
    frame.setVisible(true);
    // run is called directly on the test thread. false disables the menu bar and the tree and
    // hides the toolbar; true undoes all three.
    new LockInput(false).run();
    assertFalse(frame.jMenuBar1.isEnabled());
    assertFalse(frame.jTree1.isEnabled());
    assertFalse(frame.jToolBar.isVisible());
    new UpdateStatusBar("Mirrored Data").run();
    assertEquals("Mirrored Data", NibleMainFrame.statusBar.getText());
    new LockInput(true).run();
    assertTrue(frame.jMenuBar1.isEnabled() && frame.jTree1.isEnabled() && frame.jToolBar.isVisible());
  }
}
