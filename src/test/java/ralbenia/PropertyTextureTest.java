/*
 * Uses panels and frame actions to change texturing, alpha and texture-effect properties, texture
 * sources, and texture paths, then reads the saved file back. One MeshTestframe is built once for
 * the whole class. Before each test, mw_static.nif is loaded fresh and the frame's dialog handler
 * is cleared. The handler (frame.user) receives each modal dialog the frame opens and controls it
 * from inside, so the texture-manager test can click or close it. The count helper tallies a
 * block's properties by type for the alpha and texture-set tests.
 */
package ralbenia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import javax.swing.JFrame;
import javax.swing.filechooser.FileFilter;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Alpha and texture sets, the texture effect, texture slots and paths, the
 * texture manager, through the panels and frame methods that the user reaches. mw_static.nif:
 * shape 2 "Box" has properties 3 (texturing, base source 4), 5 (material) and 6 (alpha); shape 8
 * "Strip" has texturing property 9 that shares source 4; 19 is a NiTextureEffect (source 20) that
 * is a child and an effect of the root.
 */
public class PropertyTextureTest
{
  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  /**
   * Built once and shared by every test, so a test that changes its fields, such as the file
   * chooser, must not rely on a clean state.
   */
  static MeshTestframe frame;
  NIFfile file;

  @BeforeClass
  public static void makeframe()
  {
    frame = new MeshTestframe();
  }

  @Before
  public void open() throws Exception
  {
    file = MeshTestframe.load("mw_static.nif");
    // Each test starts with no dialog handler; only the texture-manager test sets one.
    frame.user = null;
  }

  /** The properties of the given type in the block's Properties */
  static int count(NIFfile f, int block, String type)
  {
    int n = 0;
    int[] properties = f.GetBlock(block).getints("Properties");
    // isa matches the class or a subclass: block 2's two remaining properties each count as
    // NiProperty.
    for (int i = 0; i < properties.length; i++) if (f.GetBlock(properties[i]).isa(type)) n++;
    return n;
  }

  @Test
  public void alphaIsAddedOnceAndDetached() throws Exception
  {
    input_Insertproperties panel = new input_Insertproperties();
    frame.selectedblock = 8;
    // Block 8 has no alpha, so it gets one. Block 2 already has alpha 6, which is replaced, so the
    // property count stays 3.
    panel.jButton6_actionPerformed(null);
    frame.selectedblock = 2;
    panel.jButton6_actionPerformed(null);
    int[] box = file.GetBlock(2).getints("Properties");
    assertEquals(3, box.length);
    assertFalse("the old alpha property is unlinked", box[0] == 6 || box[1] == 6 || box[2] == 6);
    // Detach removes the alpha from the selected block 2; block 8 keeps its own.
    panel.jButton7_actionPerformed(null);

    NIFfile saved = MeshTestframe.reopen(folder.getRoot());
    assertEquals(0, count(saved, 2, "NiAlphaProperty"));
    assertEquals(2, count(saved, 2, "NiProperty"));
    assertEquals(1, count(saved, 8, "NiAlphaProperty"));
  }

  @Test
  public void textureSetComesWithANewSourceAndIsDetached() throws Exception
  {
    input_Insertproperties panel = new input_Insertproperties();
    frame.selectedblock = 15;
    // Block 15 has no properties and gets a texturing property with a source of its own. Block 2
    // already has one, so it still has exactly one.
    panel.jButton8_actionPerformed(null);
    frame.selectedblock = 2;
    panel.jButton8_actionPerformed(null);
    assertEquals(1, count(file, 2, "NiTexturingProperty"));
    panel.jButton9_actionPerformed(null);

    NIFfile saved = MeshTestframe.reopen(folder.getRoot());
    assertEquals(0, count(saved, 2, "NiTexturingProperty"));
    int[] props = saved.GetBlock(15).getints("Properties");
    assertEquals(1, props.length);
    int source = saved.GetIntValue(props[0], "Base");
    assertEquals("NiSourceTexture", saved.getBlocktypestring(source));
    // The new source is the third in the list, and only one texturing property uses it.
    assertEquals(1, saved.GetTextureUsecounts()[2][1]);
  }

