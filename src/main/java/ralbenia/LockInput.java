package ralbenia;


/**
 * true enables the menu bar with its menus and the tree and shows the toolbar. false reverses
 * all three.
 */
public class LockInput implements Runnable {
  boolean what = false;

  public LockInput(boolean unlock) {
    what = unlock;

  }
  public void run() {
    GUI.frame.jMenuBar1.setEnabled(what);
    // the bar does not pass its state on to its menus
    for (int i = 0; i < GUI.frame.jMenuBar1.getMenuCount(); i++) {
      GUI.frame.jMenuBar1.getMenu(i).setEnabled(what);
    }
    GUI.frame.jTree1.setEnabled(what);
    GUI.frame.jToolBar.setVisible(what);
  }
}
