/*
 * Tests the mesh data panel, input_datafunctions, by linking it to a data block and calling its
 * button handlers directly. Dialogs opened by a handler are answered through frame.user, a
 * MeshTestframe.User callback that receives each JDialog and acts on it. Results are checked on
 * the live file or on the file after MeshTestframe.reopen has saved it to the temporary folder and
 * read it back. outward checks triangle winding geometrically, and point returns copies of
 * per-vertex data. A single frame is shared by the whole class, so each test reloads the file and
 * clears frame.user.
 */
package ralbenia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import javax.swing.JDialog;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The mesh data panel's functions and dialogs. mw_static.nif: data 7 is the
 * unit cube of shape 2 "Box" (translation 1,2,3, 90 degrees about Z; vertex bits x=1, y=2, z=4;
 * 12 outward triangles; colours and UVs); data 16 is the same cube without colours or UVs under
 * shape 15 in the RootCollisionNode.
 */
public class MeshDataTest
{
  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  static MeshTestframe frame;
  NIFfile file;
  input_datafunctions panel;

  @BeforeClass
  public static void makeframe()
  {
    frame = new MeshTestframe();
  }

  @Before
  public void open() throws Exception
  {
    file = MeshTestframe.load("mw_static.nif");
    frame.user = null;
    panel = new input_datafunctions();
    panel.linktoblock(7, false);
  }

  /**
   * clone keeps the returned array fixed when the block is edited later.
   */
  static float[] point(NIFfile f, int data, String field, int i)
  {
    return f.GetBlock(data).getfield(field).GetElement(i).Getdata().clone();
  }

  /** True when every triangle of the data faces away from the origin (the cube's center) */
  static boolean outward(NIFfile f, int data)
  {
    // For each triangle, n = (b-a)×(c-a) is dotted with a+b+c, three times the centroid; any
    // result at or below zero fails. For example, (0.5,-0.5,0.5), (0.5,0.5,0.5), (-0.5,0.5,0.5)
    // gives n = (0,0,1) and a sum z of 1.5, which is outward. An empty triangle list yields true.
    Vxf_field tris = f.GetBlock(data).GetTriangles();
    for (int i = 0; i < tris.Getsize(); i++) {
      float[] a = point(f, data, "Vertices", tris.GetElement(i).GetShortElement(0));
      float[] b = point(f, data, "Vertices", tris.GetElement(i).GetShortElement(1));
      float[] c = point(f, data, "Vertices", tris.GetElement(i).GetShortElement(2));
      float[] u = {b[0] - a[0], b[1] - a[1], b[2] - a[2]};
      float[] v = {c[0] - a[0], c[1] - a[1], c[2] - a[2]};
      float[] n = {u[1] * v[2] - u[2] * v[1], u[2] * v[0] - u[0] * v[2], u[0] * v[1] - u[1] * v[0]};
      if (n[0] * (a[0] + b[0] + c[0]) + n[1] * (a[1] + b[1] + c[1]) + n[2] * (a[2] + b[2] + c[2]) <= 0) return false;
    }
    return true;
  }

  @Test
  public void estimateMirrorAndFlipKeepTheCubeRight() throws Exception
  {
    // Snapshot used to prove that paired operations restore the exact bytes.
    byte[] original = file.GetBytes();
    // After zeroing, the estimate must give the unit cube's half-diagonal, √3/2 ≈ 0.866.
    file.SetFloatValue(7, "Meshradius", 0f);
    panel.radius.jButton1_actionPerformed(null);
    assertEquals(0.866f, file.GetFloatValue(7, "Meshradius"), 0.001f);

    // Vertex 7 (x, y and z bits all set) moves from (0.5,0.5,0.5) to z = -0.5. Its normal z
    // becomes -1/√3, and the winding stays outward, so the mirror also reverses triangle order.
    panel.Button_MirrorXY_actionPerformed(null);
    NIFfile saved = MeshTestframe.reopen(folder.getRoot());
    assertArrayEquals(new float[] {0.5f, 0.5f, -0.5f}, point(saved, 7, "Vertices", 7), 0f);
    assertEquals("the mirrored normal points outwards", -0.57735f, point(saved, 7, "Normals", 7)[2], 0.0001f);
    assertTrue(outward(saved, 7));
    // Each mirror applied twice must return the file byte for byte to the snapshot.
    panel.Button_MirrorXY_actionPerformed(null);
    panel.Button_MirrorYZ_actionPerformed(null);
    panel.Button_MirrorYZ_actionPerformed(null);
    assertArrayEquals(original, file.GetBytes());

    // Reversing the vertex order turns the triangles inward and negates the normals: x of normal 7
    // goes to -1/√3.
    panel.Button_RevVO_actionPerformed(null);
    assertFalse(outward(file, 7));
    assertEquals(-0.57735f, point(file, 7, "Normals", 7)[0], 0.0001f);
    panel.Button_RevVO_actionPerformed(null);
    assertArrayEquals(original, file.GetBytes());
  }

