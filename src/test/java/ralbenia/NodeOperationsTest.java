/*
 * Runs node editing, tree clean-up, merging, the Tools menu, game conversion and library
 * operations by calling the main window's methods directly. All tests share one frame, built once
 * on the event thread. open puts a freshly read fixture into the static datafile and clears the
 * selection, so each test starts from an unedited file. reopen writes the edited file to a
 * temporary file, reads it back, and sets Activemode to the game of the file just written. Most
 * checks compare block counts, child lists and links in the reopened copy.
 */
package ralbenia;

import static org.junit.Assert.*;

import java.awt.Window;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The node, tree, merge, tools and library operations of the main window, run through its methods
 * on mw_static.nif (Morrowind) and skeleton.nif (Oblivion), checked in the saved and reopened file.
 */
public class NodeOperationsTest
{
  static NibleMainFrame frame;
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  @BeforeClass
  public static void makeframe() throws Exception
  {
    // Swing components are constructed on the event thread; invokeAndWait blocks until the frame
    // exists.
    SwingUtilities.invokeAndWait(() -> frame = new NibleMainFrame());
  }

  File fixture(String name) throws Exception
  {
    return new File(getClass().getResource("/" + name).toURI());
  }

  NIFfile open(String name) throws Exception
  {
    NIFfile f = new NIFfile();
    f.SetFile(fixture(name));
    f.ReadFile();
    // The file is set straight into the static field rather than through openfile.
    NibleMainFrame.datafile = f;
    // -1 clears any selection left over from an earlier test.
    frame.selectedblock = -1;
    return f;
  }

  NIFfile reopen() throws Exception
  {
    File out = tmp.newFile();
    NibleMainFrame.datafile.WriteFile(out);
    NIFfile f = new NIFfile();
    f.SetFile(out);
    f.ReadFile();
    // Keeps the static mode in step with the file just written, which a conversion may have
    // changed.
    NibleMainFrame.Activemode = NibleMainFrame.datafile.game;
    return f;
  }

  static int[] children(NIFfile f, int block)
  {
    return f.GetBlock(block).getints("Children");
  }

  @Test
  public void insertNodeAddsBlankLastChild() throws Exception
  {
    open("mw_static.nif");
    frame.selectedblock = 0;
    frame.InsertNode();
    NIFfile f = reopen();
    assertEquals(22, f.getblockcount());
    // The new node takes index 21, the old block count, and is appended as the root's last child.
    assertArrayEquals(new int[] {2, 8, 14, 17, 18, 19, 21}, children(f, 0));
    assertEquals("NiNode", f.getBlocktypestring(21));
  }

  @Test
  public void isolateKeepsOnlyTheSubtree() throws Exception
  {
    open("mw_static.nif");
    frame.selectedblock = 14;
    frame.IsolateNode();
    // The isolated subtree's top node becomes block 0 and the only root.
    assertEquals(0, frame.selectedblock);
    NIFfile f = reopen();
    assertEquals(3, f.getblockcount());
    assertArrayEquals(new int[] {0}, f.roots);
    assertEquals("RootCollisionNode", f.getBlocktypestring(0));
    assertEquals("Tri Collision 0", f.getBlockname(children(f, 0)[0]));
  }

  @Test
  public void detachLeavesTheBlockUnlinked() throws Exception
  {
    open("mw_static.nif");
    frame.selectedblock = 2;
    frame.CutNodeLink();
    assertEquals(0, frame.selectedblock);
    NIFfile f = reopen();
    assertEquals(21, f.getblockcount());
    assertArrayEquals(new int[] {8, 14, 17, 18, 19}, children(f, 0));
    // The block stays in the file, 21 blocks in all, but no longer has a parent.
    assertEquals(-1, f.getparent(2));
  }

  @Test
  public void moveUpHangsTheBlockBelowItsGrandparent() throws Exception
  {
    open("mw_static.nif");
    frame.selectedblock = 15;
    frame.MoveUp();
    NIFfile f = reopen();
    assertArrayEquals(new int[] {2, 8, 14, 17, 18, 19, 15}, children(f, 0));
    // Block 15 was block 14's only child, so 14 is left with none.
    assertEquals(0, children(f, 14).length);
  }

  @Test
  public void nodeTypesChangeAndBack() throws Exception
  {
    open("mw_static.nif");
    frame.selectedblock = 17;
    frame.Node2Bilboard();
    assertEquals("NiNode", NibleMainFrame.datafile.getBlocktypestring(17));
    frame.Buttonmakebillboard_actionPerformed(null);
    frame.selectedblock = 18;
    frame.makeBSanim();
    // Both calls act on block 18; the saved file shows it as a RootCollisionNode that keeps the
    // name "Anim".
    frame.makecol();
    input_Insertbuttons buttons = new input_Insertbuttons();
    frame.setupInsertbuttons(buttons, 18);
    assertEquals("to Normal Node", buttons.jButtonroot.getText());
    assertFalse(buttons.jButton7.isVisible());
    NIFfile f = reopen();
    assertEquals(21, f.getblockcount());
    assertEquals("NiBillboardNode", f.getBlocktypestring(17));
    assertEquals("RootCollisionNode", f.getBlocktypestring(18));
    assertEquals("Anim", f.getBlockname(18));
    assertArrayEquals(new int[] {2, 8, 14, 17, 18, 19}, children(f, 0));
  }

