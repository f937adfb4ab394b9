package ralbenia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import javax.swing.ListModel;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Skinning: single bone, unskin, parametric skinning against a skeleton pair,
 * boned merge, and the bone list panel; each checked on the saved and reopened file.
 */
public class SkinningTest
{
  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  NibleMainFrame frame;

  @Before
  public void setUp()
  {
    frame = new NibleMainFrame();
  }

  /** a fixture copied to the temporary folder */
  File fixture(String name) throws Exception
  {
    File f = new File(tmp.getRoot(), name);
    Files.copy(new File(getClass().getResource("/" + name).toURI()).toPath(), f.toPath(), StandardCopyOption.REPLACE_EXISTING);
    return f;
  }

  void open(String name) throws Exception
  {
    NIFfile file = new NIFfile();
    file.SetFile(fixture(name));
    file.ReadFile();
    NibleMainFrame.datafile = file;
  }

  /** saves the open file, checks it with nifdump (where the tool is) and reads it back */
  NIFfile saveandreopen() throws Exception
  {
    return MeshTestframe.reopen(tmp.getRoot());
  }

  static int count(NIFfile file, String type, String name)
  {
    int n = 0;
    for (int i = 0; i < file.getblockcount(); i++)
      if (file.GetBlock(i).isa(type) && (name == null || file.getBlockname(i).equals(name))) n++;
    return n;
  }

  /** a bone's weight of each vertex (0 where it has none) */
  static float[] weights(NIF_skindata bone, int vertices)
  {
    float[] w = new float[vertices];
    byte[] raw = bone.ExportRaw();
    int n = NifIO.fetchshort(raw, 68);
    for (int i = 0; i < n; i++) w[NifIO.fetchshort(raw, 70 + 6 * i)] += NifIO.fetchFloat(raw, 72 + 6 * i);
    return w;
  }

  /** the weight sum of each vertex over the bones of a NiSkinData */
  static float[] weightsums(NIFblock skindata, int vertices)
  {
    float[] sums = new float[vertices];
    for (NIF_skindata bone : (NIF_skindata[]) skindata.get("Bone List")) {
      float[] w = weights(bone, vertices);
      for (int i = 0; i < vertices; i++) sums[i] += w[i];
    }
    return sums;
  }

  @Test
  public void singleBoneBindsEveryVertexToTheNodeAbove() throws Exception
  {
    open("ob_static.nif");
    frame.selectedblock = 12; // "Box", translated by (2,0,0) under the root
    frame.SkinToSingleBone(-1);
    NIFfile file = saveandreopen();
    int instance = file.GetBlock(12).getint("Skin Instance");
    assertEquals("NiSkinInstance", file.getBlocktypestring(instance));
    assertEquals(0, file.GetBlock(instance).getint("Skeleton Root"));
    assertEquals("NiSkinPartition", file.getBlocktypestring(file.GetBlock(instance).getint("Skin Partition")));
    NibleMainFrame.datafile = file;
    Input_SkinInstanceList panel = new Input_SkinInstanceList();
    panel.linktoblock(instance, false);
    ListModel names = panel.jList1.getModel();
    assertEquals(1, names.getSize());
    assertEquals("Scene Root", names.getElementAt(0));
    NIFblock skindata = file.GetBlock(file.GetBlock(instance).getint("Data"));
    float[] sums = weightsums(skindata, 8);
    for (int i = 0; i < 8; i++) assertEquals(1f, sums[i], 0f);
    // the bone's skin transform is the shape's place under the bone
    byte[] bone = ((NIF_skindata[]) skindata.get("Bone List"))[0].ExportRaw();
    assertEquals(2f, NifIO.fetchFloat(bone, 36), 1e-6f);
  }

  /** the node panel's unskin button in the property area */
  javax.swing.JButton unskinbutton()
  {
    java.util.List<java.awt.Component> all = new java.util.ArrayList<java.awt.Component>();
    all.add(frame.PropertyArea);
    for (int i = 0; i < all.size(); i++) {
      if (all.get(i) instanceof input_Insertbuttons) return ((input_Insertbuttons) all.get(i)).ButtonUnskin;
      if (all.get(i) instanceof java.awt.Container) all.addAll(java.util.Arrays.asList(((java.awt.Container) all.get(i)).getComponents()));
    }
    return null;
  }

  @Test
  public void unskinDropsTheSkinBlocks() throws Exception
  {
    open("ob_skinned.nif");
    // the Detach Skinning button is offered for the skinned shape, not for a node
    frame.selectedblock = 1;
    frame.blockGUIupdate();
    assertFalse(unskinbutton().isVisible());
    frame.selectedblock = 5; // "Body"
    frame.blockGUIupdate();
    assertTrue(unskinbutton().isVisible());
    frame.unskin();
    NIFfile file = saveandreopen();
    assertEquals(0, count(file, "NiSkinInstance", null) + count(file, "NiSkinData", null) + count(file, "NiSkinPartition", null));
    assertEquals(-1, file.GetBlock(file.BaseShapeList()[0]).getint("Skin Instance"));
    assertEquals(5 + 3, file.getblockcount());
  }