  @Test
  public void vertexColoursTurnGreyTintedOrGone() throws Exception
  {
    // Grey makes the three channels equal, 0.886 for vertex 3, with alpha 1.
    panel.Button_gray_actionPerformed(null);
    assertArrayEquals(new float[] {0.886f, 0.886f, 0.886f, 1f}, point(file, 7, "Vertex Colors", 3), 0.001f);
    // A null pickedcolor makes tint change nothing.
    frame.pickedcolor = null;
    panel.Button_tint_actionPerformed(null);
    assertArrayEquals(new float[] {0.886f, 0.886f, 0.886f, 1f}, point(file, 7, "Vertex Colors", 3), 0.001f);
    // Tinting with (1,0,0) multiplies each grey value channel by channel: red keeps 0.886 (vertex
    // 3) or 0.587 (vertex 2), and green and blue drop to 0.
    frame.pickedcolor = new float[] {1f, 0f, 0f};
    panel.Button_tint_actionPerformed(null);
    NIFfile saved = MeshTestframe.reopen(folder.getRoot());
    assertArrayEquals(new float[] {0.886f, 0f, 0f, 1f}, point(saved, 7, "Vertex Colors", 3), 0.001f);
    assertArrayEquals(new float[] {0.587f, 0f, 0f, 1f}, point(saved, 7, "Vertex Colors", 2), 0.001f);

    int size = file.GetBytes().length;
    panel.Button_remVert_actionPerformed(null);
    assertFalse(file.GetVcolPresent(7));
    saved = MeshTestframe.reopen(folder.getRoot());
    assertFalse(saved.GetVcolPresent(7));
    // Removing the colours drops 8 vertices × 4 floats × 4 bytes = 128 bytes.
    assertEquals(size - 8 * 16, saved.GetBytes().length);
  }

  @Test
  public void bakeMovesTheVerticesByTheOldTransform() throws Exception
  {
    panel.Buttonbake_actionPerformed(null);
    NIFfile saved = MeshTestframe.reopen(folder.getRoot());
    // Vertex 1 (-0.5... x bit set) is (0.5,-0.5,-0.5); rotating 90° about Z gives (0.5,0.5,-0.5),
    // and adding (1,2,3) gives (1.5,2.5,2.5). The normal turns the same way, and the shape's
    // transform is reset to identity.
    assertArrayEquals(new float[] {1.5f, 2.5f, 2.5f}, point(saved, 7, "Vertices", 1), 0.0001f);
    assertArrayEquals(new float[] {0.57735f, 0.57735f, -0.57735f}, point(saved, 7, "Normals", 1), 0.0001f);
    assertArrayEquals(new float[] {1f, 2f, 3f}, saved.GetVectValue(7, "DataCenter").Getdata(), 0.0001f);
    assertArrayEquals(new float[] {0f, 0f, 0f}, saved.GetVectValue(2, "Translation").Getdata(), 0f);
    assertArrayEquals(new float[] {1, 0, 0, 0, 1, 0, 0, 0, 1}, saved.GetVectValue(2, "Rotation").Getdata(), 0f);
  }

  @Test
  public void uvScaleTakesTwoFactorsAndCancelKeepsThem() throws Exception
  {
    frame.user = new MeshTestframe.User() {
      public void use(JDialog dialog)
      {
        // Factor 2 is committed with Enter; "abc" in the second field is abandoned on focus loss,
        // so the expected UV (2,1) reflects only the first factor.
        InboxTwoValues box = (InboxTwoValues) dialog;
        box.jTextField1.setText("2");
        box.jTextField1_actionPerformed(null);
        box.jTextField2.setText("abc");
        box.jTextField2_focusLost(null);
        box.actionPerformed(new ActionEvent(box.Butt_OK, 0, "OK"));
      }
    };
    panel.Button_scaleUV_actionPerformed(null);
    // after it, an untouched dialog (showing 1.0) and one closed after an edit scale no further
    frame.user = dialog -> ((InboxTwoValues) dialog).Butt_OK.doClick();
    panel.Button_scaleUV_actionPerformed(null);
    frame.user = dialog -> {
      InboxTwoValues box = (InboxTwoValues) dialog;
      box.jTextField1.setText("5");
      box.jTextField1_focusLost(null);
      box.dispatchEvent(new WindowEvent(box, WindowEvent.WINDOW_CLOSING));
    };
    panel.Button_scaleUV_actionPerformed(null);
    // A value entered and then cancelled must leave the UVs unchanged.
    frame.user = new MeshTestframe.User() {
      public void use(JDialog dialog)
      {
        InboxTwoValues box = (InboxTwoValues) dialog;
        box.jTextField1.setText("5");
        box.jTextField1_actionPerformed(null);
        box.Butt_Cancel_actionPerformed(null);
      }
    };
    panel.Button_scaleUV_actionPerformed(null);
    NIFfile saved = MeshTestframe.reopen(folder.getRoot());
    assertArrayEquals(new float[] {2f, 1f}, point(saved, 7, "UV Set 0", 1), 0f);
  }

