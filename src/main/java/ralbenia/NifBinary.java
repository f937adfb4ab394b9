package ralbenia;

import java.io.Serializable;

/**
 * Growable byte array with a read/write pointer, used to read and build NIF data.
 */
public class NifBinary implements Serializable
{
	byte[] dataarray;
	int Pointer;
	
	
	public NifBinary()
	{
		Pointer=0;
		dataarray=new byte[0];
	}
	
	public NifBinary(int size)
	{
		if(size==0)
		{dataarray=new byte[1];}
		else{dataarray=new byte[size];}
		Pointer=0;
	}
	
	public void Insert(byte data)
	{
		if(Pointer<dataarray.length){
			dataarray[Pointer]=data;
			Pointer++;
		}
		
	}
	
	public void Insert(int data)
	{
		byte[] bytebuf=new byte[4];
		bytebuf=NifIO.inttobyte(data);
		for(int i=0; i<4;i++){
			dataarray[Pointer]=bytebuf[i];
			Pointer++;
		}	
	}
	
	public void Append(byte data)
	{
		byte[] temparray=new byte[dataarray.length+1];
		temparray=copy(temparray);
		temparray[dataarray.length]=data;
		dataarray=temparray;
	}
	
	public void Append(int data)
	{
		byte[] temparray=new byte[dataarray.length+4];
		byte[] bytebuf=new byte[4];
		temparray=copy(temparray);
		bytebuf=NifIO.inttobyte(data);
		for(int i=0; i<4; i++)
		{temparray[dataarray.length+i]=bytebuf[i];}
		dataarray=temparray;
		
	}
	
	public void Append(int data[])
	{
		for(int i=0; i<data.length; i++)
		{Append(data[i]);}
	}
	
	public void Append(float data)
	{
		byte[] temparray=new byte[dataarray.length+4];
		byte[] bytebuf=new byte[4];
		temparray=copy(temparray);
		bytebuf=NifIO.float24byte(data);
		for(int i=0; i<4; i++)
		{temparray[dataarray.length+i]=bytebuf[i];}
		dataarray=temparray;
	}
	
	
	public void Append(float[] data)
	{
		for(int i=0;i<data.length;i++)
		{Append(data[i]);}
	}
	

	public void Append(byte[] data)
	{
		byte[] temparray=new byte[dataarray.length+data.length];
		temparray=copy(temparray);
		for(int i=0; i<data.length; i++)
		{
			temparray[dataarray.length+i]=data[i];
		}
		dataarray=temparray;
	}
	
	public void Append(String data)
	{
		Append(data.getBytes(java.nio.charset.Charset.forName("windows-1252")));
	}
	
	public void Append(NIF_String data)
	{
		byte[] bytebuf=data.ExportRaw();
		byte[] temparray=new byte[dataarray.length+bytebuf.length];
		temparray=copy(temparray);
		for(int i=0; i<bytebuf.length; i++)
		{
			temparray[dataarray.length+i]=bytebuf[i];
		}
		dataarray=temparray;
		
	}
	
	public void Append(NIF_skindata data)
	{
		byte[] bytebuf=data.ExportRaw();
		byte[] temparray=new byte[dataarray.length+bytebuf.length];
		temparray=copy(temparray);
		for(int i=0; i<bytebuf.length; i++)
		{
			temparray[dataarray.length+i]=bytebuf[i];
		}
		dataarray=temparray;
	}
	
	public void Append(Vectorxf data)
	{
		byte[] bytebuf=data.ExportRaw();
		byte[] temparray=new byte[dataarray.length+bytebuf.length];
		temparray=copy(temparray);
		for(int i=0; i<bytebuf.length; i++)
		{
			temparray[dataarray.length+i]=bytebuf[i];
		}
		dataarray=temparray;
	}
	
	public void Append(Vectorxf[] data)
	{
		for(int i=0; i<data.length;i++)
		{Append(data[i]);}
	}
		
	public void Append(NIF_skinpartition data)
	{
		byte[] bytebuf=data.ExportRaw();
		byte[] temparray=new byte[dataarray.length+bytebuf.length];
		temparray=copy(temparray);
		for(int i=0; i<bytebuf.length; i++)
		{
			temparray[dataarray.length+i]=bytebuf[i];
		}
		dataarray=temparray;
	}
	