  @Test
  public void parametricSkinningWeightsTheShapeToTheSkeleton() throws Exception
  {
    open("ob_skinned.nif");
    NIF_skeleton skel = skeleton();
    Skeletonmenu2 parameters = new Skeletonmenu2(skel.GetBoneList());
    parameters.jButton1_actionPerformed(null); // OK with the defaults: exponential, 4 bones, every bone
    frame.Skinparametric(5, skel, parameters);
    NIFfile file = saveandreopen();
    // the skeleton's nodes, the shape with its data and material, and the three skin blocks
    assertEquals(5 + 3 + 3, file.getblockcount());
    assertEquals(1, count(file, "NiNode", "Bip01 Spine"));
    int body = file.BaseShapeList()[0];
    assertEquals(0, file.getparent(body));
    int instance = file.GetBlock(body).getint("Skin Instance");
    int[] bones = file.GetBlock(instance).getints("Bones");
    assertTrue(bones.length > 1);
    for (int i = 0; i < bones.length; i++) assertTrue(file.getBlockname(bones[i]).startsWith("Bip01"));
    float[] sums = weightsums(file.GetBlock(file.GetBlock(instance).getint("Data")), 12);
    for (int i = 0; i < 12; i++) assertEquals(1f, sums[i], 1e-5f);
    assertEquals("NiSkinPartition", file.getBlocktypestring(file.GetBlock(instance).getint("Skin Partition")));
  }

  /** the skeleton pair loaded as the frame does, and its dialog for the open file */
  NIF_skeleton skeleton() throws Exception
  {
    fixture("skeleton_b.nif");
    return frame.loadskeleton(fixture("skeleton.nif"));
  }

  @Test
  public void damagedSkeletonSaysWhyItIsNotRead() throws Exception
  {
    open("ob_skinned.nif");
    byte[] bytes = Files.readAllBytes(fixture("skeleton.nif").toPath());
    File cut = new File(tmp.getRoot(), "cut.nif");
    Files.write(cut.toPath(), java.util.Arrays.copyOf(bytes, bytes.length - 30));
    Files.copy(fixture("skeleton_b.nif").toPath(), new File(tmp.getRoot(), "cut_b.nif").toPath());
    assertNull(frame.loadskeleton(cut));
    assertTrue(NibleMainFrame.statusBar.getText(), NibleMainFrame.statusBar.getText().contains("cut.nif is cut short"));
  }

  /** each bone's weight of vertex 0 in the saved skin of the 12-vertex "Body", by bone name */
  static java.util.Map<String, Float> firstvertex(NIFfile file)
  {
    NIFblock instance = file.GetBlock(file.GetBlock(file.BaseShapeList()[0]).getint("Skin Instance"));
    int[] bones = instance.getints("Bones");
    NIF_skindata[] list = (NIF_skindata[]) file.GetBlock(instance.getint("Data")).get("Bone List");
    java.util.Map<String, Float> weights = new java.util.TreeMap<String, Float>();
    for (int b = 0; b < bones.length; b++) weights.put(file.getBlockname(bones[b]), weights(list[b], 12)[0]);
    return weights;
  }

  @Test
  public void fewerBonesChosenThanBonesPerVertexWeighsToTheChosenOnly() throws Exception
  {
    open("ob_skinned.nif");
    NIF_skeleton skel = skeleton();
    Skeletonmenu2 parameters = new Skeletonmenu2(skel.GetBoneList());
    parameters.jList1.setSelectedIndices(new int[] {1, 3}); // Pelvis and Spine1, 4 per vertex
    parameters.jButton1_actionPerformed(null);
    frame.Skinparametric(5, skel, parameters);
    NIFfile file = saveandreopen();
    assertEquals("[Bip01 Pelvis, Bip01 Spine1]", firstvertex(file).keySet().toString());
    NIFblock instance = file.GetBlock(file.GetBlock(file.BaseShapeList()[0]).getint("Skin Instance"));
    float[] sums = weightsums(file.GetBlock(instance.getint("Data")), 12);
    for (int i = 0; i < 12; i++) assertEquals(1f, sums[i], 1e-5f);
  }

  @Test
  public void rigidSlotsNamingTheSameBoneAddUp() throws Exception
  {
    open("ob_skinned.nif");
    NIF_skeleton skel = skeleton();
    Skeletonmenu2 parameters = new Skeletonmenu2(skel.GetBoneList());
    parameters.Tabs1.setSelectedIndex(1);
    parameters.CboxP12.setSelectedIndex(1); // Bone 1 Bip01, Bone 2 Pelvis, 3 and 4 as they come
    parameters.jTextField4.setText("25");
    parameters.jTextField4.postActionEvent();
    parameters.jButton1_actionPerformed(null);
    assertEquals(100f, parameters.p21, 0f); // set 2's Bone 1, untouched, as its field shows
    frame.Skinparametric(5, skel, parameters);
    java.util.Map<String, Float> weights = firstvertex(saveandreopen());
    assertEquals(0.75f, weights.get("Bip01"), 1e-6f);
    assertEquals(0.25f, weights.get("Bip01 Pelvis"), 1e-6f);
  }

