/*
 * Havok collision tests on the bundled ob_static.nif: each test starts from a fresh frame and a
 * freshly read file stored in the static NibleMainFrame.datafile. The tests drive the havok panels
 * and frame methods by calling their action handlers directly, without clicks. Most results are
 * checked on the file after MeshTestframe.reopen has saved it into tmp and read it back. The tests
 * address fixed block numbers in that file, for example 12 for the Box shape, 15 for a rigid body,
 * 16 for a list shape and 17 to 19 for its sub-shapes. count and vec read block types and vectors
 * back out.
 */
package ralbenia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Havok collision (Oblivion): the layouts, the panels' IDs and the frame's havok operations, each
 * checked in the saved and reopened file. Runs under xvfb-run (the frame is a window).
 */
public class HavokTest
{
  /**
   * Receives the saved copies that reopen writes, and is cleared after every test.
   */
  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();
  NibleMainFrame frame;
  NIFfile nif;

  @Before
  public void open() throws Exception
  {
    // The frame is built before the file is read, and datafile is then replaced in every @Before,
    // so no edits carry over from one test to the next.
    frame = new NibleMainFrame();
    nif = read(new File(getClass().getResource("/ob_static.nif").toURI()));
    NibleMainFrame.datafile = nif;
  }

  /**
   * The path is set first, and ReadFile then parses from it.
   */
  static NIFfile read(File f) throws Exception
  {
    NIFfile n = new NIFfile();
    n.SetFile(f);
    n.ReadFile();
    return n;
  }

  /** Saves the open file, checks it with nifdump.py where the tool is at hand, and reopens it. */
  NIFfile reopen() throws Exception
  {
    return MeshTestframe.reopen(tmp.getRoot());
  }

  /**
   * Linear scan over all blocks with an exact type-string match; returns 0 when the type is
   * absent.
   */
  static int count(NIFfile n, String type)
  {
    int c = 0;
    for (int i = 0; i < n.getblockcount(); i++) if (n.getBlocktypestring(i).equals(type)) c++;
    return c;
  }

  /**
   * Copies only the first three components into a new array, so longer vectors are cut to xyz and
   * the result does not share storage with the block.
   */
  static float[] vec(NIFfile n, int adress, String ID)
  {
    float[] v = n.GetVectValue(adress, ID).Getdata();
    return new float[] {v[0], v[1], v[2]};
  }

  @Test
  public void obStaticWritesBackByteIdentical() throws Exception
  {
    // Baseline: the unedited file must serialize back to exactly the bytes on disk.
    assertArrayEquals(Files.readAllBytes(nif.GetFile().toPath()), nif.GetBytes());
  }

  @Test(expected = IllegalArgumentException.class)
  public void havokTypesDoNotExistInMorrowind()
  {
    // With Activemode 3, the mode this test treats as Morrowind, create must throw; the finally
    // block restores mode 4 even when the expected exception escapes.
    NibleMainFrame.Activemode = 3;
    try {
      NIFblock.create("bhkRigidBody");
    }
    finally {
      NibleMainFrame.Activemode = 4;
    }
  }

  @Test
  public void createPrimitiveOnANodeWithoutCollision() throws Exception
  {
    // the root loses its collision through its "HavokCOs" link row, then gets a new box
    input_Linklist row = new input_Linklist("Collision:", "", "HavokCOs", true);
    // Before the edit, the root links three collision objects; writing -1 leaves the link row
    // showing "none".
    assertArrayEquals(new int[] {14, 23, 29}, nif.GetIntList("HavokCOs"));
    nif.SetIntValue(0, "HavokCOs", -1);
    row.linktoblock(0, false);
    assertEquals("none", row.jComboBox1.getSelectedItem());
    Havok_baseinsert_in panel = new Havok_baseinsert_in();
    panel.linktoblock(0, false);
    // Pressing the insert panel's button on the root builds the whole chain that follows:
    // collision object, then body, then box shape.
    panel.jButton1_actionPerformed(null);
    NIFfile n = reopen();
    int co = n.GetIntValue(0, "HavokCOs");
    assertEquals("bhkCollisionObject", n.getBlocktypestring(co));
    // The collision object must point back at the root through Target.
    assertEquals(0, n.GetBlock(co).getint("Target"));
    int body = n.GetBlock(co).getint("Body");
    int box = n.GetBlock(body).getint("Shape");
    assertEquals("bhkBoxShape", n.getBlocktypestring(box));
    // the cubes "Rock" at the origin and "Box" moved by (2,0,0): x -0.5..2.5, y and z -0.5..0.5,
    // in havok units (a seventh); the body moves the box onto their centre
    assertArrayEquals(new float[] {1.5f / NibleMainFrame.HAVOKSCALE, 0.5f / NibleMainFrame.HAVOKSCALE,
        0.5f / NibleMainFrame.HAVOKSCALE}, vec(n, box, "Dimensions"), 1e-5f);
    // Worked centre: x spans -0.5 to 2.5, so the half-width is 1.5 and the centre is 1; both are
    // divided by HAVOKSCALE.
    assertEquals("bhkRigidBodyT", n.getBlocktypestring(body));
    assertEquals(1f / NibleMainFrame.HAVOKSCALE, vec(n, body, "Translation")[0], 1e-5f);
  }

