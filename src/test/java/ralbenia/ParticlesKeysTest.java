/*
 * Drives the main frame and the particle, gravity, key and texture-flipper editor panels on two
 * loaded test meshes, then checks the results in the file as saved and read back. The file is
 * loaded into the shared NibleMainFrame.datafile, and panels are bound to a block with
 * linktoblock. Edits go through each field's action handler, since setting a field's text alone
 * changes nothing in the file. Some tests write straight into the data with SetVectValue or
 * SetKeyarrayValue, either to set a colour the panel would get from a chooser or to clear a key
 * group. reopen() then saves, parses the file again and returns the new copy, so each assertion
 * after it checks what was written.
 */
package ralbenia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The frame's Morrowind particle and gravity fields with the particle designer, the
 * Oblivion particle panels, the key editors and the texture flippers, each checked in the saved
 * and reopened file.
 */
public class ParticlesKeysTest
{
  /**
   * Gives reopen() a fresh scratch folder for each test to save into.
   */
  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();
  /**
   * A new frame for each test, so panel state and the selected block do not carry over from
   * earlier tests.
   */
  NibleMainFrame frame;

  @Before
  public void setUp()
  {
    frame = new NibleMainFrame();
  }

  NIFfile load(String name) throws Exception
  {
    // Replaces the shared NibleMainFrame.datafile; the frame and every panel created afterwards
    // work on this file.
    return MeshTestframe.load(name);
  }

  /** Saves the edited file, checks it with the format dump where the tool is at hand, reads it again. */
  NIFfile reopen() throws Exception
  {
    return MeshTestframe.reopen(tmp.getRoot());
  }

  /**
   * Collects the time of each key in order, so a whole key array can be compared with
   * assertArrayEquals.
   */
  static float[] times(NIF_Key[] keys)
  {
    float[] t = new float[keys.length];
    for (int i = 0; i < keys.length; i++) t[i] = keys[i].gettime();
    return t;
  }

  /**
   * Gives each key's float value in order; used for float keys and for the flip controller's frame
   * indices.
   */
  static float[] values(NIF_Key[] keys)
  {
    float[] t = new float[keys.length];
    for (int i = 0; i < keys.length; i++) t[i] = keys[i].GetFloatValue();
    return t;
  }

  @Test
  public void morrowindParticleControllerAndDesigner() throws Exception
  {
    load("mw_anim.nif");
    // Block 28 is the particle controller; blockGUIupdate loads its fields into the frame's
    // inputs.
    frame.selectedblock = 28;
    frame.blockGUIupdate();
    assertEquals("2.0", frame.PartlifeInput.getText());
    assertEquals("5.0", frame.PartRateInput.getText());
    frame.PartSpeedInput.setText("12");
    frame.PartSpeedInput_actionPerformed(null);
    // Input that is not a number is rejected, and the field shows the stored value of 2.0 again.
    frame.PartSpeedVar.setText("x");
    frame.PartSpeedVar_actionPerformed(null);
    assertEquals("2.0", frame.PartSpeedVar.getText());

    // the designer shows lifetime variation 0.5 of 2 as 25 %; Cancel after an edit changes nothing
    ParticleDesigner designer = new ParticleDesigner(frame, frame.partvector(28));
    assertEquals("25.0", designer.Input_LifetimeVar.getText());
    designer.Input_Pcount.setText("50");
    designer.Input_Pcount_actionPerformed(null);
    // The count of 50 was only typed into the designer, so after Cancel the file still holds 10
    // particles.
    designer.cancelbutton_actionPerformed(null);
    frame.partdesigned(28);
    assertEquals(10, NibleMainFrame.datafile.GetBlock(28).getint("Num Particles"));

    designer = new ParticleDesigner(frame, frame.partvector(28));
    designer.Input_Pcount.setText("12");
    designer.Input_Pcount_actionPerformed(null);
    designer.Input_Lifetime.setText("4");
    // Lifetime goes from 2 to 4. The variation is kept as 25 %, so it becomes 0.25 × 4 = 1, as the
    // check on the saved file confirms.
    designer.Input_Lifetime_actionPerformed(null);
    designer.OKbutton_actionPerformed(null);
    frame.partdesigned(28);
    assertEquals("4.0", frame.PartlifeInput.getText());

    NIFfile f = reopen();
    NIFblock c = f.GetBlock(28);
    assertEquals(12f, c.getfloat("Speed"), 0f);
    assertEquals(4f, c.getfloat("Lifetime"), 0f);
    assertEquals(1f, c.getfloat("Lifetime Variation"), 1e-6f);
    assertEquals(12, c.getint("Num Particles"));
    // Num Valid is saved as 4 and does not follow the particle count of 12.
    assertEquals(4, c.getint("Num Valid"));
    Particledata[] info = (Particledata[]) c.get("Particles");
    assertEquals(12, info.length);
    // Particle records are numbered from 0, so the last of 12 has index 11.
    assertEquals(11, info[11].getindex());
    // Block 27 is the particle data; its vertex count, particle count and Sizes array are resized
    // to 12 together with the controller.
    NIFblock d = f.GetBlock(27);
    assertEquals(12, d.getint("Num Vertices"));
    assertEquals(12, d.getint("Num Particles"));
    assertEquals(12, ((float[]) d.get("Sizes")).length);

    // fewer particles: the records and the data's arrays shrink with them
    designer = new ParticleDesigner(frame, frame.partvector(28));
    designer.Input_Pcount.setText("3");
    designer.Input_Pcount_actionPerformed(null);
    designer.OKbutton_actionPerformed(null);
    frame.partdesigned(28);
    d = reopen().GetBlock(27);
    // After shrinking to 3 particles, the data block counts 3 active particles and keeps 3 sizes.
    assertEquals(3, d.getint("Num Active"));
    assertEquals(3, ((float[]) d.get("Sizes")).length);
  }

