package ralbenia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * NIF files read and written through NIFfile (ReadFile, WriteFile), the ways reading
 * fails, and the byte helpers at their edges.
 */
public class NIFfileTest
{
  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  static File fixture(String name) throws Exception
  {
    return new File(NIFfileTest.class.getResource("/" + name).toURI());
  }

  static NIFfile read(File f) throws IOException
  {
    NIFfile n = new NIFfile();
    n.SetFile(f);
    n.ReadFile();
    return n;
  }

  /** The file written to disk and read back */
  NIFfile reopen(NIFfile n) throws IOException
  {
    File out = folder.newFile();
    n.WriteFile(out);
    return read(out);
  }

  @Test
  public void morrowindFileWritesBackUnchanged() throws Exception
  {
    NIFfile n = read(fixture("mw_anim.nif"));
    assertEquals(3, NibleMainFrame.Activemode);
    File out = folder.newFile();
    n.WriteFile(out);
    assertArrayEquals(Files.readAllBytes(fixture("mw_anim.nif").toPath()), Files.readAllBytes(out.toPath()));
    NIFfile again = read(out);
    assertEquals(33, again.getblockcount());
    assertEquals("Mover", again.getBlockname(2));
    assertEquals("end", again.GetKeyarrayValue(1, "pure")[1].GetStringValue());
    assertEquals(1f, again.GetKeyarrayValue(9, "uKey")[1].GetFloatValue(), 0f);
    assertEquals(4, again.GetBlock(4).getint("Rotation Type"));
    assertEquals(3, ((Particledata[]) again.GetBlock(28).get("Particles"))[3].getindex());
  }

  @Test
  public void oblivionFilesWriteBackUnchanged() throws Exception
  {
    String[] names = {"ob_effects.nif", "ob_skinned.nif"};
    for (int i = 0; i < names.length; i++) {
      NIFfile n = read(fixture(names[i]));
      assertEquals(4, NibleMainFrame.Activemode);
      assertArrayEquals(names[i], Files.readAllBytes(fixture(names[i]).toPath()), n.GetBytes());
    }
    NIFfile again = reopen(read(fixture("ob_effects.nif")));
    assertEquals("Idle", again.getBlockname(4));
    assertEquals(6, ((NIF_Controlledblock[]) again.GetBlock(4).get("Controlled Blocks"))[0].Interpollink);
    assertEquals(8, ((NIFblock[]) again.GetBlock(12).get("Particle Info")).length);
    assertEquals(10f, again.GetKeyarrayValue(26, "pure")[0].GetFloatValue(), 0f);
  }

  /** Reading the bytes fails with a message holding the words; the open file and mode stay. */
  void assertReadFails(byte[] bytes, String... words) throws Exception
  {
    NIFfile n = read(fixture("ob_skinned.nif"));
    File bad = folder.newFile();
    Files.write(bad.toPath(), bytes);
    n.SetFile(bad);
    try {
      n.ReadFile();
      fail();
    }
    catch (IOException e) {
      for (int i = 0; i < words.length; i++) assertTrue(e.getMessage(), e.getMessage().contains(words[i]));
    }
    assertEquals(11, n.getblockcount());
    assertEquals("Body", n.getBlockname(5));
    assertEquals(4, NibleMainFrame.Activemode);
  }

  @Test
  public void truncatedFileFails() throws Exception
  {
    byte[] bytes = Files.readAllBytes(fixture("mw_anim.nif").toPath());
    assertReadFails(java.util.Arrays.copyOf(bytes, 2000), "cut short", "block 22 (NiGeomMorpherController)");
  }

  @Test
  public void nonNifFileFails() throws Exception
  {
    assertReadFails("Just some text\n".getBytes("ISO-8859-1"), "not a NIF file");
  }

  @Test
  public void unknownBlockTypeFails() throws Exception
  {
    String text = new String(Files.readAllBytes(fixture("mw_anim.nif").toPath()), "ISO-8859-1");
    byte[] bytes = text.replace("NiVisController", "NiVisControlleX").getBytes("ISO-8859-1");
    assertReadFails(bytes, "block 5", "NiVisControlleX");
  }

  @Test
  public void pointMergeIsOfferedForDataOfNoSkinnedShape() throws Exception
  {
    new MeshTestframe();
    input_datafunctions panel = new input_datafunctions();
    MeshTestframe.load("ob_static.nif");
    panel.linktoblock(32, false); // the strips data of a bhkNiTriStripsShape (type 94)
    assertTrue(panel.Button_pointmerge.isVisible());
    MeshTestframe.load("ob_skinned.nif");
    panel.linktoblock(7, false); // the data of the skinned "Body"
    assertFalse(panel.Button_pointmerge.isVisible());
  }

  @Test
  public void stripsAfterTheFirstGiveTheirOwnTriangles() throws Exception
  {
    // the Rock's data: strips {4,5,6,7} and {0,2,1,3}
    Vxf_field triangles = read(fixture("ob_static.nif")).GetBlock(11).GetTriangles();
    assertEquals(4, triangles.Getsize());
    assertArrayEquals(new float[] {0, 2, 1}, triangles.GetElement(2).Getdata(), 0f);
    assertArrayEquals(new float[] {3, 1, 2}, triangles.GetElement(3).Getdata(), 0f);
  }

  @Test
  public void emptyXyzRotationGroupHasNoInterpolation() throws Exception
  {
    // Morrowind: Order, X group of one linear key, empty Y and Z groups
    NifBinary raw = new NifBinary();
    raw.Append(0f);
    raw.Append(new int[] {1, 1});
    raw.Append(new float[] {0.5f, 2f});
    raw.Append(new int[] {0, 0});
    NIF_Key key = new NIF_Key(4, 4, 3);
    key.ImportRaw(raw.deliver(), 0);
    assertEquals(28, key.length());
    assertArrayEquals(raw.deliver(), key.ExportRaw());
  }

  @Test
  public void trimfooterKeepsTheLastNonzeroByte() throws Exception
  {
    NifBinary data = new NifBinary();
    data.Append(new byte[] {1, 2, 0, 0});
    data.trimfooter();
    assertArrayEquals(new byte[] {1, 2}, data.deliver());
    data = new NifBinary();
    data.Append(new byte[] {5, 0, 0});
    data.trimfooter();
    assertArrayEquals(new byte[] {5}, data.deliver());
  }

  @Test
  public void longShortStringReadsBack() throws Exception
  {
    NIFfile n = read(fixture("ob_skinned.nif"));
    n.author = new String(new char[200]).replace('\0', 'a');
    assertEquals(n.author, reopen(n).author);
  }

  @Test
  public void namesAreWindows1252() throws Exception
  {
    NIFfile n = read(fixture("ob_skinned.nif"));
    n.SetStringValue(5, "Name", "B\u00e4r\u20ac");
    assertTrue(new String(n.GetBytes(), "windows-1252").contains("\u0004\u0000\u0000\u0000B\u00e4r\u20ac"));
    assertEquals("B\u00e4r\u20ac", reopen(n).getBlockname(5));
  }

  @Test
  public void wholeFileDeepCopies() throws Exception
  {
    String[] names = {"mw_anim.nif", "ob_effects.nif"};
    for (int i = 0; i < names.length; i++) {
      NIFfile n = read(fixture(names[i]));
      assertArrayEquals(names[i], n.GetBytes(), ((NIFfile) ObjectCloner.deepCopy(n)).GetBytes());
    }
  }
}