  @Test
  public void textureEffectLosesBothLinks() throws Exception
  {
    input_TEdetachspecial panel = new input_TEdetachspecial();
    panel.linktoblock(19, false);
    // Removes block 19 from both the root's Children and its Effects, leaving 19 with no parent.
    panel.jButton1_actionPerformed(null);

    NIFfile saved = MeshTestframe.reopen(folder.getRoot());
    assertArrayEquals(new int[] {2, 8, 14, 17, 18}, saved.GetBlock(0).getints("Children"));
    assertEquals(0, saved.GetBlock(0).getints("Effects").length);
    assertEquals(-1, saved.getparent(19));
  }

  @Test
  public void textureSlotsGetOwnAndGlowSources() throws Exception
  {
    assertArrayEquals(new int[] {4, 20}, file.GetTextureBlocks());
    // Source 4 is used twice, by properties 3 and 9, so splitting is offered.
    assertArrayEquals(new int[] {4, 2}, file.GetTextureUsecounts()[0]);
    input_texblock base = new input_texblock("Base");
    base.linktoblock(3, false);
    assertTrue("the shared source may be split", base.jButton1.isEnabled());
    // Splitting gives property 3 a new source, block 21, with the same path as source 4.
    base.jButton1_actionPerformed(null);
    int own = file.GetIntValue(3, "Base");
    assertEquals(21, own);
    assertEquals("textures\\test\\box.dds", file.GetStringValue(own, "Texpath"));
    base.linktoblock(3, false);
    assertFalse("no source is shared any more", base.jButton1.isEnabled());
    file.SetIntValue(9, "Base", own);
    // Once property 9 also points at 21, that source is shared again and splitting is offered once
    // more.
    base.linktoblock(9, false);
    assertTrue("the last of three sources is shared", base.jButton1.isEnabled());
    file.SetIntValue(9, "Base", 4);

    input_texblock glow = new input_texblock("Glow");
    glow.linktoblock(9, false);
    assertTrue(glow.jButton1.isEnabled());
    // The glow slot is split the same way, creating block 22.
    glow.jButton1_actionPerformed(null);
    assertEquals(22, file.GetIntValue(9, "Glow"));
    file.SetIntValue(9, "Glow", 20);
    file.InsertGlowTextureLink(3, 20);
    // Moves the glow link from 9 to 3; a missing glow link is saved as 0.
    file.DeleteGlowTexturelink(9);

    NIFfile saved = MeshTestframe.reopen(folder.getRoot());
    assertEquals(21, saved.GetIntValue(3, "Base"));
    assertEquals(20, saved.GetIntValue(3, "Glow"));
    assertEquals(4, saved.GetIntValue(9, "Base"));
    assertEquals(0, saved.GetIntValue(9, "Glow"));
  }

  @Test
  public void sourcePickedForAnEmptyBaseSlotBecomesTheBase() throws Exception
  {
    // Clears the base slot so that picking source 20 fills it.
    file.SetIntValue(9, "Base", -1);
    input_texblock base = new input_texblock("Base");
    base.linktoblock(9, false);
    // the list acts only on a choice the user makes, with the list focused
    JFrame window = new JFrame();
    window.add(base);
    window.pack();
    window.setVisible(true);
    try {
      base.jComboBox1.requestFocus();
      for (int i = 0; i < 50 && !base.jComboBox1.hasFocus(); i++) Thread.sleep(100);
      base.jComboBox1.setSelectedItem("20");
    }
    finally {
      window.dispose();
    }
    NIFfile saved = MeshTestframe.reopen(folder.getRoot());
    assertEquals(20, saved.GetIntValue(9, "Base"));
    assertEquals(0, saved.GetIntValue(9, "Glow"));
  }

