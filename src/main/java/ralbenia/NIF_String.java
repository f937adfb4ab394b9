/*
 * Text value with a length prefix, either one unsigned byte in short form or a four-byte int,
 * encoded as Windows-1252. ImportRaw reads the prefix and then that many bytes. ExportRaw writes
 * the prefix and then length bytes of text. length holds the character count, which equals the
 * byte count in this single-byte charset.
 */
package ralbenia;

import java.io.Serializable;


public class NIF_String implements Serializable{
  boolean isshort = false;
  String text;
  int length;
  public NIF_String() {

  }
  /**
   * A null data makes data.length() throw, so length falls back to 0, and text() then returns "".
   */
  public NIF_String(String data) {
    text = data;
    try {
      length = data.length();
    }
    catch (Exception e) {
      length = 0;
    }
  }
  public NIF_String(String data,boolean shorttype) {
    text = data;
    length = data.length();
	this.isshort = shorttype;
  }

  public void ImportRaw(byte[]rawdata,int offset) {
    int Pointer = offset;
    // Masking with 0xFF reads the short prefix as 0 to 255; for example, byte 0xC8 gives 200
    // rather than -56.
    if (this.isshort) {length = rawdata[Pointer] & 0xFF;Pointer+=1;}
    else {length = ralbenia.NifIO.fetchInt(rawdata,Pointer);Pointer+=4;}
    // A negative length or one past the buffer end makes the String constructor throw, and text
    // becomes empty.
    try{text = new String(rawdata,Pointer,length,java.nio.charset.Charset.forName("windows-1252"));}
    catch(Exception e){text = "";}
  }

public byte[] ExportRaw() {
  byte rawdata[];
  int 	pointerlength;

  if(this.isshort) {
    rawdata = new byte[this.length+1];
    // The cast keeps only the low 8 bits, so the short form can carry lengths up to 255.
    rawdata[0]=(byte)this.length;
    pointerlength=1;
  }
  else {
  	pointerlength=4;
  	rawdata = new byte[this.length+4];
	byte[] bytebuf = ralbenia.NifIO.inttobyte(this.length);
  	for(int i=0;i<4;i++) rawdata[i]=bytebuf[i];
  }

  byte[] bytebuf = this.text.getBytes(java.nio.charset.Charset.forName("windows-1252"));
  // Copies length bytes; Windows-1252 encodes every character in one byte.
  for(int i=0;i<this.length;i++) rawdata[pointerlength+i]=bytebuf[i];

  return rawdata;
}

/**
 * Overloads rather than overrides Object.equals, so collections comparing NIF_String objects do
 * not use this text comparison.
 */
public boolean equals(String vergleichsstring) {
  return text.equals(vergleichsstring);

}

public int length() {
  return this.length;
}

public void SetType(boolean isshortstring) {this.isshort=isshortstring;}

public String text() {
	if(this.text!=null) return this.text;
	else return("");
}
}