  @Test
  public void morrowindNodeTypesAreNotOfferedInOblivion() throws Exception
  {
    open("skeleton.nif");
    input_Insertbuttons buttons = new input_Insertbuttons();
    frame.setupInsertbuttons(buttons, 1);
    assertEquals("to Billboard Node", buttons.jButton6.getText());
    assertFalse(buttons.jButtonroot.isVisible());
    assertFalse(buttons.jButton7.isVisible());
    frame.selectedblock = 1;
    // In Oblivion, makecol and makeBSanim leave the node type unchanged.
    frame.makecol();
    frame.makeBSanim();
    assertEquals("NiNode", NibleMainFrame.datafile.getBlocktypestring(1));
  }

  @Test
  public void removeUnlinkedDropsDetachedBranch() throws Exception
  {
    open("mw_static.nif");
    frame.selectedblock = 14;
    frame.CutNodeLink();
    // Block 14's subtree is three blocks (see isolateKeepsOnlyTheSubtree), so 21 - 3 = 18 remain.
    // Later blocks move down by three: 17, 18 and 19 become 14, 15 and 16.
    frame.TB_Removeunlinked_actionPerformed(null);
    NIFfile f = reopen();
    assertEquals(18, f.getblockcount());
    assertArrayEquals(new int[] {2, 8, 14, 15, 16}, children(f, 0));
    assertEquals("Billboard", f.getBlockname(14));
  }

  @Test
  public void removeUnlinkedKeepsTextureSourceStillUsed() throws Exception
  {
    open("mw_static.nif");
    frame.selectedblock = 2;
    frame.CutNodeLink();
    // Five blocks go (21 to 16), but the texture source survives because another shape still links
    // it.
    frame.Remunlinked();
    NIFfile f = reopen();
    assertEquals(16, f.getblockcount());
    int strip = children(f, 0)[0];
    int texturing = f.GetBlock(strip).getints("Properties")[0];
    int source = f.GetBlock(texturing).getint("Base Texture Source");
    assertEquals("textures\\test\\box.dds", f.GetBlock(source).getstring("File Name"));
  }

  @Test
  public void mergeAppendsFileBelowNode() throws Exception
  {
    open("mw_static.nif");
    // The merged file's 21 blocks are appended as 21 to 41. Links inside them are shifted by 21:
    // block 23 is the file's block 2, and its Data link 28 is block 7.
    frame.Mergefile(fixture("mw_static.nif"), 17);
    NIFfile f = reopen();
    assertEquals(42, f.getblockcount());
    assertArrayEquals(new int[] {21}, children(f, 17));
    assertEquals("Scene Root", f.getBlockname(21));
    assertEquals(28, f.GetBlock(23).getint("Data"));
  }

  @Test
  public void mergeOfTheOtherGameIsRefused() throws Exception
  {
    open("mw_static.nif");
    frame.Mergefile(fixture("skeleton.nif"), 0);
    assertEquals(21, NibleMainFrame.datafile.getblockcount());
    assertEquals(3, NibleMainFrame.Activemode);
  }

  /** Runs Tools>Transform first-level children and does the given clicks in its dialog */
  void transformdialog(java.util.function.Consumer<Fulltransforminput> clicks) throws Exception
  {
    // invokeLater is used because the dialog may block its caller; the loop polls every 50 ms, at
    // most 200 times, about 10 seconds.
    SwingUtilities.invokeLater(() -> frame.jMenuItemToolsTransfirst_actionPerformed(null));
    Fulltransforminput dialog = null;
    for (int i = 0; i < 200 && dialog == null; i++) {
      Thread.sleep(50);
      for (Window w : Window.getWindows())
        if (w instanceof Fulltransforminput && w.isVisible()) dialog = (Fulltransforminput) w;
    }
    assertNotNull(dialog);
    Fulltransforminput d = dialog;
    SwingUtilities.invokeAndWait(() -> clicks.accept(d));
    // Waits until events queued by the clicks have run.
    SwingUtilities.invokeAndWait(() -> { });
  }

