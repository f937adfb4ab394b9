package ralbenia;


/**
 * true enables the menu bar with its menus and the tree and shows the toolbar. false reverses
 * all three.
 */
public class LockInput implements Runnable {
  boolean unlock = false;

  public LockInput(boolean unlock) {
    this.unlock = unlock;

  }
  public void run() {
    GUI.frame.jMenuBar1.setEnabled(unlock);
    // the bar does not pass its state on to its menus
    for (int i = 0; i < GUI.frame.jMenuBar1.getMenuCount(); i++) {
      GUI.frame.jMenuBar1.getMenu(i).setEnabled(unlock);
    }
    GUI.frame.jTree1.setEnabled(unlock);
    GUI.frame.jToolBar.setVisible(unlock);
  }
}
