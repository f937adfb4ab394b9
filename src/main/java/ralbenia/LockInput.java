package ralbenia;


/**
 * true enables the menu bar and tree and shows the toolbar. false reverses all three.
 */
public class LockInput implements Runnable {
  boolean what = false;

  public LockInput(boolean unlock) {
    what = unlock;

  }
  public void run() {
    GUI.frame.jMenuBar1.setEnabled(what);
    GUI.frame.jTree1.setEnabled(what);
    GUI.frame.jToolBar.setVisible(what);
  }
}