  @Test
  public void morrowindGravityTypeAndFields() throws Exception
  {
    load("mw_anim.nif");
    frame.selectedblock = 29;
    frame.blockGUIupdate();
    // Block 29 is loaded as a wind-type gravity, so the point inputs start disabled.
    assertTrue(frame.jRB_Gravwind.isSelected());
    assertEquals("-1.0", frame.InputGravfieldZ.getText());
    assertFalse(frame.InputGravpointX.isEnabled());
    // Choosing point type enables the point inputs and disables the field-direction inputs.
    frame.jRB_Gravpoint.setSelected(true);
    frame.jRB_Gravpoint_actionPerformed(null);
    assertTrue(frame.InputGravpointX.isEnabled());
    assertFalse(frame.InputGravfieldX.isEnabled());
    frame.InputGravpointY.setText("2.5");
    frame.InputGravpointY_actionPerformed(null);
    frame.GravPowerInput.setText("0.5");
    frame.GravPowerInput_actionPerformed(null);

    NIFblock g = reopen().GetBlock(29);
    assertEquals(1, g.getint("Type"));
    assertEquals(0.5f, g.getfloat("Force"), 0f);
    // Only Y of the position was edited. The direction is stored unchanged after the type switch:
    // {0, 0, -1}.
    assertArrayEquals(new float[] {0, 2.5f, 0}, ((Vectorxf) g.get("Position")).Getdata(), 0f);
    assertArrayEquals(new float[] {0, 0, -1}, ((Vectorxf) g.get("Direction")).Getdata(), 0f);
  }