  @Test
  public void texturePathIsCutWhenTypedAndTheChooserIsReadied() throws Exception
  {
    input_path path = new input_path("Texpath", "texture");
    path.linktoblock(4, true);
    path.jTextField1.setText("C:\\Games\\Morrowind\\Data Files\\Textures\\tx_a.dds");
    // Everything up to and including the Morrowind "Data Files\Textures\" part is cut off, leaving
    // only "tx_a.dds".
    path.jTextField1_actionPerformed(null);
    assertEquals("tx_a.dds", file.GetStringValue(4, "Texpath"));
    path.linktoblock(20, true);
    path.jTextField1.setText("/home/u/Oblivion/Data/Textures/clutter/cup.dds");
    // Losing focus stores the text as well. An Oblivion path keeps the part from "Textures/" on.
    path.jTextField1_focusLost(null);
    NIFfile saved = MeshTestframe.reopen(folder.getRoot());
    assertEquals("tx_a.dds", saved.GetStringValue(4, "File Name"));
    assertEquals("Textures/clutter/cup.dds", saved.GetStringValue(20, "File Name"));

    if (frame.Systemfolders == null) frame.Systemfolders = new Folderset(frame.FC_open, false);
    frame.PrepFCTextures();
    // Preparing twice and adding another Texturefilter still leaves exactly one of them among the
    // filters, and it is selected.
    frame.PrepFCTextures();
    frame.FC_open.addChoosableFileFilter(new Texturefilter());
    int filters = 0;
    FileFilter[] all = frame.FC_open.getChoosableFileFilters();
    for (int i = 0; i < all.length; i++) if (all[i] instanceof Texturefilter) filters++;
    assertEquals(1, filters);
    assertTrue(frame.FC_open.getFileFilter() instanceof Texturefilter);
    assertTrue(frame.Systemfolders.textures);
    java.io.File textures = new java.io.File(folder.getRoot(), "Oblivion/Data/Textures");
    assertTrue(textures.mkdirs());
    // Oblivioninstall1 is static, so it is cleared right after use. Given the Oblivion folder, the
    // button opens the chooser in its Data/Textures folder.
    Folderset.Oblivioninstall1 = textures.getParentFile().getParentFile();
    frame.Systemfolders.jButton1_actionPerformed(null);
    Folderset.Oblivioninstall1 = null;
    assertEquals(textures.getCanonicalFile(), frame.FC_open.getCurrentDirectory().getCanonicalFile());
  }

  @Test
  public void emptyOrWrongTextureNameIsStoredAsTyped() throws Exception
  {
    input_path path = new input_path("Texpath", "texture");
    path.linktoblock(4, true);
    path.jTextField1.setText("foo.png");
    path.jTextField1_actionPerformed(null);
    assertEquals("foo.png", file.GetStringValue(4, "Texpath"));
    path.jTextField1.setText("");
    path.jTextField1_actionPerformed(null);
    assertEquals("", MeshTestframe.reopen(folder.getRoot()).GetStringValue(4, "Texpath"));
  }

  @Test
  public void anEmbeddedTextureStaysSoWhenItsPathIsStoredUnchanged() throws Exception
  {
    file.GetBlock(20).setint("Use External", 0);
    input_path path = new input_path("Texpath", "texture");
    path.linktoblock(20, true);
    // Losing focus with the path unchanged, followed by the strip-path tool, keeps the texture
    // embedded (Use External 0).
    path.jTextField1_focusLost(null);
    frame.jMenuItemToolsStrippath_actionPerformed(null);
    assertEquals(0, MeshTestframe.reopen(folder.getRoot()).GetBlock(20).getint("Use External"));
    path.jTextField1.setText("env2.dds");
    // Storing a new name switches the texture to external.
    path.jTextField1_actionPerformed(null);
    assertEquals(1, file.GetBlock(20).getint("Use External"));
  }