	public void Append(NIF_skinpartition[] data)
	{
		for(int i=0; i<data.length;i++)
		{Append(data[i]);}
	}
	
	public void Append(Vxf_field data)
	{
		byte bytebuf[]=data.Createbytestream();           
        byte[] temparray=new byte[dataarray.length+bytebuf.length];
		temparray=copy(temparray);
        for(int i=0;i<bytebuf.length;i++)
        {temparray[dataarray.length+i]=bytebuf[i];}
		dataarray=temparray;
	}
	
	public void Append(NIF_Key data[])
	{
		for(int i=0; i<data.length; i++)
		{Append(data[i]);}
	}
	
	public void Append(Nif_Basekeys data[])
	{
		for(int i=0; i<data.length; i++)
		{Append(data[i]);}
	}
	
	public void Append(NIF_Key data)
	{
		Append(data.ExportRaw());
	}
	
	public void Append(Nif_Basekeys data)
	{
		Append(data.ExportRaw());
	}
	
	public void Append(NIF_Morph data)
	{
		Append(data.ExportRaw());
	}
	
	
	public void AppendShort(int data)
	{
		byte[] temparray=new byte[dataarray.length+2];
		byte[] bytebuf=new byte[2];
		temparray=copy(temparray);
		bytebuf=NifIO.shorttobyte(data);
		for(int i=0; i<2; i++)
		{temparray[dataarray.length+i]=bytebuf[i];}
		dataarray=temparray;
	}
	
	public void AppendShort(int data[])
	{
		for(int i=0; i<data.length; i++)
		{AppendShort(data[i]);}
	}
	
	public void AppendShort(Vxf_field data)
	{
		byte bytebuf[]=data.Createbytestream_short();           
        byte[] temparray=new byte[dataarray.length+bytebuf.length];
		temparray=copy(temparray);
        for(int i=0;i<bytebuf.length;i++)
        {temparray[dataarray.length+i]=bytebuf[i];}
		dataarray=temparray;
	}
	
	public void AppendShort(Vectorxf data)
	{
		byte bytebuf[]=data.ExportRaw_short();           
        byte[] temparray=new byte[dataarray.length+bytebuf.length];
		temparray=copy(temparray);
        for(int i=0;i<bytebuf.length;i++)
        {temparray[dataarray.length+i]=bytebuf[i];}
		dataarray=temparray;
	}
	
	public void AppendShort(Vectorxf[] data)
	{
		for(int i=0; i<data.length;i++)
		{AppendShort(data[i]);}
	}
		
	public void AppendNIFBool(int data)
	{
		if(NibleMainFrame.Activemode==3)
		{
			Append(data);
		}
		else{
			
			if(data==0)
			{Append((byte)'\u0000');}
			else{Append((byte)1);}
		}
	}
	
	public void AppendNIFBool_special17(int data)
	{
		if(NibleMainFrame.Activemode==3)
		{
			byte[] temparray=new byte[dataarray.length+4];
			byte[] bytebuf=new byte[4];
			temparray=copy(temparray);
			bytebuf=NifIO.inttobyte(data);
			if(data!=0){bytebuf[3]=(byte)'\u0017';}
			for(int i=0; i<4; i++)
			{temparray[dataarray.length+i]=bytebuf[i];}
			dataarray=temparray;
		}
		else{
			
			if(data==0)
			{Append((byte)'\u0000');}
			else{Append((byte)'\uFFFF');}
		}
	}
	
	public void AppendNIFBool(boolean info)
	{
		int data;
		if(info==true)
		{data=-1;}
		else
		{data=0;}
		
		if(NibleMainFrame.Activemode==3)
		{
			Append(data);
		}
		else{
			Append((byte)data);
		}
		
	}
	
	public void Append(NIF_Texdesc data)
	{
		byte[] bytebuf=data.exportraw();
		byte[] temparray=new byte[dataarray.length+bytebuf.length];
		temparray=copy(temparray);
		for(int i=0; i<bytebuf.length; i++)
		{
			temparray[dataarray.length+i]=bytebuf[i];
		}
		dataarray=temparray;
	}
	
	
	public byte fetchbyte()
	{
		byte tempbyte;

		tempbyte=dataarray[Pointer];
		if(Pointer<dataarray.length)
			Pointer++;
		return tempbyte;
	}
	
