package ralbenia;

/**
 * Runnable that asks the shared GUI.frame to rebuild its tree whenever it is run.
 */
public class RebuildTreerunnable implements Runnable  {
   public void run() {
     GUI.frame.rebuildtree();

   }
}