  @Test
  public void nonUniformScaleStretchesZ() throws Exception
  {
    frame.user = new MeshTestframe.User() {
      public void use(JDialog dialog)
      {
        // Only the z factor is set, to 2, so vertex 7 becomes (0.5,0.5,1).
        InboxThreeValues box = (InboxThreeValues) dialog;
        box.jTextField3.setText("2");
        box.jTextField3_actionPerformed(null);
        box.actionPerformed(new ActionEvent(box.Butt_OK, 0, "OK"));
      }
    };
    panel.Button_NUscaling_actionPerformed(null);
    // after it, an untouched dialog (showing 1.0) and one closed after an edit scale no further
    frame.user = dialog -> ((InboxThreeValues) dialog).Butt_OK.doClick();
    panel.Button_NUscaling_actionPerformed(null);
    frame.user = dialog -> {
      InboxThreeValues box = (InboxThreeValues) dialog;
      box.jTextField1.setText("3");
      box.jTextField1_focusLost(null);
      box.dispatchEvent(new WindowEvent(box, WindowEvent.WINDOW_CLOSING));
    };
    panel.Button_NUscaling_actionPerformed(null);
    // Re-estimating the radius gives √(0.25+0.25+1) = √1.5, and positive scaling keeps the winding
    // outward.
    panel.radius.jButton1_actionPerformed(null);
    NIFfile saved = MeshTestframe.reopen(folder.getRoot());
    assertArrayEquals(new float[] {0.5f, 0.5f, 1f}, point(saved, 7, "Vertices", 7), 0f);
    assertEquals(Math.sqrt(1.5), saved.GetFloatValue(7, "Meshradius"), 0.0001);
    assertTrue(outward(saved, 7));
  }

  @Test
  public void colourTypedWithoutEnterCountsOnOk() throws Exception
  {
    // Red and blue start at 0.5 and come back as 127/255. Green, typed as 255 without pressing
    // Enter, must still count on OK and give 1.
    NibleMainFrame.coltransfer = new float[] {0.5f, 0.5f, 0.5f};
    NibleMainFrame.okpressed = false;
    Colordialog dialog = new Colordialog(frame);
    dialog.jTextField2.setText("255");
    dialog.OKbutton.doClick();
    assertTrue(NibleMainFrame.okpressed);
    assertArrayEquals(new float[] {127 / 255f, 1f, 127 / 255f}, NibleMainFrame.coltransfer, 1e-6f);
  }

  /** Deletes triangles of data 7 with the dialog set up by the given user; the triangles left */
  int deleted(MeshTestframe.User user) throws Exception
  {
    file = MeshTestframe.load("mw_static.nif");
    frame.user = user;
    panel.Button_deleteTriangles_actionPerformed(null);
    return MeshTestframe.reopen(folder.getRoot()).GetBlock(7).GetTriangles().Getsize();
  }

  @Test
  public void deleteTrianglesByThresholdOrQuadrant() throws Exception
  {
    // A one-element array lets the anonymous callback read a rule that the test changes between
    // calls.
    final int[] rule = {3};
    MeshTestframe.User top = new MeshTestframe.User() {
      public void use(JDialog dialog)
      {
        remtriangles_dialog d = (remtriangles_dialog) dialog;
        // Threshold on Z at 0: the default rule removes the top face's 2 triangles (12 to 10), and
        // jRadioButton2 also removes the 4 side triangles that have two top corners (12 to 6).
        d.treshtab.zaxis_actionPerformed(null);
        d.treshtab.jTextField1.setText("0");
        d.treshtab.jTextField1_actionPerformed(null);
        if (rule[0] == 2) d.jRadioButton2_actionPerformed(null);
        d.Button_OK_actionPerformed(null);
      }
    };
    assertEquals("the top face's 2 triangles", 10, deleted(top));
    rule[0] = 2;
    assertEquals("and the 4 side triangles with two top corners", 6, deleted(top));
    assertEquals("the corner +X+Y+Z is in 3 triangles", 9, deleted(new MeshTestframe.User() {
      public void use(JDialog dialog)
      {
        remtriangles_dialog d = (remtriangles_dialog) dialog;
        // The quadrant tab with +X+Y+Z removes the 3 triangles at corner 7.
        d.jTabbedPane1.setSelectedIndex(1);
        d.quadtab.pXpYpZ.setSelected(true);
        d.jRadioButton3_actionPerformed(null);
        d.Button_OK_actionPerformed(null);
      }
    }));
    assertEquals(12, deleted(new MeshTestframe.User() {
      public void use(JDialog dialog)
      {
        ((remtriangles_dialog) dialog).Button_cancel_actionPerformed(null);
      }
    }));
  }

