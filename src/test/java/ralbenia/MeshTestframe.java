package ralbenia;

import java.io.File;
import javax.swing.JDialog;

/**
 * The main window as the tests drive it: a dialog that the frame would show modal is handed to
 * {@link #user} instead, who fills it in and presses its buttons; then the frame goes on as after
 * a real dialog. Also loads the fixture and saves and reopens the file.
 */
class MeshTestframe extends NibleMainFrame
{
  interface User
  {
    void use(JDialog dialog);
  }

  /** Answers the next dialogs; null closes them untouched. */
  User user;
  /** What call_rgb_input answers: a colour, or null for Cancel */
  float[] pickedcolor;

  void showdialog(JDialog dialog)
  {
    if (user != null) user.use(dialog);
    dialog.dispose();
  }

  public void call_rgb_input()
  {
    okpressed = pickedcolor != null;
    if (okpressed) coltransfer = pickedcolor.clone();
  }

  /** Opens a copy of the fixture as the frame's file. */
  static NIFfile load(String name) throws Exception
  {
    NIFfile file = new NIFfile();
    file.SetFile(new File(MeshTestframe.class.getResource("/" + name).toURI()));
    file.ReadFile();
    datafile = file;
    return file;
  }

  /** The frame's file written to disk, checked with nifdump.py where the tool is at hand, and read back. */
  static NIFfile reopen(File folder) throws Exception
  {
    File out = new File(folder, "saved.nif");
    datafile.WriteFile(out);
    File dump = new File("/work/shared/tools/nifdump.py");
    if (dump.exists()) {
      Process p = new ProcessBuilder("python3", dump.getPath(), "-q", out.getPath()).redirectErrorStream(true).start();
      String verdict = new String(p.getInputStream().readAllBytes());
      org.junit.Assert.assertEquals(verdict, 0, p.waitFor());
    }
    NIFfile file = new NIFfile();
    file.SetFile(out);
    file.ReadFile();
    return file;
  }
}