  @Test
  public void cancellingEitherSkinningDialogSkinsNothing() throws Exception
  {
    open("ob_skinned.nif");
    skeleton();
    MeshTestframe asker = new MeshTestframe();
    asker.settings.setProperty(NibleMainFrame.SKELETONKEY, tmp.getRoot().getPath());
    asker.selectedblock = 5;
    // the skeleton is chosen with OK; the parameters dialog is closed untouched
    asker.user = dialog -> {
      if (dialog instanceof SkeletonMenu1) ((SkeletonMenu1) dialog).jButton1_actionPerformed(null);
    };
    NibleMainFrame.statusBar.setText("");
    asker.parametricSkin();
    assertEquals("", NibleMainFrame.statusBar.getText());
    // Cancel in the skeleton dialog: the parameters dialog, were it shown, would be confirmed
    asker.user = dialog -> {
      if (dialog instanceof SkeletonMenu1) ((SkeletonMenu1) dialog).Cancelbutton_actionPerformed(null);
      else ((Skeletonmenu2) dialog).jButton1_actionPerformed(null);
    };
    asker.parametricSkin();
    assertEquals("", NibleMainFrame.statusBar.getText());
  }

  @Test
  public void bonedMergeSharesBonesOfTheSameName() throws Exception
  {
    open("ob_skinned.nif");
    String[] told = frame.Bonedmerge(fixture("ob_skinned.nif"));
    assertTrue(told[1], told[0].startsWith("Merged"));
    NIFfile file = saveandreopen();
    assertEquals(2, count(file, "NiTriShape", "Body"));
    assertEquals(1, count(file, "NiNode", "Bip01 Spine"));
    int[] children = file.GetBlock(0).getints("Children");
    int added = children[0];
    assertEquals("Body", file.getBlockname(added));
    int[] bones = file.GetBlock(file.GetBlock(added).getint("Skin Instance")).getints("Bones");
    assertEquals(file.FindNodebyName("Bip01 Spine"), bones[2]);
  }

  @Test
  public void nearerBoneWeighsMoreInInverseProportionToDistance() throws Exception
  {
    fixture("skeleton_b.nif");
    NIF_skeleton skel = new NIF_skeleton(fixture("skeleton.nif").getPath());
    NIFblock data = NIFblock.create("NiTriShapeData");
    Vxf_field vertex = new Vxf_field(1, 3);
    vertex.SetElement(0, new Vectorxf(new float[] {1, 0, 5}));
    data.set("Vertices", vertex);
    skel.generateabvector();
    skel.calcdistances(data);
    // only Pelvis (ends at z 4, 1.414 away) and Spine (along z 4.5..6.5, 1 away)
    skel.GenerateBoneMask(new int[] {1, 2});
    skel.Applybonemask1();
    skel.CalcBoneWeights(0, 1, 0f, false);
    assertEquals(3, skel.UsedBones[0][0]);
    assertEquals(2, skel.UsedBones[0][1]);
    assertEquals(Math.sqrt(2) / (1 + Math.sqrt(2)), skel.Weights[0][0], 1e-5);
    assertEquals(1 / (1 + Math.sqrt(2)), skel.Weights[0][1], 1e-5);
  }

  @Test
  public void vertexOnTheThresholdWithoutSoftAreaTakesTheUpperSet() throws Exception
  {
    fixture("skeleton_b.nif");
    NIF_skeleton skel = new NIF_skeleton(fixture("skeleton.nif").getPath());
    NIFblock data = NIFblock.create("NiTriShapeData");
    Vxf_field vertex = new Vxf_field(1, 3);
    vertex.SetElement(0, new Vectorxf(new float[] {1, 0, 4}));
    data.set("Vertices", vertex);
    skel.generateabvector();
    skel.calcdistances(data);
    skel.GenerateBoneMask(new int[] {3}); // above the threshold: Spine1 only
    skel.Applybonemask1();
    skel.CalcBoneWeights(0, 0, 0f, false);
    skel.GenerateBoneMask2(new int[] {0}); // below it: Bip01 only
    skel.Applybonemask2();
    skel.CalcBoneWeights2(0, 0, 0f, false);
    // threshold z = 4 with softness 0 (the dialog's default), the vertex right on it
    skel.MergeWeightings(2, 4f, 0f, data);
    assertEquals(4, skel.UsedBones[0][0]);
    assertEquals(1f, skel.Weights[0][0], 0f);
  }
}