  @Test
  public void oblivionParticlePanels() throws Exception
  {
    load("ob_effects.nif");
    input_partemitterprops emitter = new input_partemitterprops();
    // Block 15 is the emitter; the false flag is passed to every linktoblock call in these tests.
    emitter.linktoblock(15, false);
    assertEquals("2.0", emitter.inLifespan.Inputfield.getText());
    emitter.inEmitAngleVar.Inputfield.setText("0.25");
    emitter.inEmitAngleVar.Inputfield_actionPerformed(null);
    emitter.inStartsizevar.Inputfield.setText("0.2");
    emitter.inStartsizevar.Inputfield_actionPerformed(null);
    // The transparency field takes a percentage, so 40 is stored as alpha 0.4 in Initial Color.
    emitter.inStartcolor.transpslider.jTextField1.setText("40");
    emitter.inStartcolor.transpslider.jTextField1_actionPerformed(null);
    // Sets the RGB part of the start colour directly, in place of a colour chooser; the saved
    // colour joins it with the alpha of 0.4.
    NibleMainFrame.datafile.SetVectValue(15, "part_sc4color", new Vectorxf(new float[] {0, 0.5f, 1}));

    input_partgravity gravity = new input_partgravity();
    gravity.linktoblock(19, false);
    gravity.in_Gravstrength.Inputfield.setText("3");
    gravity.in_Gravstrength.Inputfield_actionPerformed(null);
    gravity.aktivgrav.jCheckBox1.setSelected(false);
    gravity.aktivgrav.jCheckBox1_actionPerformed(null);
    // Linking the panel again after unchecking Active reloads it, and the strength input is now
    // disabled.
    gravity.linktoblock(19, false);
    assertFalse(gravity.in_Gravstrength.Inputfield.isEnabled());

    input_partdrag drag = new input_partdrag();
    drag.linktoblock(20, false);
    drag.in_Dragrange.Inputfield.setText("7");
    drag.in_Dragrange.Inputfield_actionPerformed(null);
    // Editing only the second axis component gives a saved Drag Axis of {1, 1, 0}.
    drag.In_Gravaxis.jTextField2.setText("1");
    drag.In_Gravaxis.jTextField2_actionPerformed(null);

    input_partrotation rotation = new input_partrotation();
    rotation.linktoblock(18, false);
    rotation.spinvar.Inputfield.setText("0.75");
    rotation.spinvar.Inputfield_actionPerformed(null);
    rotation.randomaxis.jCheckBox1.setSelected(true);
    rotation.randomaxis.jCheckBox1_actionPerformed(null);

    // The colour panel is checked with showSi set to true on the frame.
    frame.showSi = true;
    input_psyscoldata color = new input_psyscoldata();
    color.linktoblock(17, false);
    assertTrue(color.colors.isVisible());
    color.colors.col_b.transpslider.jTextField1.setText("50");
    // Alpha 50 % on row b lands in key 1 of block 23, the colour data, as {1, 0.5, 0, 0.5}.
    color.colors.col_b.transpslider.jTextField1_actionPerformed(null);

    NIFfile f = reopen();
    NIFblock e = f.GetBlock(15);
    assertEquals(0.25f, e.getfloat("Declination Variation"), 0f);
    assertEquals(0.2f, e.getfloat("Radius Variation"), 0f);
    assertArrayEquals(new float[] {0, 0.5f, 1, 0.4f}, ((Vectorxf) e.get("Initial Color")).Getdata(), 1e-6f);
    assertEquals(3f, f.GetBlock(19).getfloat("Strength"), 0f);
    assertEquals(0, f.GetBlock(19).getint("Active"));
    assertEquals(7f, f.GetBlock(20).getfloat("Range Falloff"), 0f);
    assertArrayEquals(new float[] {1, 1, 0}, ((Vectorxf) f.GetBlock(20).get("Drag Axis")).Getdata(), 0f);
    assertEquals(0.75f, f.GetBlock(18).getfloat("Rotation Speed Variation"), 0f);
    assertEquals(1, f.GetBlock(18).getint("Random Axis"));
    NIF_Key[] keys = f.GetKeyarrayValue(23, "pure");
    assertArrayEquals(new float[] {1, 0.5f, 0, 0.5f}, keys[1].GetVectValue().Getdata(), 1e-6f);
  }

  @Test
  public void colorModifierRowsWithoutKeyStayGreyed() throws Exception
  {
    load("ob_effects.nif");
    frame.showSi = true;
    input_psyscoldata color = new input_psyscoldata();
    // Rows that have a key stay editable: jTextField3 here, but not jTextField5.
    color.linktoblock(17, false); // its NiColorData has two keys
    assertTrue(color.colors.jTextField3.isEnabled());
    // Row c has no key, so its field, transparency slider and colour button are disabled.
    assertFalse(color.colors.jTextField5.isEnabled());
    assertFalse(color.colors.col_c.transpslider.jSlider1.isEnabled());
    assertFalse(color.colors.col_c.color.Jbutton1.isEnabled());
    // With the modifier made inactive, relinking disables even the rows that have keys.
    color.aktivcol.jCheckBox1.setSelected(false);
    color.aktivcol.jCheckBox1_actionPerformed(null);
    color.linktoblock(17, false);
    assertFalse(color.colors.jTextField3.isEnabled());
  }

