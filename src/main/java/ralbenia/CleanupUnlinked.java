/*
 * Wraps the frame's Remunlinked call in a Runnable, so it can be passed wherever a task is
 * expected.
 */
package ralbenia;

public class CleanupUnlinked implements Runnable
{
		public void run()
	{
		ralbenia.GUI.frame.Remunlinked();
	}
}
