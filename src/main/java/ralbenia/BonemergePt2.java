/*
 * Matches merge-file base nodes to data-file base nodes by name and remaps the merge file's links
 * through that table. It then copies the first oldblockcount data blocks into the merge file and
 * makes the merge file the data file. Finally it links the shapes first under node 0 and the
 * unmatched bones last. oldblockcount is read from the frame, where BonemergePt1 stores it.
 */
package ralbenia;

public class BonemergePt2 implements Runnable
{
		public void run()
	{
	int[] dataindices;
	String[] databones;
	int[] mergeindices;
	String[] mergebones;
	int[][] translist;
	int i;

	dataindices = ralbenia.NibleMainFrame.datafile.BaseNodeList();
	databones = ralbenia.NibleMainFrame.datafile.GetNodeNamelist(dataindices);

	mergeindices = ralbenia.NibleMainFrame.mergefile.BaseNodeList();
	mergebones = ralbenia.NibleMainFrame.mergefile.GetNodeNamelist(mergeindices);

	//construct translist
	translist = new int[2][mergebones.length];

	// Row 0 holds each merge bone's index. Row 1 holds the index of the data bone with the same
	// name, or -1 when none has it. With duplicate data names, the last match wins.
	for (i=0; i<mergebones.length; i++)
	  {
      translist[0][i]=mergeindices[i];
      translist[1][i]=-1;

		for (int j=0; j<databones.length; j++)
		  {
	      if (databones[j].equals(mergebones[i])) translist[1][i]=dataindices[j];
			}

	  }
 //fix links in merge file
		ralbenia.NibleMainFrame.mergefile.remapbones(translist,mergebones.length);

 //get shapenodes in merge file
		int[] Shapeindices = ralbenia.NibleMainFrame.mergefile.BaseShapeList();

 // copy merge to data
		 for (i=0;i<ralbenia.GUI.frame.oldblockcount;i++)
		 ralbenia.NibleMainFrame.mergefile.Setblock(i,ralbenia.NibleMainFrame.datafile.GetBlock(i));

		 ralbenia.NibleMainFrame.datafile = ralbenia.NibleMainFrame.mergefile;
     ralbenia.NibleMainFrame.datafile.RebuildData();

  // link shape nodes to root
		 for  (i=0;i<Shapeindices.length;i++)
	 {
			ralbenia.NibleMainFrame.datafile.CutNodeLink(Shapeindices[i]);
			ralbenia.NibleMainFrame.datafile.LinkFirstChild(0,Shapeindices[i]);
 	}


  // link unlinked merged bones to END of root children
		for  (i=0;i<mergebones.length;i++)
	 {
	 if (translist[1][i]==-1)
	 {
			ralbenia.NibleMainFrame.datafile.CutNodeLink(translist[0][i]);
			ralbenia.NibleMainFrame.datafile.LinkLastChild(0,translist[0][i]);
 	}
	  }
	}
}
