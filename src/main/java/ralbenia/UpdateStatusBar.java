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
    GUI.frame.paint(GUI.frame.getGraphics());
  }
}
