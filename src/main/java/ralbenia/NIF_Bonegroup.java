/*
 * Serializable holder for an int array of block references, with movelinks shifting the references
 * at or above a threshold by a fixed distance.
 */
package ralbenia;

import java.io.Serializable;


public class NIF_Bonegroup implements Serializable {
  public int length;
  int[] list ;
  boolean empty;

  public NIF_Bonegroup(int[] Bonelist) {
    list=Bonelist;
    length = list.length;
    empty = false;
  }
  /**
   * This constructor leaves list null and length 0, so GetData returns null and movelinks loops
   * zero times.
   */
  public NIF_Bonegroup(boolean flag) {
    this.length = 0;
    empty = flag;
  }

  public int[] GetData () {
    return list;
  }

  public void movelinks(int treshold ,int distance) {
    try {
      int i;
      for (i=0;i < length;i++)
        if ((list[i]>0)&(list[i]>=treshold)) list[i]=list[i]+distance;
    }
    catch (Exception e) {}
  }
}