  @Test
  public void createFromShapeBuildsStripsCollisionAndCancelChangesNothing() throws Exception
  {
    nif.SetIntValue(0, "HavokCOs", -1);
    InBox_Shapeselect dialog = new InBox_Shapeselect(frame, "Select Shape", "Shape: ");
    assertEquals("12: NiTriShape (Box)", dialog.jComboBox1.getItemAt(1));
    // Cancelling the selection dialog must make hvk_stripsfromselection add no blocks.
    dialog.Butt_Cancel_actionPerformed(null);
    int blocks = nif.getblockcount();
    frame.hvk_stripsfromselection(0);
    assertEquals(blocks, nif.getblockcount());

    dialog = new InBox_Shapeselect(frame, "Select Shape", "Shape: ");
    dialog.jComboBox1.setSelectedIndex(1);
    // OK with index 1 (block 12, Box) makes the following call build strips from that shape.
    dialog.Butt_OK.doClick();
    frame.hvk_stripsfromselection(0);
    NIFfile n = reopen();
    int body = n.GetBlock(n.GetIntValue(0, "HavokCOs")).getint("Body");
    NIFblock shape = n.GetBlock(n.GetBlock(body).getint("Shape"));
    assertEquals("bhkNiTriStripsShape", shape.getblocktypeID());
    NIFblock data = n.GetBlock(shape.getints("Strips Data")[0]);
    // The 8 cube corners and 12 triangles come through, each triangle as its own strip: 12 lengths
    // times 3 points gives 36.
    assertEquals(8, data.GetPoints().Getsize());
    assertEquals(12, data.getint("Num Triangles"));
    assertEquals(12, data.getints("Strip Lengths").length);
    assertEquals(36, data.getints("Points").length);
    // Neither colours nor UVs are copied into the collision data.
    assertEquals(0, data.getint("Has Vertex Colors"));
    assertFalse(data.getBoolValue("hasUV"));
    // the shape's translation (2,0,0) is taken into the root's space
    assertEquals(1.5f, data.GetPoints().GetElement(0).GetElement(0), 1e-5f);
    // the source shape keeps its colours
    assertEquals(1, n.GetBlock(n.GetBlock(12).getint("Data")).getint("Has Vertex Colors"));
  }

  @Test
  public void createFromShapeOutsideTheNodeTakesItIntoTheNodesSpace() throws Exception
  {
    frame.selectedblock = 0;
    // InsertNode appends the new node as the last block under the selected block 0.
    frame.InsertNode();
    int node = nif.getblockcount() - 1;
    nif.GetBlock(node).set("Translation", new Vectorxf(new float[] {0f, 0f, 5f}));
    InBox_Shapeselect dialog = new InBox_Shapeselect(frame, "Select Shape", "Shape: ");
    dialog.jComboBox1.setSelectedIndex(1);
    dialog.Butt_OK.doClick();
    frame.hvk_stripsfromselection(node);
    NIFfile n = reopen();
    int body = n.GetBlock(n.GetIntValue(node, "HavokCOs")).getint("Body");
    NIFblock shape = n.GetBlock(n.GetBlock(body).getint("Shape"));
    NIFblock data = n.GetBlock(shape.getints("Strips Data")[0]);
    // Box's corner (-0.5,-0.5,-0.5) moved by its (2,0,0) and back by the node's (0,0,5)
    assertArrayEquals(new float[] {1.5f, -0.5f, -5.5f}, data.GetPoints().GetElement(0).Getdata(), 1e-5f);
  }

