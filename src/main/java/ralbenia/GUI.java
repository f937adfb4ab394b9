package ralbenia;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Toolkit;
import java.util.Collections;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.FontUIResource;

/**
 * Starts the editor: builds the main window, shows it centred on the screen and starts the thread
 * that keeps the status bar painted.
 */
public class GUI
{
  static NibleMainFrame frame;

  public GUI()
  {
    frame = new NibleMainFrame();
    frame.validate();
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    Dimension frameSize = frame.getSize();
    if (frameSize.height > screenSize.height) frameSize.height = screenSize.height;
    if (frameSize.width > screenSize.width) frameSize.width = screenSize.width;
    frame.setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);
    frame.setVisible(true);
  }

  public static void main(String[] args)
  {
    // the panels' fixed sizes were made for an 11-point plain font, not for the bold 12 points of Swing's default look
    FontUIResource font = new FontUIResource("Dialog", Font.PLAIN, 11);
    for (Object key : Collections.list(UIManager.getDefaults().keys()))
      if (UIManager.get(key) instanceof FontUIResource) UIManager.put(key, font);
    SwingUtilities.invokeLater(new Runnable() {
      public void run()
      {
        new GUI();
        new Statusmaster().start();
      }
    });
  }
}
