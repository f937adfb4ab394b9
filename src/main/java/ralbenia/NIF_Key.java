/*
 * Reads and writes one key record whose layout depends on three values set at construction. format
 * picks the value kind: 1 is a float, 2 a byte, 3 a three-float vector, 4 and 5 four-float
 * vectors, and 6 a length-prefixed string. Keytype 2 adds forward and backward values, 3 adds a
 * three-float TBC vector, and 4 adds three groups of Nif_Basekeys. game decides whether a Keytype
 * 4 key carries a time. ImportRaw records the bytes it consumed in Rawsize, which length() returns
 * so callers can step to the next record. ExportRaw appends the same fields in the same order
 * through NifBinary.
 */
package ralbenia;

import java.io.Serializable;


public class NIF_Key implements Serializable{
  private float	time ;
  private float	value_f ;
  private float	Forward_f ;
  private float	Backward_f ;
  private byte	value_b ;
  private byte	Forward_b ;
  private byte	Backward_b ;
  private NIF_String	value_s ;
  private Vectorxf  value_v ;
  private Vectorxf  Forward_v ;
  private Vectorxf  Backward_v ;
  private Vectorxf  TBC ;
  private int	Rawsize;
  private int	Keytype;
  private int	game;
  private int 	subtype1;
  private int 	subtype2;
  private int 	subtype3;

  private Nif_Basekeys Subkeys1[];
  private Nif_Basekeys Subkeys2[];
  private Nif_Basekeys Subkeys3[];
  private int format;

  /**
   * This constructor leaves format, Keytype and game at 0, so ImportRaw reads only the time and
   * ExportRaw writes only the time.
   */
  public NIF_Key() {
    try {
      jbInit();
    }
    catch(Exception ex) {
      ex.printStackTrace();
    }
  }

