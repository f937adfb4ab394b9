package ralbenia;

/**
 * Runnable that calls RebuildData on the datafile held by the shared GUI.frame.
 */
public class Rebuilddispatch implements Runnable {
  public void run() {
    GUI.frame.datafile.RebuildData();
  }
}