  @Test
  public void thresholdBetweenUsesTheBoundsTheFieldsShow() throws Exception
  {
    // Z between 1 and -1, then the second field, still showing -1, set to 0: the top corners
    dtab_treshold tab = new remtriangles_dialog().treshtab;
    // Between 1 and -1 covers all eight corners; lowering the bound to 0 keeps only those with the
    // z bit set, indices 4 to 7.
    tab.zaxis_actionPerformed(null);
    tab.jRadioButton3_actionPerformed(null);
    tab.jTextField1.setText("1");
    tab.jTextField1_actionPerformed(null);
    tab.jTextField2.setText("-1");
    tab.jTextField2_actionPerformed(null);
    Vxf_field points = file.GetBlock(7).GetPoints();
    assertArrayEquals(new boolean[] {true, true, true, true, true, true, true, true}, tab.GetPointList(points));
    tab.jTextField2.setText("0");
    tab.jTextField2_actionPerformed(null);
    assertArrayEquals(new boolean[] {false, false, false, false, true, true, true, true}, tab.GetPointList(points));
  }

  @Test
  public void mergeCopiesTheChosenShapeAndTakesItOut() throws Exception
  {
    frame.user = new MeshTestframe.User() {
      public void use(JDialog dialog)
      {
        InBox_Shapeselect box = (InBox_Shapeselect) dialog;
        box.Butt_Cancel_actionPerformed(null);
      }
    };
    panel.Button_pointmerge_actionPerformed(null);
    assertEquals(8, file.GetBlock(7).GetPoints().Getsize());
    frame.user = new MeshTestframe.User() {
      public void use(JDialog dialog)
      {
        InBox_Shapeselect box = (InBox_Shapeselect) dialog;
        // The choices are shapes 2, 8 and 15; index 2 picks shape 15, the cube without colours or
        // UVs.
        assertArrayEquals(new int[] {2, 8, 15}, InBox_Shapeselect.shapelist);
        box.jComboBox1.setSelectedIndex(2);
        box.actionPerformed(new ActionEvent(box.Butt_OK, 0, "OK"));
      }
    };
    panel.Button_pointmerge_actionPerformed(null);
    NIFfile saved = MeshTestframe.reopen(folder.getRoot());
    NIFblock data = saved.GetBlock(7);
    // 8 + 8 points and 12 + 12 triangles. The merged points get zero UVs and white colours because
    // their source had neither, and the shape is removed from block 14's children.
    assertEquals(16, data.GetPoints().Getsize());
    assertEquals(24, data.GetTriangles().Getsize());
    assertArrayEquals(new float[] {0f, 0f}, point(saved, 7, "UV Set 0", 15), 0f);
    assertArrayEquals(new float[] {1f, 1f, 1f, 1f}, point(saved, 7, "Vertex Colors", 15), 0f);
    assertEquals(0, saved.GetBlock(14).getints("Children").length);
  }

  @Test
  public void mergeIntoTheMeshOfAHavokStripsShapeTakesPointsAndTriangles() throws Exception
  {
    file = MeshTestframe.load("ob_static.nif");
    // Relinks the panel from @Before to the strips data 32 of the newly loaded file; the merge
    // button must be visible for it.
    panel.linktoblock(32, false);
    assertTrue(panel.Button_pointmerge.isVisible());
    frame.user = new MeshTestframe.User() {
      public void use(JDialog dialog)
      {
        InBox_Shapeselect box = (InBox_Shapeselect) dialog;
        box.jComboBox1.setSelectedIndex(1);
        box.actionPerformed(new ActionEvent(box.Butt_OK, 0, "OK"));
      }
    };
    panel.Button_pointmerge_actionPerformed(null);
    NIFfile saved = MeshTestframe.reopen(folder.getRoot());
    NIFblock data = saved.GetBlock(32);
    // 4 quad points plus 8 cube points, and 2 + 12 triangles; the result carries no UVs or
    // colours, and the root is left with 3 children.
    assertEquals("the quad and the box's cube", 12, data.GetPoints().Getsize());
    assertEquals(14, data.GetTriangles().Getsize());
    assertFalse(data.getBoolValue("hasUV") || data.getBoolValue("hasVcol"));
    assertEquals(3, saved.GetBlock(0).getints("Children").length);
  }
}