  public NIF_Key(int typeinherit,int formatinfo,int Gameversion) {
    this.Rawsize = 0;
	this.Keytype = typeinherit;
 	this.format = formatinfo;
	this.game = Gameversion;
  }
  public void ImportRaw(byte[] rawdata,int offset) {
    int Pointer = offset ;
    // The time is skipped only for Keytype 4 when game is not 3; for example, a Keytype 4 key with
    // game 4 starts directly at the first sub-key count.
    if((game==3)|(Keytype!=4)) {
		time = ralbenia.NifIO.fetchFloat(rawdata,Pointer);
		Pointer+= 4;
    }

    // Forward and backward values follow only for Keytype 2; for example, format 1 with Keytype 2
    // reads time, value, forward and backward, which is 16 bytes.
    if (format==1) {
		this.value_f = ralbenia.NifIO.fetchFloat(rawdata, Pointer);
		Pointer += 4;
		if (this.Keytype == 2) {
			this.Forward_f = ralbenia.NifIO.fetchFloat(rawdata, Pointer);
			Pointer += 4;
			this.Backward_f = ralbenia.NifIO.fetchFloat(rawdata, Pointer);
			Pointer += 4;
		}
    }

    else if (format==2)  {
		this.value_b = rawdata[Pointer];
		Pointer += 1;
		if (this.Keytype == 2) {
			this.Forward_b = rawdata[Pointer];
			Pointer += 1;
			this.Backward_b = rawdata[Pointer];
			Pointer += 1;
		}
	}

    else if (format==3) {
		this.value_v = new Vectorxf(3);
		this.value_v.ImportRaw(rawdata, Pointer);
		Pointer += 12;
		if (this.Keytype == 2) {
			this.Forward_v = new Vectorxf(3);
	    		this.Forward_v.ImportRaw(rawdata, Pointer);
			Pointer += 12;
			this.Backward_v = new Vectorxf(3);
			this.Backward_v.ImportRaw(rawdata, Pointer);
			Pointer += 12;
		}
	}

	 else if (this.format==4) {
		// Format 4 with Keytype 4 reads no value here, and its data come from the sub-key groups
		// below.
		if(this.Keytype!=4) {
			this.value_v = new Vectorxf(4);
			this.value_v.ImportRaw(rawdata, Pointer);
			Pointer += 16;
		}
	}

	else if (this.format==5) {
		this.value_v = new Vectorxf(4);
		this.value_v.ImportRaw(rawdata, Pointer);
		Pointer += 16;
		if (this.Keytype == 2) {
			this.Forward_v = new Vectorxf(4);
			this.Forward_v.ImportRaw(rawdata, Pointer);
			Pointer += 16;
			this.Backward_v = new Vectorxf(4);
			this.Backward_v.ImportRaw(rawdata, Pointer);
			Pointer += 16;
			}
		}
    else if (this.format==6) {
		this.value_s = new NIF_String();
		this.value_s.ImportRaw(rawdata, Pointer);
		// value_s is read in long form, so it spans a 4-byte count plus length() bytes.
		Pointer += 4 + this.value_s.length();
	}

	if (this.Keytype == 3) {
		this.TBC = new Vectorxf(3);
		this.TBC.ImportRaw(rawdata, Pointer);
		Pointer += 12;
	}

	// Three groups in fixed order, each laid out as count, subtype (only when count is not 0),
	// then count sub-keys of that subtype.
	if (this.Keytype == 4) {
		// Before allocation, checkCount rejects a negative count or one larger than the bytes left
		// after Pointer. A zero count reads no subtype, keeps the field's earlier value and yields
		// an empty array.
		int tempint = ralbenia.NifIO.fetchInt(rawdata, Pointer);
		Pointer += 4;
		if (tempint != 0) {
		this.subtype1 = ralbenia.NifIO.fetchInt(rawdata, Pointer);
		Pointer += 4;
		}
		checkCount(tempint, rawdata, Pointer);
		this.Subkeys1 = new Nif_Basekeys[tempint];
		int i;
		for (i = 0; i < tempint; i++) {
			// Each sub-key is built with format 1, and its key type is the group's subtype;
			// Pointer advances by the length each sub-key reports after its own import.
			this.Subkeys1[i] = new Nif_Basekeys(this.subtype1,1,this.game);
			this.Subkeys1[i].ImportRaw(rawdata,Pointer);
			Pointer+=this.Subkeys1[i].length();
		}
		tempint = ralbenia.NifIO.fetchInt(rawdata, Pointer);
		Pointer += 4;
		if (tempint != 0) {
		this.subtype2 = ralbenia.NifIO.fetchInt(rawdata, Pointer);
		Pointer += 4;
		}
		checkCount(tempint, rawdata, Pointer);
		this.Subkeys2 = new Nif_Basekeys[tempint];
		for (i = 0; i < tempint; i++) {
			this.Subkeys2[i] = new Nif_Basekeys(this.subtype2,1,this.game);
			this.Subkeys2[i].ImportRaw(rawdata,Pointer);
			Pointer+=this.Subkeys2[i].length();
		}
		tempint = ralbenia.NifIO.fetchInt(rawdata, Pointer);
		Pointer += 4;
		if (tempint != 0) {
		this.subtype3 = ralbenia.NifIO.fetchInt(rawdata, Pointer);
		Pointer += 4;
		}
		checkCount(tempint, rawdata, Pointer);
		this.Subkeys3 = new Nif_Basekeys[tempint];
		for (i = 0; i < tempint; i++) {
			this.Subkeys3[i] = new Nif_Basekeys(this.subtype3,1,this.game);
			this.Subkeys3[i].ImportRaw(rawdata,Pointer);
			Pointer+=this.Subkeys3[i].length();
		}

	}
	// Bytes consumed from offset; length() returns this, and it is 0 until ImportRaw has run.
	this.Rawsize = Pointer - offset;
  }