  @Test
  public void keyEditors() throws Exception
  {
    load("mw_anim.nif");
    NIFfile data = NibleMainFrame.datafile;
    input_Keywrapper wrapper = new input_Keywrapper();

    // linear float keys: Insert puts 0/0 at the top; given time 3 it sorts to the end; Remove
    // then drops the new top key
    wrapper.linktoblock(17, false);
    assertTrue(wrapper.KeyLinFloat.isVisible());
    assertEquals("0.8", wrapper.KeyLinFloat.jTextField2.getText());
    wrapper.KeyLinFloat.jTextField4.setText("0.3");
    wrapper.KeyLinFloat.jTextField4_actionPerformed(null);
    wrapper.KeyLinFloat.jButton4_actionPerformed(null);
    assertEquals(4, data.GetKeyarrayValue(17, "pure").length);
    wrapper.KeyLinFloat.jTextField1.setText("3");
    wrapper.KeyLinFloat.jTextField1_actionPerformed(null);
    wrapper.KeyLinFloat.jTextField2.setText("0.1");
    wrapper.KeyLinFloat.jTextField2_actionPerformed(null);
    wrapper.KeyLinFloat.jButton5_actionPerformed(null);
    wrapper.KeyLinFloat.jButton3_actionPerformed(null);

    // colour keys: row 2 to blue with half alpha
    wrapper.linktoblock(32, false);
    assertTrue(wrapper.colorkeydata.isVisible());
    // The colour editor reads and writes its rows through block 0 under the names redirectC4_1,
    // redirectC4_2 and so on. Row 1 starts white.
    assertArrayEquals(new float[] {1, 1, 1}, data.GetVectValue(0, "redirectC4_1").Getdata(), 0f);
    // Sets row 2 to pure blue through the same redirect names; the 50 % transparency below adds
    // the alpha, giving {0, 0, 1, 0.5} in key 1 of block 32.
    data.SetVectValue(0, "redirectC4_2", new Vectorxf(new float[] {0, 0, 1}));
    wrapper.colorkeydata.col_b.transpslider.jTextField1.setText("50");
    wrapper.colorkeydata.col_b.transpslider.jTextField1_actionPerformed(null);

    // text keys: "#" stands for a line break
    wrapper.linktoblock(1, false);
    assertTrue(wrapper.KeyLinText.isVisible());
    wrapper.KeyLinText.jTextField2.setText("start#");
    wrapper.KeyLinText.jTextField2_actionPerformed(null);
    // The editor keeps showing "#", but the key is saved with a carriage return in its place.
    assertEquals("start#", wrapper.KeyLinText.jTextField2.getText());

    // UV keys: U quadratic (tangents), a missing V group comes back as two keys
    data.SetKeyarrayValue(9, "vKey", new NIF_Key[0]);
    wrapper.linktoblock(9, false);
    assertTrue(wrapper.UV_uQuadFloat.isVisible());
    wrapper.UV_uQuadFloat.jTextField9.setText("0.75");
    // jTextField9 sets the forward tangent of the second U key.
    wrapper.UV_uQuadFloat.jTextField9_actionPerformed(null);

    // key times only (as the frame shows them for keyframe data)
    input_keylist times = new input_keylist("Translations");
    times.linktoblock(4, false);
    times.jTextField3.setText("1.25");
    // Key 1 of the translations gets time 1.25, between its neighbours at 0 and 2.
    times.jTextField3_actionPerformed(null);

    NIFfile f = reopen();
    assertArrayEquals(new float[] {1, 2, 3}, times(f.GetKeyarrayValue(17, "pure")), 0f);
    assertArrayEquals(new float[] {0.3f, 0.8f, 0.1f}, values(f.GetKeyarrayValue(17, "pure")), 0f);
    assertArrayEquals(new float[] {0, 0, 1, 0.5f}, f.GetKeyarrayValue(32, "pure")[1].GetVectValue().Getdata(), 1e-6f);
    assertEquals("start\r", f.GetKeyarrayValue(1, "pure")[0].GetStringValue());
    assertEquals(0.75f, f.GetKeyarrayValue(9, "uKey")[1].getFloatForwValue(), 0f);
    assertArrayEquals(new float[] {0, 1}, times(f.GetKeyarrayValue(9, "vKey")), 0f);
    assertArrayEquals(new float[] {0, 1.25f, 2}, times(f.GetKeyarrayValue(4, "Translations")), 0f);
  }

