package ralbenia;

public class UpdateStatusBar implements Runnable {
  String NewText;

  public UpdateStatusBar(String text){
    NewText = text;
  }

  /**
   * Sets the status text, then repaints the main frame straight away.
   */
  public void run(){
    NibleMainFrame.statusBar.setText(NewText);
    java.awt.Graphics g = GUI.frame.getGraphics();
    GUI.frame.paint(g);
    // null while the frame is not displayable; paint then draws nothing
    if (g != null) g.dispose();
  }
}