  /** The shape panel's wrap and replace row, as the property area shows it now */
  input_hvkwrap_ops wrapops()
  {
    // Collects the wrap panels shown in the property area and returns the first; it throws if none
    // is shown. It is called anew after each rebuild because blockGUIupdate replaces the panel.
    java.util.List<input_hvkwrap_ops> list = new java.util.ArrayList<input_hvkwrap_ops>();
    NibleMainFrameTest.collect(frame.PropertyArea.Container, input_hvkwrap_ops.class, list);
    return list.get(0);
  }

  @Test
  public void replaceComboShowsTheShapeThatReplaceMakes() throws Exception
  {
    // each choice rebuilds the panel; the new one shows it, on this shape and on others
    frame.selectedblock = 17;
    frame.blockGUIupdate();
    // Index 1 is expected to be "Sphere Shape", and the rebuilt panel must keep showing it.
    wrapops().insertselect.jComboBox1.setSelectedIndex(1);
    assertEquals("Sphere Shape", wrapops().insertselect.jComboBox1.getSelectedItem());
    // The choice carries over when a different shape, block 18, is selected.
    frame.selectedblock = 18;
    frame.blockGUIupdate();
    assertEquals("Sphere Shape", wrapops().insertselect.jComboBox1.getSelectedItem());
    frame.selectedblock = 17;
    frame.blockGUIupdate();
    // Replace on block 17 must put a sphere in place of the first child of list 16.
    wrapops().jButton3_actionPerformed(null);
    NIFfile n = reopen();
    assertEquals("bhkSphereShape", n.getBlocktypestring(n.GetIntArrayValue(16, "Childlist")[0]));
  }

  @Test
  public void wrapInListAndTransformThenReplaceWithCapsule() throws Exception
  {
    // A single panel is relinked to each block in turn: jButton1 wraps 17 in a list (child 0 of
    // 16), and jButton2 wraps 18 in a transform (child 1).
    input_hvkwrap_ops ops = new input_hvkwrap_ops();
    ops.linktoblock(17, false);
    ops.jButton1_actionPerformed(null);
    int list = nif.GetIntArrayValue(16, "Childlist")[0];
    ops.linktoblock(18, false);
    ops.jButton2_actionPerformed(null);
    int trans = nif.GetIntArrayValue(16, "Childlist")[1];
    // Index 2 picks the capsule, which then replaces box 17 inside its new list.
    ops.insertselect.jComboBox1.setSelectedIndex(2);
    ops.linktoblock(17, false);
    ops.jButton3_actionPerformed(null);
    NIFfile n = reopen();
    // the replaced box (block 17) is gone, so the new blocks moved down by one
    assertEquals("bhkListShape", n.getBlocktypestring(list - 1));
    int capsule = n.GetIntArrayValue(list - 1, "Childlist")[0];
    assertEquals("bhkCapsuleShape", n.getBlocktypestring(capsule));
    assertEquals(0, count(n, "bhkBoxShape"));
    assertEquals("bhkTransformShape", n.getBlocktypestring(trans - 1));
    // The transform wraps the old block 18, which becomes 17 once the box is removed (18 - 1).
    assertEquals(17, n.GetBlock(trans - 1).getint("Shape"));
    // A new transform wrapper starts at zero translation and unit scale.
    assertArrayEquals(new float[] {0, 0, 0}, vec(n, trans - 1, "hvk_trans"), 0f);
    assertArrayEquals(new float[] {1, 1, 1}, vec(n, trans - 1, "hvk_scale"), 0f);
  }