  public byte[] ExportRaw() {
    NifBinary rawdata = new NifBinary();
    // ExportRaw mirrors ImportRaw field by field. For Keytype 4, ImportRaw must have run first,
    // because only ImportRaw creates the three sub-key arrays whose lengths are written below.
    if((game==3)|(Keytype!=4)) 	rawdata.Append(time);


    if (format==1) {
		rawdata.Append(value_f);
		if (this.Keytype == 2) {
			rawdata.Append(Forward_f);
			rawdata.Append(Backward_f);
		}
    }

    else if (format==2)  {
		rawdata.Append(value_b);
		if (this.Keytype == 2) {
				rawdata.Append(Forward_b);
				rawdata.Append(Backward_b);
		}
	}

    else if ((format==3)||(format==5)) {
			rawdata.Append(value_v);
			if (this.Keytype == 2) {
				rawdata.Append(Forward_v);
				rawdata.Append(Backward_v);
			}
	}

	 else if (this.format==4) {
		if(this.Keytype!=4)  rawdata.Append(value_v);
	}

    else if (this.format==6) {
    	rawdata.Append(value_s);
	}

	if (this.Keytype == 3) {
		rawdata.Append(TBC);
	}

	if (this.Keytype == 4) {
		rawdata.Append(Subkeys1.length);
		// The subtype is written only for a non-empty group, matching the reader, so a group
		// imported with count 0 round-trips without a subtype.
		if (Subkeys1.length != 0) rawdata.Append(subtype1);
		rawdata.Append(Subkeys1);
		rawdata.Append(Subkeys2.length);
		if (Subkeys2.length != 0) rawdata.Append(subtype2);
		rawdata.Append(Subkeys2);
		rawdata.Append(Subkeys3.length);
		if (Subkeys3.length != 0) rawdata.Append(subtype3);
		rawdata.Append(Subkeys3);
	}
	return rawdata.deliver();
  }
public int length() {return this.Rawsize;}
public void SetGame(int Gameversion) {this.game = Gameversion;}


public Object[] deliverobjectrow() {
	// Row layout: entry 0 holds the time, entries 1 to 3 hold the float value and forward and
	// backward values (format 1 only), and entries 4 to 6 hold TBC. Entries with no data stay
	// null; for example, a format 2 key has nulls in entries 1 to 3.
	Object[] row = new Object[7];
	row[0]=new Float(this.time);
	if (this.format==1) {
		row[1]=new Float(this.value_f);
		if (this.Keytype == 2) {
			row[2]=new Float(this.Forward_f);
			row[3]=new Float(this.Backward_f);
		}
	}
	if(this.TBC!=null) {
		row[4] = new Float(this.TBC.GetElement(0));
		row[5] = new Float(this.TBC.GetElement(1));
		row[6] = new Float(this.TBC.GetElement(2));
	}

	return row;
}
public float gettime() {return this.time;}
public void settime(float value) {this.time=value;}

public String GetStringValue() {return value_s.text();}
/**
 * The value is wrapped in a long-form NIF_String, the same form that ImportRaw reads and ExportRaw
 * writes.
 */
public void SetStringValue(String value) {this.value_s=new NIF_String(value);}

public Vectorxf GetVectValue() {return value_v;}
public void SetVectValue(Vectorxf value) {this.value_v=value;}

public float GetFloatValue() {return this.value_f;}
public void SetFloatValue(float value) {this.value_f=value;}

public void SetFloatBackValue(float value) {this.Backward_f=value;}
public void SetFloatForwValue(float value) {this.Forward_f=value;}
public float getFloatBackValue() {return this.Backward_f;}
public float getFloatForwValue() {return this.Forward_f;}

public int GetInterpolationType() {return Keytype;}
public int GetKeyformat() {return format;}

  private void jbInit() throws Exception {
  }

  /**
   * Limits a count by the bytes remaining from pointer; for example, a count of 10 with 6 bytes
   * left throws IllegalArgumentException.
   */
  private static void checkCount(int count, byte[] rawdata, int pointer) {
    if (count < 0 || count > rawdata.length - pointer)
      throw new IllegalArgumentException("Invalid key count: " + count);
  }


}
