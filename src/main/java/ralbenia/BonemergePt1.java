/*
 * Stores the data file's block count on the frame and passes it to the merge file's makegap.
 */
package ralbenia;

public class BonemergePt1 implements Runnable
{
		public void run()
	{
		ralbenia.GUI.frame.oldblockcount=ralbenia.NibleMainFrame.datafile.getblockcount();
		ralbenia.NibleMainFrame.mergefile.makegap(0,ralbenia.GUI.frame.oldblockcount);
	}
}
