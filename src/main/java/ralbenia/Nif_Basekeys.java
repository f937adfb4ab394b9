package ralbenia;

import java.io.Serializable;

//single animation key, layout depends on key type, value format and game version
public class Nif_Basekeys implements Serializable
{
	/**
	 * One animation key. Which fields are filled depends on format, Keytype and game.
	 */
	private int Rawsize=0;
	private int Keytype;
	private int game;			//game version
	private int subtype;
	private float time;
	private float value_f;
	private float Forward_f;
	private float Backward_f;
	private byte value_b;
	private byte Forward_b;
	private byte Backward_b;
	private Vectorxf value_v;
	private Vectorxf Forward_v;
	private Vectorxf Backward_v;
	private Vectorxf TBC;

	//format for item: 1=float, 2=byte, 3=vec3, 4=vec4
	private int format;

	//supply keytype of parent, format, NIF_Game_type
	public Nif_Basekeys(int typeinherit, int formatinfo, int Gameversion)
	{
		// format: 1 float, 2 byte, 3 vec3, 4 vec4. Keytype 2 adds forward and backward tangents
		// (not for vec4). Keytype 3 adds three TBC floats.
		this.Keytype=typeinherit; //only parent type
		this.format=formatinfo;
		game=Gameversion;
	}

	public void ImportRaw(byte[] rawdata, int offset)
	{
		// Layout: optional 4-byte time, then the value, the tangents and TBC. For example, Keytype
		// 2 with vec3 and time takes 4+12+12+12 = 40 bytes. A format outside 1..4 reads only time
		// and TBC.
		int Pointer=offset;

			//time is present unless keytype 4 outside game 3
			if ((game == 3) || (this.Keytype !=4))
			{	time= NifIO.fetchFloat(rawdata,Pointer); Pointer+=4;	}

			if (this.format == 1)   //float
			{	this.value_f= NifIO.fetchFloat(rawdata,Pointer);
				Pointer=Pointer+4;

				if (this.Keytype == 2)  //with forward and backward tangents
				{	this.Forward_f= NifIO.fetchFloat(rawdata,Pointer); Pointer+=4;
					this.Backward_f= NifIO.fetchFloat(rawdata,Pointer); Pointer+=4;
				}
			}
			else if (format == 2)  //byte
			{	this.value_b= rawdata[Pointer];
				Pointer++;

				if (this.Keytype == 2)
				{	this.Forward_b= rawdata[Pointer]; Pointer++;
					this.Backward_b= rawdata[Pointer]; Pointer++;
				}
			}
			else if (format == 3)  //vec3
			{	this.value_v = new Vectorxf(3);
				value_v.ImportRaw(rawdata,Pointer);
				Pointer+=12;

				if (this.Keytype == 2)
				{	this.Forward_v = new Vectorxf(3);
					Forward_v.ImportRaw(rawdata,Pointer);
					Pointer+=12;

					this.Backward_v = new Vectorxf(3);
					Backward_v.ImportRaw(rawdata,Pointer);
					Pointer+=12;
				}
			}
			else if (format == 4)   //vec4, no tangents
			{	this.value_v = new Vectorxf(4);
				value_v.ImportRaw(rawdata,Pointer);
				Pointer=Pointer+16;
			}



			if(this.Keytype == 3)  //TBC
			{	this.TBC = new Vectorxf(3);
				TBC.ImportRaw(rawdata,Pointer);
				Pointer+=12;
			}


		Rawsize=Pointer-offset;
	}

	/**
	 * Fields are appended in the order ImportRaw reads them. The two must change together.
	 */
	public byte[] ExportRaw()
	{	NifBinary rawdata=new NifBinary();

		if ((game == 3) || (this.Keytype !=4))
		{	rawdata.Append(this.time);	}

		if (format == 1)   //float
		{	rawdata.Append(this.value_f);
			if (this.Keytype == 2)  //with forward and backward tangents
			{	rawdata.Append(Forward_f);
				rawdata.Append(Backward_f);
			}
		}

		else if (format == 2)  //byte
		{	rawdata.Append(this.value_b);
			if (this.Keytype == 2)
			{	rawdata.Append(Forward_b);
				rawdata.Append(Backward_b);
			}
		}

		else if (format == 3)  //vec3
		{	rawdata.Append(this.value_v);
			if (this.Keytype == 2)
			{	rawdata.Append(Forward_v);
				rawdata.Append(Backward_v);
			}
		}

		else if (format == 4)	//vec4
		{	rawdata.Append(this.value_v);
		}


		if (this.Keytype == 3)  //TBC
		{ rawdata.Append(this.TBC); }

	return rawdata.deliver();
	}
	
	

	/**
	 * The byte count from the last ImportRaw, or 0 before one. SetGame does not recompute it.
	 */
	public int length()
	{	return Rawsize;	}

	/**
	 * This decides whether time is read and written, which changes the key size.
	 */
	public void SetGame(int Gameversion)
	{	game=Gameversion;	
	}
}
