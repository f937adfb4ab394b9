/*
 * Reads and writes one morph record for a fixed vertex count. For game 4 the record starts with a
 * length-prefixed frame name. Otherwise it starts with a key count, a key type and that many
 * float-format NIF_Key entries. In both cases Vertcount three-float vectors follow. ImportRaw
 * stores the bytes consumed in Rawsize, and ExportRaw writes the same sequence through NifBinary.
 * Reading and writing must see the same game version, because it selects the layout.
 */
package ralbenia;

import java.io.Serializable;


public class NIF_Morph implements Serializable {
  private int		Rawsize;
  private int		Vertcount;
  private int		Keycount;
  private int		Game;
  private int		Keytype;
  private NIF_String Framename;
  private Vxf_field Vectors;
  private NIF_Key Keyfield[];

  public NIF_Morph(int Gameversion, int Vertexcount) {
    this.Game = Gameversion;
    this.Vertcount= Vertexcount;
  }

public void ImportRaw(byte[] rawdata,int offset) {
  int Pointer = offset ;
  if (this.Game==4) {
	int Stringsize = ralbenia.NifIO.fetchInt(rawdata,Pointer);
	Pointer+=4;
	// Decoded as Windows-1252. A Stringsize past the buffer end makes this constructor throw.
	String text=new String(rawdata,Pointer,Stringsize,java.nio.charset.Charset.forName("windows-1252"));
	this.Framename=new NIF_String(text);
	Pointer+=Stringsize;
  }
  else {
	this.Keycount=ralbenia.NifIO.fetchInt(rawdata,Pointer);
	Pointer+=4;
	this.Keytype	= ralbenia.NifIO.fetchInt(rawdata,Pointer);
	Pointer+=4;
	// Rejects a negative count or one larger than the remaining bytes before the array is
	// allocated; for example, Keycount 50 with 20 bytes left throws.
	if (this.Keycount < 0 || this.Keycount > rawdata.length - Pointer)
	    throw new IllegalArgumentException("Invalid key count: " + this.Keycount);
	this.Keyfield = new NIF_Key[this.Keycount];
	for(int i=0;i<this.Keycount;i++){
	    // Each key is created with format 1 (float values), so its size depends only on Keytype
	    // and the game, and Pointer advances by each key's measured length.
	    this.Keyfield[i]=new NIF_Key(this.Keytype,1,this.Game);
	    this.Keyfield[i].ImportRaw(rawdata,Pointer);
	    Pointer+=this.Keyfield[i].length();
	}
  }
  // The vector block always follows the header, and Pointer advances by the float byte size that
  // the field reports.
  this.Vectors = new Vxf_field(this.Vertcount,3);
  this.Vectors.readbytestream(rawdata,Vertcount,Pointer);
  Pointer+=this.Vectors.GetRawsize_float();
  this.Rawsize = Pointer - offset;
}

public byte[] ExportRaw() {
NifBinary rawdata = new NifBinary();
  if (this.Game==4) {
	// a morph read from a game without frame names gets an empty one
	rawdata.Append(Framename == null ? new NIF_String("") : Framename);
  }
  else {
	rawdata.Append(Keycount);
	rawdata.Append(Keytype);
	// Writes as many keys as Keycount says, so Keyfield must hold at least that many entries.
	for(int i=0;i<this.Keycount;i++) rawdata.Append(Keyfield[i]);
  }
   rawdata.Append(Vectors);
   return rawdata.deliver();
}

public int length() {
  return Rawsize;
}

public int GetGame() {
  return this.Game;
}

public void SetGame(int Gameversion) {
  this.Game = Gameversion;
}

}