  @Test
  public void listShapeAddAndDeleteMembers() throws Exception
  {
    input_listshape panel = new input_listshape();
    panel.linktoblock(16, false);
    // Adds a member using choice 1, then relinks so that the member combo is rebuilt and lists 5
    // entries.
    panel.insertselect.jComboBox1.setSelectedIndex(1);
    panel.jButton1_actionPerformed(null);
    panel.linktoblock(16, false);
    assertEquals(5, panel.jComboBox1.getItemCount());
    // Deletes member 0; afterwards no box shape is left anywhere in the file.
    panel.jComboBox1.setSelectedIndex(0);
    panel.jButton2_actionPerformed(null);
    // as Remunlinked does: drop what the roots no longer reach
    boolean[] reached = nif.reachable();
    boolean[] remove = new boolean[reached.length];
    for (int i = 0; i < reached.length; i++) remove[i] = !reached[i];
    nif.removeblocks(remove);
    NIFfile n = reopen();
    // The list is reached through block 15's Shape link rather than number 16, since removeblocks
    // can renumber blocks.
    int[] members = n.GetIntArrayValue(n.GetBlock(15).getint("Shape"), "Childlist");
    assertEquals(4, members.length);
    assertEquals("bhkSphereShape", n.getBlocktypestring(members[3]));
    assertEquals(0, count(n, "bhkBoxShape"));

    // With Sub Shapes emptied, Delete has nothing to act on and must leave the block count
    // unchanged.
    nif.GetBlock(16).set("Sub Shapes", new int[0]);
    panel.linktoblock(16, false);
    int blocks = nif.getblockcount();
    panel.jButton2_actionPerformed(null);
    assertEquals("Delete on an empty list changes nothing", blocks, nif.getblockcount());
  }

  @Test
  public void rigidBodyAndCapsuleValuesSurviveReopen() throws Exception
  {
    input_rigidbodyprops body = new input_rigidbodyprops();
    body.linktoblock(15, false);
    // Each value is committed through its field's action handler: mass 10, layer choice 4, centre
    // z 0.5, capsule radius 0.5 and second point x 1.
    body.Massinput.Inputfield.setText("10");
    body.Massinput.Inputfield_actionPerformed(null);
    body.Havokboxcolor.jComboBox1.setSelectedIndex(4);
    body.inputCenter.jTextField3.setText("0.5");
    body.inputCenter.jTextField3_actionPerformed(null);
    input_hvkcapsule capsule = new input_hvkcapsule();
    capsule.linktoblock(18, false);
    capsule.radius.Inputfield.setText("0.5");
    capsule.radius.Inputfield_actionPerformed(null);
    capsule.secondpoint.jTextField1.setText("1");
    capsule.secondpoint.jTextField1_actionPerformed(null);
    // Both the local and the static reference move to the reopened file, so the new panels read
    // the saved values.
    NibleMainFrame.datafile = nif = reopen();
    body = new input_rigidbodyprops();
    body.linktoblock(15, false);
    assertEquals("10.0", body.Massinput.Inputfield.getText());
    // Layer choice 4 shows as "Clutter (light blue)" and is stored as Info Layer 4.
    assertEquals("Clutter (light blue)", body.Havokboxcolor.jComboBox1.getSelectedItem());
    assertEquals("0.5", body.inputCenter.jTextField3.getText());
    assertEquals(4, nif.GetBlock(15).getint("Info Layer"));
    capsule = new input_hvkcapsule();
    capsule.linktoblock(18, false);
    assertEquals("0.5", capsule.radius.Inputfield.getText());
    // Setting the radius is expected to also write "Radius 2".
    assertEquals(0.5f, nif.GetBlock(18).getfloat("Radius 2"), 0f);
    // Only x was typed; y and z read back as 0 and 0.5.
    assertArrayEquals(new float[] {1, 0, 0.5f}, vec(nif, 18, "hvk_Capsuleend2"), 0f);
  }

  @Test
  public void transformShapeScaleOnRotationReadsBackAsSet() throws Exception
  {
    input_transformshape panel = new input_transformshape();
    panel.linktoblock(19, false);
    // Sets translation z to 5, rotation z to 90 and scale y to 2; the scale must read back
    // unchanged after the rotation.
    panel.intrans.jTextField3.setText("5");
    panel.intrans.jTextField3_actionPerformed(null);
    panel.inrot.jTextField3.setText("90");
    panel.inrot.jTextField3_actionPerformed(null);
    panel.inscale.jTextField2.setText("2");
    panel.inscale.jTextField2_actionPerformed(null);
    NibleMainFrame.datafile = nif = reopen();
    assertArrayEquals(new float[] {1.5f, 0, 5}, vec(nif, 19, "hvk_trans"), 1e-6f);
    // Rotation is compared with a wider tolerance, 0.011 degrees, than translation and scale.
    assertArrayEquals(new float[] {0, 0, 90}, vec(nif, 19, "hvk_rot"), 0.011f);
    assertArrayEquals(new float[] {1, 2, 1}, vec(nif, 19, "hvk_scale"), 1e-5f);
  }
}