	public byte[] fetchByteArray(int size)
	{
		byte[] tempbytearray=new byte[size];
	
		for(int i=0;i<size;i++)
		{tempbytearray[i]=dataarray[Pointer];Pointer++;}
		
		return tempbytearray;
	}		
	
	public int fetchshort()
	{
		int temp;
		temp=NifIO.fetchshort(dataarray,Pointer);
		Pointer=Pointer+2;
		return temp;
	}
		
	public int fetchint()
	{
		int temp;
		temp=NifIO.fetchInt(dataarray,Pointer);
		Pointer=Pointer+4;
		return temp;
	}
		
	public int[] fetchIntArray(int size)
	{
		int[] tempintarray=new int[size];
		
		for(int i=0;i<size;i++)
		{
	
		tempintarray[i]=NifIO.fetchInt(dataarray,Pointer);
		Pointer=Pointer+4;
		}
		return tempintarray;
	}	
	
	public int[] fetchShortArray(int size)
	{
		int[] tempintarray=new int[size];
		
		for(int i=0;i<size;i++)
		{
	
		tempintarray[i]=NifIO.fetchshort(dataarray,Pointer);
		Pointer=Pointer+2;
		}
		return tempintarray;
	}	
	
	public float[] fetchFloatArray(int size)
	{
		float[] tempfloatarray=new float[size];
		
		for(int i=0;i<size;i++)
		{
	
			tempfloatarray[i]=NifIO.fetchFloat(dataarray,Pointer);
			Pointer=Pointer+4;
		}
		return tempfloatarray;
	}
	
	/**
	 * Fetches either a 4 byte or single byte bool depending on the active mode.
	 * @return 0 for false, nonzero for true
	 */
	public int fetchNIFbool()
	{
		int temp=0;
		
		if(NibleMainFrame.Activemode==3)
		{
			temp=NifIO.fetchInt(dataarray,Pointer);
				
			Pointer=Pointer+4;
		}
		else{
			temp=dataarray[Pointer];
			Pointer++;
		}
		return temp;
	}
	
	public Vectorxf fetchVector(int size)
	{
		Vectorxf temp=new Vectorxf(size);
		temp.ImportRaw(dataarray, Pointer);
		Pointer=Pointer+(size*4);
		
		return temp;
	}
	
	public NIF_matchgroup fetchMatchgroup()
	{
		NIF_matchgroup temp=new NIF_matchgroup(1);
		temp.ImportRaw(dataarray, Pointer);
		Pointer=Pointer+(temp.Getsize()*2)+2;
		return temp;
	}
	
	public NIF_String fetchString()
	{
		NIF_String temp=new NIF_String();
		temp.ImportRaw(dataarray, Pointer);
		Pointer=Pointer+4+temp.length();
		
		return temp;
	}
	
	public NIF_String fetchString(boolean isshort)
	{
		NIF_String temp=new NIF_String();
		if(isshort)
		{
			temp.SetType(true);
			temp.ImportRaw(dataarray, Pointer);
			Pointer=Pointer+1+temp.length();
		}
		else
		{temp=fetchString();}
		return temp;
	}
	
	public NIF_skindata fetchSkindata()
	{
		NIF_skindata temp=new NIF_skindata();
		temp.ImportRaw(dataarray,Pointer);
		Pointer=Pointer+temp.length();
		return temp;
	}
	
	public NIF_skinpartition fetchSkinPartition(int Game)
	{
		NIF_skinpartition temp=new NIF_skinpartition(Game);
		temp.ImportRaw(dataarray,Pointer);
		Pointer=Pointer+temp.length();
		return temp;
	}
	
	public NIF_Texdesc fetchTexdec(int Game)
	{
		NIF_Texdesc temp=new NIF_Texdesc();
		temp.ImportRaw(dataarray,Pointer);
		Pointer=Pointer+temp.length();
		return temp;
	}
	
	public NIF_Key fetchKey(int type,int format,int Game)
	{
		NIF_Key temp=new NIF_Key(type,format,Game);
		temp.ImportRaw(dataarray,Pointer);
        Pointer=Pointer+temp.length();
        return temp;
	}
	