  @Test
  public void transformFirstLevelChildrenOkAndCancel() throws Exception
  {
    open("mw_static.nif");
    byte[] before = NibleMainFrame.datafile.GetBytes();
    // Cancel must leave the file byte for byte as it was.
    transformdialog(d -> d.Butt_Cancel.doClick());
    assertArrayEquals(before, NibleMainFrame.datafile.GetBytes());
    transformdialog(d -> {
      d.jTextField1.setText("10");
      d.jTextField6.setText("90");
      d.Butt_OK.doClick();
    });
    NIFfile f = reopen();
    assertArrayEquals(new float[] {8, 1, 3}, ((Vectorxf) f.GetBlock(2).get("Translation")).Getdata(), 1e-5f);
    assertArrayEquals(new float[] {-1, 0, 0, 0, -1, 0, 0, 0, 1}, ((Vectorxf) f.GetBlock(2).get("Rotation")).Getdata(), 1e-5f);
  }

  @Test
  public void wrapForScalePutsOneNodeBelowRoot() throws Exception
  {
    open("mw_static.nif");
    frame.jMenuItemToolsWrapforscale_actionPerformed(null);
    NIFfile f = reopen();
    // A new node 21 becomes the root's only child and takes over all six former children.
    assertArrayEquals(new int[] {21}, children(f, 0));
    assertArrayEquals(new int[] {2, 8, 14, 17, 18, 19}, children(f, 21));
  }

  @Test
  public void flipAllFlipsEveryShapeAndTwiceGivesTheFileBack() throws Exception
  {
    open("mw_static.nif");
    byte[] before = Files.readAllBytes(fixture("mw_static.nif").toPath());
    Vectorxf t = NibleMainFrame.datafile.GetBlock(7).getfield("Triangles").GetElement(0);
    // The first triangle with its second and third corners swapped, as the flipped file must hold
    // it.
    float[] tri = {t.GetElement(0), t.GetElement(2), t.GetElement(1)};
    float nx = NibleMainFrame.datafile.GetBlock(7).getfield("Normals").GetElement(0).GetElement(0);
    frame.jMenuItemToolsFlipAll_actionPerformed(null);
    NIFfile f = reopen();
    assertArrayEquals(tri, f.GetBlock(7).getfield("Triangles").GetElement(0).Getdata(), 0f);
    assertEquals(-nx, f.GetBlock(7).getfield("Normals").GetElement(0).GetElement(0), 0f);
    assertArrayEquals(new int[] {0, 0, 1, 2, 3}, f.GetBlock(13).getints("Points"));
    assertEquals(3, f.GetBlock(13).getint("Num Triangles"));
    frame.jMenuItemToolsFlipAll_actionPerformed(null);
    // A second flip restores the original bytes.
    assertArrayEquals(before, NibleMainFrame.datafile.GetBytes());
  }

  @Test
  public void convertToOblivionAndBack() throws Exception
  {
    open("mw_static.nif");
    frame.TB_Convert_actionPerformed(null);
    assertEquals(4, NibleMainFrame.Activemode);
    assertTrue(NibleMainFrame.statusBar.getText().contains("RootCollisionNode, NiBSAnimationNode"));
    NIFfile f = reopen();
    assertEquals(4, f.game);
    assertEquals(21, f.getblockcount());
    // In Oblivion the single extra data link is kept as a one-entry list; converting back turns it
    // into a single link again.
    assertArrayEquals(new int[] {1}, f.GetBlock(0).getints("Extra Data List"));
    assertEquals("textures\\test\\box.dds", f.GetBlock(4).getstring("File Name"));
    frame.jMenuItemToolsConvert_actionPerformed(null);
    f = reopen();
    assertEquals(3, f.game);
    assertEquals(1, f.GetBlock(0).getint("Extra Data"));
    assertEquals(11, f.GetBlock(1).getint("Num Bytes"));
  }

  @Test
  public void convertLeavesBlocksTheTargetLacksUntilTheyAreRemoved() throws Exception
  {
    open("ob_static.nif");
    frame.TB_Convert_actionPerformed(null);
    assertEquals(3, NibleMainFrame.Activemode);
    assertTrue(NibleMainFrame.statusBar.getText().contains("bhkCollisionObject"));
    try {
      // Serialising fails while blocks that Morrowind lacks are still in the file.
      NibleMainFrame.datafile.GetBytes();
      fail("havok blocks cannot stand in a Morrowind file");
    }
    catch (IOException e) {
      assertTrue(e.getMessage().contains("bhkCollisionObject"));
    }
    // Morrowind nodes have no collision link, so Remove unlinked takes the havok blocks away
    frame.Remunlinked();
    NIFfile f = reopen();
    assertEquals(3, f.game);
    assertEquals("Rock", f.getBlockname(f.GetBlock(0).getints("Children")[0]));
  }