  @Test
  public void keyEditorsInsertAndRemove() throws Exception
  {
    load("mw_anim.nif");
    input_Keywrapper wrapper = new input_Keywrapper();

    // Insert: the rows show the new key and the spinner reaches the new last key
    wrapper.linktoblock(1, false);
    input_textkeys text = wrapper.KeyLinText;
    // Insert shows the new key, with text "<new>", on top.
    text.jButton4_actionPerformed(null);
    assertEquals("<new>", text.jTextField2.getText());
    text.jButton2_actionPerformed(null);
    // Two steps of the spinner reach the last text key, "end", which is now reachable after the
    // insert.
    text.jButton2_actionPerformed(null);
    assertEquals("end", text.jTextField2.getText());
    wrapper.linktoblock(32, false);
    input_colorkeys color = wrapper.colorkeydata;
    color.jButton4_actionPerformed(null);
    color.jButton2_actionPerformed(null);
    color.jButton2_actionPerformed(null);
    // On the colour keys, the same insert and two steps reach a key at time 2.0.
    assertEquals("2.0", color.jTextField1.getText());

    // Remove with the last key on top: the new last key comes on top, the spinner ends there
    text.jButton3_actionPerformed(null);
    assertEquals("start", text.jTextField2.getText());
    assertNull(text.jSpinner1.getNextValue());
    text.jTextField1.setText("0.5");
    // Moves that key to 0.5, so the saved text keys are at 0 and 0.5.
    text.jTextField1_actionPerformed(null);
    color.jButton3_actionPerformed(null);
    color.jTextField1.setText("1.5");
    // The same for the colour keys: after Remove, the key on top is set to 1.5, saved as {0, 1.5}.
    color.jTextField1_actionPerformed(null);
    wrapper.linktoblock(17, false);
    input_floatkeys_lin floats = wrapper.KeyLinFloat;
    floats.jButton2_actionPerformed(null);
    floats.jButton2_actionPerformed(null);
    floats.jButton3_actionPerformed(null);
    // After stepping twice and removing, the float editor shows 0.4 for the key now on top.
    assertEquals("0.4", floats.jTextField2.getText());
    // the only key too: no row is left to edit
    floats.jButton3_actionPerformed(null);
    // Removing again once no key is left changes nothing, and the time field is disabled.
    floats.jButton3_actionPerformed(null);
    assertFalse(floats.jTextField1.isEnabled());

    NIFfile f = reopen();
    assertArrayEquals(new float[] {0, 0.5f}, times(f.GetKeyarrayValue(1, "pure")), 0f);
    assertArrayEquals(new float[] {0, 1.5f}, times(f.GetKeyarrayValue(32, "pure")), 0f);
    assertEquals(0, f.GetKeyarrayValue(17, "pure").length);
  }

  @Test
  public void keyEditorsOnEmptyKeyArrays() throws Exception
  {
    NIFfile data = load("ob_effects.nif");
    input_keylist scales = new input_keylist("Scales"); // the transform data has no scale keys
    // Block 7 has no scale keys, so there is no row and the time field starts disabled.
    scales.linktoblock(7, false);
    assertFalse(scales.jTextField1.isEnabled());
    // a flip controller whose key data has no keys shows empty rows; Remove keeps them empty,
    // Insert adds the first key
    data.SetKeyarrayValue(36, "pure", new NIF_Key[0]);
    input_texflipper_ob ob = new input_texflipper_ob();
    ob.linktoblock(34, false);
    assertTrue(ob.box3.isVisible());
    assertFalse(ob.keyset.jTextField1.isEnabled());
    // Remove on an empty array leaves it empty; Insert then adds one key at time 0.
    ob.keyset.jButton3_actionPerformed(null);
    ob.keyset.jButton4_actionPerformed(null);
    assertEquals("0.0", ob.keyset.jTextField1.getText());
    // After the saved file is read back, exactly that single key is present.
    assertEquals(1, reopen().GetKeyarrayValue(36, "pure").length);
  }

  @Test
  public void quadraticFloatKeysOpenTheQuadraticEditor() throws Exception
  {
    NIFfile data = load("mw_anim.nif");
    NIF_Key[] keys = new NIF_Key[2];
    for (int i = 0; i < 2; i++) {
      // Builds two keys whose interpolation type reads back as 2. Linking then shows the quadratic
      // editor and not the linear one.
      keys[i] = new NIF_Key(2, 1, 3);
      keys[i].settime(i);
      keys[i].SetFloatValue(0.5f);
    }
    data.SetKeyarrayValue(17, "pure", keys);
    input_Keywrapper wrapper = new input_Keywrapper();
    wrapper.linktoblock(17, false);
    assertTrue(wrapper.KeyQuadFloat.isVisible());
    assertFalse(wrapper.KeyLinFloat.isVisible());
    // the backward tangent of the second row
    wrapper.KeyQuadFloat.jTextField10.setText("-0.25");
    wrapper.KeyQuadFloat.jTextField10_actionPerformed(null);
    NIF_Key[] saved = reopen().GetKeyarrayValue(17, "pure");
    assertEquals(2, saved[1].GetInterpolationType());
    assertEquals(-0.25f, saved[1].getFloatBackValue(), 0f);
    // Editing the tangent leaves the key's type and value as they were.
    assertEquals(0.5f, saved[1].GetFloatValue(), 0f);
  }