	public NIF_Morph fetchMorph(int Game,int Vertcount)
	{
		NIF_Morph temp=new NIF_Morph(Game,Vertcount);
		temp.ImportRaw(dataarray,Pointer);
		Pointer=Pointer+temp.length();
		return temp;
	}
	
	public Vxf_field fetchVectorfield(int elements,int vectortype)
	{
		Vxf_field temp=new Vxf_field(elements,vectortype);
		temp.readbytestream(dataarray, elements, Pointer);
		
		Pointer=Pointer+(elements*4*vectortype);
		return temp;
	}
	
	public Vxf_field fetchshortfield(int elements,int vectortype)
	{
		Vxf_field temp=new Vxf_field(elements, vectortype);
		temp.readbytestream_short(dataarray,elements,Pointer);
		
		Pointer=Pointer+(elements*2*vectortype);
		return temp;
	}
	
	public Vectorxf fetchshortVector(int vectortype)
	{
		Vectorxf temp=new Vectorxf(vectortype);
		
		temp.ImportRaw_shorts(dataarray, this.Pointer);
		Pointer=Pointer+2*vectortype;
		return temp;
	}
	
	public String fetchstring(int length)
	{
		String type;
		type=scanstring(length);
		
		Pointer=Pointer+length;
		return type;
	}
	
	public String fetchLineString()
	{
		int i=0;
		String type="$end";
		while((this.Pointer+i<dataarray.length)&&(dataarray[Pointer+i]!='\r'))
		  {i++;}
			try{
				type=scanstring(i);
				Pointer=Pointer+i+2;
				
			}
			catch(Exception ex)
			  {return type;}
		
		return type;
	}
	
	public void appendEOL()
	{
	  Append((byte)'\r');
	  Append((byte)'\n');
	}
	
	public float fetchfloat()
	{
		float temp;
		
		temp=NifIO.fetchFloat(dataarray,Pointer);
		Pointer=Pointer+4;
		return temp;
	}
		
	
	public int[] deliverShortarray(int count)
	{
		int pointerbuffer;
		
		pointerbuffer=Pointer;
		
		Pointer=0;
		int[] temp=new int[count];
		
		for(int i=0; i<count; i++)
		{temp[i]=fetchshort();}
		
		Pointer=pointerbuffer;
		return temp;
	}
	
	public String scanstring(int length)
	{
		return new String(dataarray,Pointer,length,java.nio.charset.Charset.forName("windows-1252"));
	}		
	
	public int GetPointer()
	{
		return Pointer;
	}
	
	public byte[] deliver()
	{
		return dataarray;
	}
	
	public byte[] deliverremaining()
	{
		byte[] temp=new byte[dataarray.length-Pointer];
		for(int i=0;i<temp.length;i++)
		{temp[i]=dataarray[Pointer+i];}
		return temp;
	}
	
	public void SetPointer(int value)
	{
		Pointer=value;
	}
	
	public void Skip()
	{
		Pointer++;
	}
	
	public void Skip(int amount)
	{
		Pointer=Pointer+amount;
	}
	
	public NIF_String[] deliverNifStringList(int count)
	{
		int pointerbuffer;
		
		pointerbuffer=Pointer;
		
		Pointer=0;
		NIF_String[] temp=new NIF_String[count];
		
		for(int i=0; i<count; i++)
		{temp[i]=fetchString();}
		
		Pointer=pointerbuffer;
		return temp;
	}
	
	public void trimfooter()
	{
		int i=dataarray.length-1;
		for(int c=i; c>=0; c--)
		{
			if(dataarray[c]!=0)
			{i=c;break;}
		}
		
		byte[] temp=new byte[i+1];
		temp=copyaspossible(temp);
		dataarray=temp;
		
	}
	
	private byte[] copy(byte[] newarray)
	{
		if(dataarray!=null){
			for(int i=0; i<dataarray.length; i++){newarray[i]=dataarray[i];}
		}
		return newarray;
	}
	
	/**
	 * Copies as much of the current data as fits into the given array.
	 */
	private byte[] copyaspossible(byte[] newarray)
	{
		if(dataarray.length>newarray.length)
		{
			
			if(dataarray!=null){
				for(int i=0; i<newarray.length; i++){newarray[i]=dataarray[i];}
			}
		}
		else{newarray=copy(newarray);}
		return newarray;
	}
	
	
	public int length()
	{
		return dataarray.length;
	}

	
}
