/*
 * Launches the program through GUI.main with user.home pointed at a temporary folder, waits for
 * the Swing event queue to drain, and then checks the frame that GUI.frame holds. The test expects
 * the frame's own jMenuBar1 to be installed, with the five menus in the order given, and the tree,
 * status bar, toolbar and property area to be on screen. It also expects every leaf menu item and
 * every toolbar button to have at least one action listener. The finally block clears
 * Statusmaster.running and disposes of the frame on the event thread, even when an assertion
 * fails.
 */
package ralbenia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import javax.swing.AbstractButton;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Starting the program as its main class does (needs a display: run under xvfb-run).
 */
public class GUITest
{
  @Rule
  public TemporaryFolder home = new TemporaryFolder();

  @Test
  public void mainShowsTheWindowWithMenusTreeAndStatusBar() throws Exception
  {
    // Set before main runs, so that lookups of the home directory resolve to the per-test
    // temporary folder.
    System.setProperty("user.home", home.getRoot().getPath());
    GUI.main(new String[0]);
    // invokeAndWait on an empty task returns only after the events queued before it have run,
    // including those posted during main.
    SwingUtilities.invokeAndWait(new Runnable() {
      public void run()
      {
      }
    });
    final NibleMainFrame frame = GUI.frame;
    try {
      assertNotNull(frame);
      assertTrue(frame.isShowing());
      JMenuBar bar = frame.getJMenuBar();
      assertSame(frame.jMenuBar1, bar);
      String[] menus = {"File", "Tools", "Library", "Options", "Help"};
      for (int i = 0; i < menus.length; i++) assertEquals(menus[i], bar.getMenu(i).getText());
      assertTrue(frame.jTree1.isShowing());
      assertTrue(NibleMainFrame.statusBar.isShowing());
      assertTrue(frame.jToolBar.isShowing());
      assertTrue(frame.PropertyArea.isShowing());
      // every menu item and toolbar button is wired to the frame
      for (int i = 0; i < bar.getMenuCount(); i++) assertWired(bar.getMenu(i));
      // Only AbstractButton children are checked, so separators and other toolbar components are
      // skipped; the button text becomes the failure message.
      for (Component c : frame.jToolBar.getComponents())
        if (c instanceof AbstractButton) assertTrue(((AbstractButton) c).getText(), ((AbstractButton) c).getActionListeners().length > 0);
    }
    finally {
      Statusmaster.running = false;
      SwingUtilities.invokeAndWait(new Runnable() {
        public void run()
        {
          frame.dispose();
        }
      });
    }
  }

  /**
   * Walks a menu depth-first and recurses into submenus; JMenu.getItem returns null for
   * separators, which are skipped.
   */
  private static void assertWired(JMenu menu)
  {
    for (int i = 0; i < menu.getItemCount(); i++) {
      JMenuItem item = menu.getItem(i);
      if (item == null) continue;
      if (item instanceof JMenu) assertWired((JMenu) item);
      else assertFalse(item.getText(), item.getActionListeners().length == 0);
    }
  }
}