  @Test
  public void textureFlippers() throws Exception
  {
    load("mw_anim.nif");
    // Builds the tree first, so the check below can find the new source node in it.
    frame.rebuildtree();
    input_texflipper_Mw mw = new input_texflipper_Mw();
    mw.linktoblock(11, false);
    assertEquals("3", mw.texcount.Inputfield.getText());
    mw.texcount.Inputfield.setText("none");
    // "none" is not a number, so the source list keeps its 3 entries.
    mw.texcount.Inputfield_actionPerformed(null);
    assertEquals(3, NibleMainFrame.datafile.GetBlock(11).getints("Sources").length);
    mw.texcount.Inputfield.setText("4");
    // Raising the count to 4 adds a new source block, number 33, to the file.
    mw.texcount.Inputfield_actionPerformed(null);
    // the new source block shows in the tree at once
    boolean shown = false;
    // Looks in the tree for a node whose label starts with "33: NiSourceTexture", searching
    // breadth-first from the root.
    java.util.Enumeration<?> nodes = ((javax.swing.tree.DefaultMutableTreeNode) frame.jTree1.getModel().getRoot()).breadthFirstEnumeration();
    while (nodes.hasMoreElements()) shown |= String.valueOf(((javax.swing.tree.DefaultMutableTreeNode) nodes.nextElement()).getUserObject()).startsWith("33: NiSourceTexture");
    assertTrue(shown);
    // Choosing slot index 1 is saved as Texture Slot 4.
    mw.slotcombo.jComboBox1.setSelectedIndex(1);
    NIFfile f = reopen();
    int[] sources = f.GetBlock(11).getints("Sources");
    assertEquals(4, sources.length);
    // The added fourth source is saved with the file name "textures\test\water02.dds".
    assertEquals("textures\\test\\water02.dds", f.GetBlock(sources[3]).getstring("File Name"));
    assertEquals(4, f.GetBlock(11).getint("Texture Slot"));

    load("ob_effects.nif");
    input_texflipper_ob ob = new input_texflipper_ob();
    ob.linktoblock(34, false);
    assertEquals("2", ob.texcount.Inputfield.getText());
    // Stop time 2 with 4 frames gives equidistant keys 2 / 4 = 0.5 apart: times 0, 0.5, 1, 1.5 and
    // frame values 0 to 3.
    NibleMainFrame.datafile.SetFloatValue(34, "Stopt", 2f);
    ob.texcount.Inputfield.setText("4");
    ob.texcount.Inputfield_actionPerformed(null);
    ob.jButton1_actionPerformed(null);
    assertEquals("generated equidistant keys", NibleMainFrame.statusBar.getText());
    // the spinner reaches the last of the new keys
    for (int i = 0; i < 3; i++) ob.keyset.jButton2_actionPerformed(null);
    assertEquals("1.5", ob.keyset.jTextField1.getText());
    f = reopen();
    assertEquals(4, f.GetBlock(34).getints("Sources").length);
    NIF_Key[] keys = f.GetKeyarrayValue(36, "pure");
    assertArrayEquals(new float[] {0, 0.5f, 1, 1.5f}, times(keys), 0f);
    assertArrayEquals(new float[] {0, 1, 2, 3}, values(keys), 0f);
    // two frames again: the keys that named frames 2 and 3 name the last frame
    ob.texcount.Inputfield.setText("2");
    ob.texcount.Inputfield_actionPerformed(null);
    ob.linktoblock(34, false);
    assertArrayEquals(new float[] {0, 1, 1, 1}, values(reopen().GetKeyarrayValue(36, "pure")), 0f);

    // a Morrowind flip controller converted to Oblivion has no key data: its frame count only
    load("mw_anim.nif");
    // Converting to Oblivion leaves flip controller 11 with a frame count of 3 but no key data, so
    // the key box is hidden.
    frame.TB_Convert_actionPerformed(null);
    ob = new input_texflipper_ob();
    ob.linktoblock(11, false);
    assertEquals("3", ob.texcount.Inputfield.getText());
    assertFalse(ob.box3.isVisible());
  }
}
