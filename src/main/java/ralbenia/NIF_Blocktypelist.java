/*
 * Wraps an int array of block type codes and answers whether a given code is among them.
 */
package ralbenia;


public class NIF_Blocktypelist {
  int[] list;
  public NIF_Blocktypelist(int[] typelist) {
    list = typelist;
  }

  public boolean contains (int Type) {
    boolean isin = false;
    for (int i=0;i<list.length;i++) if (list[i]==Type) isin=true;
    return isin;
  }


}
