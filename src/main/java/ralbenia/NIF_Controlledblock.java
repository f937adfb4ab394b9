/*
 * Holds one controlled-block entry whose fields depend on the game version. For version 3 a name
 * string comes before the interpolator link. Version 4 adds a controller link, a priority byte, a
 * string-palette link and five palette offsets. ImportRaw reads these from a NifBinary cursor and
 * deliverraw writes them back in the same order, so the two methods must change together.
 * targetlist and movelinks treat only the three link fields as block references.
 */
package ralbenia;

import java.io.Serializable;


public class NIF_Controlledblock implements Serializable {
  NIF_String	name;
  int		Game;
  int		Interpollink;
  int		tcontrollerlink;
  int		Stringpallink;
  int		Stringpalnameoffset;
  int		Stringpalpropoffset;
  int		Stringpaltypeoffset;
  int		StringpalVar1offset;
  int		StringpalVar2offset;
  byte		Prio;

  public NIF_Controlledblock() {
  }

  /**
   * For any version other than 3 or 4, only Interpollink is read, and deliverraw likewise writes
   * only that field.
   */
  public void ImportRaw(NifBinary rawdata, int gameversion) {
  	Game=gameversion;
  	if(Game==3) name=rawdata.fetchString();
	Interpollink = rawdata.fetchint();
	if(Game==4) {
		tcontrollerlink = rawdata.fetchint();
		Prio = rawdata.fetchbyte();
		Stringpallink = rawdata.fetchint();
		Stringpalnameoffset = rawdata.fetchint();
		Stringpalpropoffset = rawdata.fetchint();
		Stringpaltypeoffset = rawdata.fetchint();
		StringpalVar1offset = rawdata.fetchint();
		StringpalVar2offset = rawdata.fetchint();
	}
  }

  /**
   * A first pass counts the links so the array has exact size, and links of 0 or below count as
   * absent; for example, Interpollink 5, tcontrollerlink 0 and Stringpallink 9 give [5, 9].
   */
  public int[] targetlist() {
  	int[] list;
  	int count;
  	count=0;
  	if(Interpollink>0) count++;
  	if(tcontrollerlink>0) count++;
  	if(Stringpallink>0) count++;
  	list = new int[count];
  	count=0;
  	if(Interpollink>0) {list[count]=Interpollink;count++;}
  	if(tcontrollerlink>0) {list[count]=tcontrollerlink;count++;}
  	if(Stringpallink>0) {list[count]=Stringpallink;count++;}
  	return list;
  }

  /**
   * Only positive links at or above treshold move, and the palette offsets are left alone; with
   * treshold 4 and distance 2, link 5 becomes 7 and link 3 stays 3.
   */
  public void movelinks(int treshold ,int distance) {
	if(Interpollink>0) if(Interpollink>=treshold) Interpollink+=distance;
	if(tcontrollerlink>0) if(tcontrollerlink>=treshold) tcontrollerlink+=distance;
	if(Stringpallink>0) if(Stringpallink>=treshold) Stringpallink+=distance;
  }

  public byte[] deliverraw() {
  	NifBinary rawdata = new NifBinary();
  	if(this.Game==3) rawdata.Append(name);
	rawdata.Append(Interpollink);
	if(this.Game==4) {
		rawdata.Append(tcontrollerlink);
		rawdata.Append(Prio);
		rawdata.Append(Stringpallink);
		rawdata.Append(Stringpalnameoffset);
		rawdata.Append(Stringpalpropoffset);
		rawdata.Append(Stringpaltypeoffset);
		rawdata.Append(StringpalVar1offset);
		rawdata.Append(StringpalVar2offset);
	};
	return rawdata.deliver();
  }

}