  @Test
  public void cutPathShortensSlashPathsAndEndsOnOtherNames()
  {
    // Slash and backslash paths are cut the same way: Oblivion paths keep "Textures" and what
    // follows, Morrowind and plain "textures" paths keep only the file name.
    assertEquals("Textures/clutter/cup.dds", NifIO.CutPath("/home/u/Oblivion/Data/Textures/clutter/cup.dds"));
    assertEquals("tx_a.dds", NifIO.CutPath("/games/mw/Data Files/Textures/tx_a.dds"));
    assertEquals("a.dds", NifIO.CutPath("textures/a.dds"));
    // A path without a textures folder keeps only its file name.
    assertEquals("bar.tga", NifIO.CutPath("/tmp/bar.tga"));
    assertEquals("Textures\\clutter\\cup.dds", NifIO.CutPath("C:\\Games\\Oblivion\\Data\\Textures\\clutter\\cup.dds"));
    assertEquals("a.dds", NifIO.CutPath("textures\\a.dds"));
    // Text after ".dds" is dropped. "cup.Dds" does not match in its capitalisation and is left as
    // it is, and an empty string stays empty.
    assertEquals("cup.dds", NifIO.CutPath("cup.dds.bak"));
    assertEquals("cup.Dds", NifIO.CutPath("cup.Dds"));
    assertEquals("", NifIO.CutPath(""));
  }

  @Test
  public void textureManagerWritesBackOnDoneOnly() throws Exception
  {
    // The handler runs inside the modal texture window. It selects entry 1, which is source 20,
    // enters a new path and clicks Done, so the path is written back.
    frame.user = new MeshTestframe.User() {
      public void use(javax.swing.JDialog dialog)
      {
        Texturewindow window = (Texturewindow) dialog;
        assertEquals(2, window.listmodel.size());
        window.Texturelist.setSelectedIndex(1);
        window.Texturelist_mouseReleased(null);
        window.jTextField1.setText("textures\\new.dds");
        window.jTextField1_actionPerformed(null);
        window.actionPerformed(new ActionEvent(window.button1, 0, "Done"));
      }
    };
    frame.TB_Texturemanager_actionPerformed(null);
    assertEquals("textures\\new.dds", file.GetStringValue(20, "Texpath"));

    frame.user = new MeshTestframe.User() {
      public void use(javax.swing.JDialog dialog)
      {
        Texturewindow window = (Texturewindow) dialog;
        window.jTextField1.setText("textures\\lost.dds");
        window.jTextField1_actionPerformed(null);
        // Closing the window in place of Done discards the typed path, so source 4 keeps its old
        // one.
        window.dispatchEvent(new WindowEvent(window, WindowEvent.WINDOW_CLOSING));
      }
    };
    frame.jMenuItemToolsTexmanager_actionPerformed(null);
    assertEquals("textures\\test\\box.dds", file.GetStringValue(4, "Texpath"));
    // a path typed without Enter counts on Done as well
    frame.user = dialog -> {
      Texturewindow window = (Texturewindow) dialog;
      window.jTextField1.setText("textures\\typed.dds");
      // The path is typed without Enter; clicking the Done button still stores it.
      window.button1.doClick();
    };
    frame.TB_Texturemanager_actionPerformed(null);
    assertEquals("textures\\typed.dds", file.GetStringValue(4, "Texpath"));

    file.SetStringValue(4, "Texpath", "C:\\Morrowind\\Data Files\\Textures\\tx_a.dds");
    // The strip-path tool cuts both stored paths: the absolute path to "tx_a.dds" and
    // "textures\new.dds" to "new.dds".
    frame.jMenuItemToolsStrippath_actionPerformed(null);
    NIFfile saved = MeshTestframe.reopen(folder.getRoot());
    assertEquals("tx_a.dds", saved.GetStringValue(4, "Texpath"));
    assertEquals("new.dds", saved.GetStringValue(20, "Texpath"));
  }
}