  @Test
  public void convertCarriesMorphDataBothWays() throws Exception
  {
    open("mw_anim.nif");
    frame.selectedblock = 21;
    // Isolating block 21 first leaves a small file with only its subtree to convert.
    frame.IsolateNode();
    frame.TB_Convert_actionPerformed(null);
    NIFfile f = reopen();
    assertEquals(4, f.game);
    assertEquals("NiMorphData", f.getBlocktypestring(2));
    assertEquals(2, f.GetBlock(2).getint("Num Morphs"));
    frame.TB_Convert_actionPerformed(null);
    f = reopen();
    assertEquals(3, f.game);
    assertEquals(4, f.getblockcount());
  }

  @Test
  public void convertSkinnedFileToMorrowindAndBack() throws Exception
  {
    NIF_skinpartition[] parts = (NIF_skinpartition[]) open("ob_skinned.nif").GetBlock(9).get("Partitions");
    // The raw partition bytes are kept so the round trip can be compared exactly.
    byte[] before = parts[0].ExportRaw();
    frame.TB_Convert_actionPerformed(null);
    NIFfile f = reopen();
    assertEquals(3, f.game);
    assertEquals(9, f.GetBlock(8).getint("Skin Partition"));
    NibleMainFrame.datafile = f;
    frame.TB_Convert_actionPerformed(null);
    f = reopen();
    assertEquals(4, f.game);
    // The Skin Partition link stays 9 while the shape moves from block 8 to block 10 between the
    // games.
    assertEquals(9, f.GetBlock(10).getint("Skin Partition"));
    assertArrayEquals(before, ((NIF_skinpartition[]) f.GetBlock(9).get("Partitions"))[0].ExportRaw());
  }

  @Test
  public void convertNamesControllersWhoseKeyDataOblivionCannotLink() throws Exception
  {
    open("mw_anim.nif");
    frame.selectedblock = 26;
    frame.CutNodeLink();
    // Cutting block 26 and removing what is unlinked leaves controllers whose key data Oblivion
    // cannot link; the status bar names them by type and index.
    frame.Remunlinked();
    frame.TB_Convert_actionPerformed(null);
    assertTrue(NibleMainFrame.statusBar.getText().endsWith(
        "NiKeyframeController 3, NiVisController 5, NiAlphaController 16, NiMaterialColorController 18"));
    assertEquals(4, reopen().game);
  }

  @Test
  public void libraryExportShowsEntryThatInserts() throws Exception
  {
    // The library is placed in a temporary folder; the finally block clears the property again.
    System.setProperty("nible.library", tmp.newFolder().getPath());
    try {
      open("mw_static.nif");
      frame.selectedblock = 5;
      frame.jMenuLibraryExport_actionPerformed(null);
      assertTrue(new File(NibleMainFrame.libfolder(3, 2), "Mat.nif").isFile());
      assertEquals("Mat", frame.jMenuLibMwSprop.getItem(0).getText());
      frame.selectedblock = 15;
      // Clicking the new entry inserts the exported property under block 15.
      frame.jMenuLibMwSprop.getItem(0).doClick();
      NIFfile f = reopen();
      assertEquals(22, f.getblockcount());
      assertArrayEquals(new int[] {21}, f.GetBlock(15).getints("Properties"));
      assertEquals("Mat", f.getBlockname(21));
      // a library that cannot be written to: the export says so
      System.setProperty("nible.library", new File(tmp.newFile(), "library").getPath());
      frame.selectedblock = 5;
      // Earlier boxes are disposed, so shownmessage finds the one this export shows.
      for (Window w : Window.getWindows()) if (w instanceof MessageBox) w.dispose();
      NibleMainFrame.statusBar.setText("");
      frame.jMenuLibraryExport_actionPerformed(null);
      MessageBox box = NibleMainFrameTest.shownmessage();
      assertTrue(box.label1.getText().endsWith("The entry could not be written"));
      box.dispose();
      assertEquals("", NibleMainFrame.statusBar.getText());
    }
    finally {
      System.clearProperty("nible.library");
    }
  }

  @Test
  public void libraryPropertyTakesThePlaceOfOneOfItsTypeAndExtraDataJoinsTheChain() throws Exception
  {
    open("mw_static.nif");
    frame.buildLibrarymenus();
    frame.selectedblock = 2;
    frame.jMenuLibMwSprop_action(null, 1);
    frame.selectedblock = 0;
    frame.jMenuLibMwEdata_action(null, 1);
    NIFfile f = reopen();
    // The library property takes the place of the shape's property of the same type, so the list
    // keeps three entries.
    assertArrayEquals(new int[] {3, 5, 21}, f.GetBlock(2).getints("Properties"));
    assertEquals(4844, f.GetBlock(21).getint("Flags"));
    // The new extra data is chained after block 1 through its Next Extra Data link.
    assertEquals(22, f.GetBlock(1).getint("Next Extra Data"));
    assertEquals("NCO", f.GetBlock(22).getstring("String Data"));
  }
}
