package ralbenia;

import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Static helpers for this editor: little-endian number conversion, Euler angles versus 3x3
 * rotation matrices, the 16-element transform layout (3x3 block at 0-2, 4-6, 8-10 and translation
 * at 12-14), texture path trimming and merging of mesh blocks.
 */
public class NifIO
{
	//fetch datatypes from file
	public static int ReadInt(RandomAccessFile actfile) throws IOException
	{
		// The first byte read is the least significant, so bytes 01 02 03 04 give 0x04030201.
		int b1 = actfile.read();
		int b2 = actfile.read();
		int b3 = actfile.read();
		int b4 = actfile.read();

		return (b4<<24) | (b3<<16) | (b2<<8) | b1;
	}

	//fetch datatypes from array
	public static int fetchInt(byte[]rawdata, int pointer)
	{
		// Java bytes are signed, so b1 to b3 are lifted to 0..255 below. b4 stays signed because
		// shifting it by 24 puts its sign in the top bit anyway: bytes FF 00 00 80 give
		// 0x800000FF. pointer+3 must lie inside rawdata.
		int b1 = rawdata[pointer];
		int b2 = rawdata[pointer+1];
		int b3 = rawdata[pointer+2];
		int b4 = rawdata[pointer+3];

		if(b1 < 0) {b1 = 256+b1;}
		if(b2 < 0) {b2 = 256+b2;}
		if(b3 < 0) {b3 = 256+b3;}

		return (b4<<24) | (b3*65536) | (b2*256) | b1;
	}

	/**
	 * Unsigned 16-bit little-endian value in 0..65535, for example 34 12 gives 0x1234 = 4660.
	 */
	public static int fetchshort(byte[]rawdata, int pointer)
	{
		int b1 = rawdata[pointer];
		int b2 = rawdata[pointer+1];

		if(b1 < 0) {b1 = 256+b1;}
		if(b2 < 0) {b2 = 256+b2;}

		return (b2*256) | b1;
	}

	//funktioniert, Java stellt eh nur IEEE 754 dar
	public static float fetchFloat(byte[]rawdata, int pointer)
	{
		// Reinterprets the four little-endian bytes as IEEE 754 float bits.
		return Float.intBitsToFloat(fetchInt( rawdata, pointer));
	}

	//convert float to byte
	public static byte[]float24byte(float floatvar)
	{
		// The inverse of fetchFloat: the float bits are returned least significant byte first.
		return inttobyte(Float.floatToIntBits(floatvar));
	}

	//convert one int to byte array
	public static byte[]inttobyte(int input)
	{	byte[] work = new byte[4];
		int a,b,c,d;
			// work[0] gets the lowest byte, matching fetchInt. The masked top byte is an exact
			// multiple of 2^24, so the signed division is exact even for negative input:
			// 0x80000000 gives -128, stored as 0x80.
			a=input & 0x000000FF;
			b=(input & 0x0000FF00)/256;
			c=(input & 0x00FF0000)/65536;
			d=(input & 0xFF000000)/(256*256*256);

			work[0]=(byte)a;
			work[1]=(byte)b;
			work[2]=(byte)c;
			work[3]=(byte)d;

		return work;
	}

	//convert the lower two bytes of an int to byte array
	public static byte[]shorttobyte(int input)
	{	byte[] work = new byte[2];
		int a,b;
			// Bits above 16 are dropped, so 70000 (0x11170) gives 0x70, 0x11.
			a=input & 0x000000FF;
			b=(input & 0x0000FF00)/256;

			work[0]=(byte)a;
			work[1]=(byte)b;

		return work;
	}

	//euler rotation for 3x3 matrix
	public static float[]Decoderotmat(float[] Rotmatrix)
	{
		//only alpha, beta, gamma

		//Roll: alpha
		//Nick: beta
		//Gier: gamma

		//trigonometry
		double beta=  Math.asin(Rotmatrix[2]);

		// Buildrotmat puts sin(beta) at index 2, cos(beta)cos(gamma) at 0 and cos(beta)cos(alpha)
		// at 8. asin gives beta in [-90°, 90°], but acos gives alpha and gamma only in [0°, 180°],
		// so their signs are lost and are chosen by the search below. A quotient outside [-1, 1]
		// makes acos return NaN.
		double gamma = Math.acos(Rotmatrix[0] / Math.cos(beta));

		double alpha = Math.acos( Rotmatrix[8] / Math.cos(beta));

		//convert to degrees and format
		float convert = (int)(Math.toDegrees(alpha)*100);
		// Angles are truncated toward zero to two decimals: 12.3456° becomes 1234, then 12.34. The
		// (int) cast turns a NaN angle into 0.
		alpha=(convert / 100.0f);
		convert = (int)(Math.toDegrees(beta)*100);
		beta=(convert / 100.0f);
		convert = (int)(Math.toDegrees(gamma)*100);
		gamma=(convert / 100.0f);

		float retvals[] = {(float)alpha, (float)beta, (float)gamma};

		// Entries of two rotation matrices differ by at most 2, so the error is at most 9*4 = 36.
		// For such input the first candidate always beats 200. Because the tests use a strict '>',
		// an earlier sign combination wins a tie.
		float quality=200;
		//test the sign combinations, quality keeps the difference of the best fitting rotation
		if (quality> Rotmatdiff((float)alpha,(float)beta,(float)gamma,Rotmatrix))
		{	quality=Rotmatdiff((float)alpha,(float)beta,(float)gamma,Rotmatrix);}
		if (quality> Rotmatdiff((float)(alpha*-1.0f),(float)beta,(float)gamma,Rotmatrix))
		{
			quality=Rotmatdiff((float)(alpha*-1.0f),(float)beta,(float)gamma,Rotmatrix);
			retvals[0]=(float)(alpha*-1.0f);
			retvals[1]=(float)beta;
			retvals[2]=(float)gamma;
		}
		if (quality> Rotmatdiff((float)alpha,(float)(beta*-1.0f),(float)gamma, Rotmatrix))
		{
			quality=Rotmatdiff((float)alpha,(float)(beta*-1.0f),(float)gamma,Rotmatrix);
			retvals[0]=(float)alpha;
			retvals[1]=(float)(beta*-1.0f);
			retvals[2]=(float)gamma;
		}
		if (quality > Rotmatdiff((float)(alpha*-1.0f),(float)(beta*-1.0f),(float)gamma,Rotmatrix))
		{
			quality=Rotmatdiff((float)(alpha*-1.0f),(float)(beta*-1.0f),(float)gamma,Rotmatrix);
			retvals[0]=(float)(alpha*-1.0f);
			retvals[1]=(float)(beta*-1.0f);
			retvals[2]=(float)gamma;
		}
		if (quality > Rotmatdiff((float)alpha,(float)beta,(float)(gamma*-1.0f),Rotmatrix))
		{
			quality=Rotmatdiff((float)alpha,(float)beta,(float)(gamma*-1.0f),Rotmatrix);
			retvals[0]=(float)alpha;
			retvals[1]=(float)beta;
			retvals[2]=(float)(gamma*-1.0f);
		}
		if (quality > Rotmatdiff((float)(alpha*-1.0f),(float)beta,(float)(gamma*-1.0f),Rotmatrix))
		{
			quality=Rotmatdiff((float)(alpha*-1.0f),(float)beta,(float)(gamma*-1.0f),Rotmatrix);
			retvals[0]=(float)(alpha*-1.0f);
			retvals[1]=(float)beta;
			retvals[2]=(float)(gamma*-1.0f);
		}
		if (quality > Rotmatdiff((float)alpha,(float)(beta*-1.0f),(float)(gamma*-1.0f),Rotmatrix))
		{
			quality=Rotmatdiff((float)alpha,(float)(beta*-1.0f),(float)(gamma*-1.0f),Rotmatrix);
			retvals[0]=(float)alpha;
			retvals[1]=(float)(beta*-1.0f);
			retvals[2]=(float)(gamma*-1.0f);
		}
		if (quality > Rotmatdiff((float)(alpha*-1.0f),(float)(beta*-1.0f),(float)(gamma*-1.0f),Rotmatrix))
		{
			quality=Rotmatdiff((float)(alpha*-1.0f),(float)(beta*-1.0f),(float)(gamma*-1.0f),Rotmatrix);
			retvals[0]=(float)(alpha*-1.0f);
			retvals[1]=(float)(beta*-1.0f);
			retvals[2]=(float)(gamma*-1.0f);
		}

		return retvals;
	}

	//back transformation to 3x3 matrix
	public static float[] Buildrotmat(float alpha, float beta, float gamma)
	{	float [] Rotmatrix = new float[9];
		double [] RM_internal = new double[9];

		// Angles are in degrees, as in the double version.
		RM_internal=Buildrotmat((double)alpha, (double)beta, (double)gamma);
		for (int i=0; i<9;i++)
		{	Rotmatrix[i]=(float)RM_internal[i];}

	return Rotmatrix;
	}
	/**
	 * Returns the row-major 3x3 matrix Rx(alpha)*Ry(beta)*Rz(gamma) from angles in degrees.
	 * Decoderotmat reads elements 0, 2 and 8, so these must stay in step with it.
	 */
	public static double[] Buildrotmat(double alpha, double beta, double gamma)
	{
		double [] Matrix = new double[9];
		double temp;

		//let the radians begin
		alpha=Math.toRadians(alpha);
		beta=Math.toRadians(beta);
		gamma=Math.toRadians(gamma);

		//first row
		Matrix[0]= Math.cos(beta)*Math.cos(gamma);
		Matrix[1]= Math.cos(beta)*(-1*Math.sin(gamma));
		Matrix[2]= Math.sin(beta);

		//second row
		temp = Math.sin(alpha)*Math.sin(beta);
		Matrix[3]= temp*Math.cos(gamma)+Math.cos(alpha)*Math.sin(gamma);
		temp = -Math.sin(alpha)*Math.sin(beta);
		Matrix[4]= temp*Math.sin(gamma)+Math.cos(alpha)*Math.cos(gamma);
		Matrix[5]= -Math.cos(beta)*Math.sin(alpha);

		//third row
		temp = Math.cos(alpha)*(-1*Math.sin(beta));
		Matrix[6]= temp*Math.cos(gamma)+Math.sin(alpha)*Math.sin(gamma);
		temp = Math.cos(alpha)*Math.sin(beta);
		Matrix[7]= temp*Math.sin(gamma)+Math.sin(alpha)*Math.cos(gamma);
		Matrix[8]= Math.cos(beta) * Math.cos(alpha);

	return Matrix;
	}

	//prüft ob zwei Matrizen in etwa gleich sind
	public static boolean CompareRotmat(float[] matA, float[] matB)
	{	boolean test=true;
		float tempvar;

		// Each element must differ by less than 0.0001. matB needs at least matA.length entries.
		// Two empty arrays compare equal.
		for (int i=0;i<matA.length;i++)
		{
			tempvar=Math.abs(matA[i]-matB[i]);
			test = test && (tempvar < 0.0001 );
		}
		return test;
	}

	//error calculation based on quadratic mean method
	public static float Rotmatdiff(float alpha, float beta, float gamma, float[] Rotmatrix)
	{	float [] compRM= new float[9];
		float sum=0;

		// The result is the plain sum of squared element differences, with no mean or root taken;
		// 0 means an exact match. Angles are in degrees.
		compRM=Buildrotmat(alpha,beta,gamma);

		for (int i=0; i<compRM.length;i++)
		{	sum=sum+Math.abs(compRM[i]-Rotmatrix[i])*Math.abs(compRM[i]-Rotmatrix[i]);}

		return sum;
	}

	//Operationen mit TRANSLATION AUS 4x4-Matrix
	//extrahiert die Translationssamteile
	public static Vectorxf RM44_gettranslation(Vectorxf RM44)
	{	Vectorxf Translation=new Vectorxf(3);

		Translation.SetData(new float[]{RM44.GetElement(12), RM44.GetElement(13), RM44.GetElement(14)});


		return Translation;
	}

	//schreibt translation in 4x4-matrix
	public static Vectorxf RM44_Settranslation(Vectorxf RM44, Vectorxf Translation)
	{
		RM44.SetElement(12, Translation.GetElement(0));
		RM44.SetElement(13, Translation.GetElement(1));
		RM44.SetElement(14, Translation.GetElement(2));

		return RM44;
	}

	//ROTATION eliminieren bzw. setzen
	//ändert Rotation in 4x4-Matrix
	public static Vectorxf RM44_SetRotation(Vectorxf RM44, Vectorxf rotation)
	{
		Vectorxf scale;
			// The scale must be read before the 3x3 block is overwritten with a unit-scale
			// rotation. RM44 is changed in place and returned.
			scale = RM44_Getkoordscale(RM44);

		Vectorxf rotmat = new Vectorxf(9);  //kombinierte Rotation benutzen für einheitliches Skalieren
			rotmat.SetData(Buildrotmat(rotation.GetElement(0), rotation.GetElement(1),rotation.GetElement(2)));

			RM44=RM44_SetKombirotation(RM44, rotmat);
			RM44=RM44_SetScale(RM44, scale);           						//Skalenvektor zurückschreiben

		return RM44;
	}

	//SKALIERUNG EINER TRANSFORMATION
	//setzt SKALIERUNG einer 4x4-Matrix
	public static Vectorxf RM44_SetScale(Vectorxf RM44, Vectorxf scale)
	{
		//Rotation ermitteln, um Rotation später wiederherstellen zu können
		Vectorxf rotation = RM44_rotation(RM44);

		//kombinierte Rotation benutzen für einheitliches Skalieren
		Vectorxf rotmat = new Vectorxf(9);
			// The angles pass through Decoderotmat, so the rebuilt rotation keeps only 0.01°
			// resolution.
			rotmat.SetData(Buildrotmat( rotation.GetElement(0), rotation.GetElement(1), rotation.GetElement(2) ) );

		//Rotation belassen und Skalierung wechseln
		RM44_SetKombirotation( RM44, rotmat);
		// SetKoordScale multiplies, so the block is first reset to an unscaled rotation. Setting
		// scale 3 on a block of scale 2 then yields 3, not 6.
		RM44_SetKoordScale( RM44, scale);	//setzt neue Skalierung, bzw. Skalenvektor ein
		return RM44;
	}


	//Isoliert 3x3-Rotationsmatrix aus 4x4-Matrix
	public static Vectorxf RM44_IsolateRM33(Vectorxf RM44)
	{
		Vectorxf Rotation = new Vectorxf(9);

			// Elements 3, 7 and 11 are skipped; the result is a 9-element row-major block.
			Rotation.SetData( new float[]{
							RM44.GetElement(0), RM44.GetElement(1), RM44.GetElement(2),
							RM44.GetElement(4), RM44.GetElement(5), RM44.GetElement(6),
							RM44.GetElement(8), RM44.GetElement(9), RM44.GetElement(10) } );

		return Rotation;
	}

	//schreibt komplette 3x3-rotation in 4x4-matrix
	public static Vectorxf RM44_SetKombirotation(Vectorxf RM44, Vectorxf rotation)
	{
		RM44.SetElement(0, rotation.GetElement(0));
		RM44.SetElement(1, rotation.GetElement(1));
		RM44.SetElement(2, rotation.GetElement(2));
		RM44.SetElement(4, rotation.GetElement(3));
		RM44.SetElement(5, rotation.GetElement(4));
		RM44.SetElement(6, rotation.GetElement(5));
		RM44.SetElement(8, rotation.GetElement(6));
		RM44.SetElement(9, rotation.GetElement(7));
		RM44.SetElement(10, rotation.GetElement(8));

		return RM44;
	}

	//berechnet Determinante einer 3x3-Rotationsmatrix mittels Regel von Sarrus
	public static float CalcRotDeterminant(Vectorxf Matrix)
	{	float det = Matrix.GetElement(0)*Matrix.GetElement(4)*Matrix.GetElement(8);

		// For a pure rotation this is 1, for a mirrored one -1, and with uniform scale s it is
		// s^3.
		det+= Matrix.GetElement(1)	*Matrix.GetElement(5)*Matrix.GetElement(6);
		det+= Matrix.GetElement(2)	*Matrix.GetElement(3)*Matrix.GetElement(7);
		det-= Matrix.GetElement(2)	*Matrix.GetElement(4)*Matrix.GetElement(6);
		det-= Matrix.GetElement(1)	*Matrix.GetElement(3)*Matrix.GetElement(8);
		det-= Matrix.GetElement(0)	*Matrix.GetElement(5)*Matrix.GetElement(7);

		return det;
	}

	//holt Skalierungsvektor aus Transformationsmatrix
	//verwendet 3x3-inline operationen
	//Skalenvektor wird immer positiv gehandhabt
	public static Vectorxf RM44_Getkoordscale(Vectorxf RM44)
	{	Vectorxf scalevect = new Vectorxf(3);
		float temp;

		//Zeilenlängen berechnen
		temp=RM44.GetElement(0)*RM44.GetElement(0)+
				RM44.GetElement(1)*RM44.GetElement(1)+
				RM44.GetElement(2)*RM44.GetElement(2);

		// Lengths of the rows of the 3x3 block (0-2, 4-6, 8-10), the rows that RM44_SetKoordScale
		// scales and RM44_rotation divides; for example (3, 0, 4) gives 5. A square root is never
		// negative, so any mirroring sign is not kept.
		scalevect.SetElement(0,(float)Math.sqrt(temp));

		temp=RM44.GetElement(4)*RM44.GetElement(4)+
				RM44.GetElement(5)*RM44.GetElement(5)+
				RM44.GetElement(6)*RM44.GetElement(6);

		scalevect.SetElement(1,(float)Math.sqrt(temp));

		temp=RM44.GetElement(8)*RM44.GetElement(8)+
				RM44.GetElement(9)*RM44.GetElement(9)+
				RM44.GetElement(10)*RM44.GetElement(10);

		scalevect.SetElement(2,(float)Math.sqrt(temp));

		return scalevect;


	}

	//setzt neuen skalierungsvektor in existierende transformationsmatrix ein
	//verwendet 3x3-inline operationen
	public static Vectorxf RM44_SetKoordScale(Vectorxf RM44, Vectorxf scalevect)
	{
		// Each row of the block is multiplied by one component: elements 0-2 by x, 4-6 by y and
		// 8-10 by z.
		RM44.SetElement(0, RM44.GetElement(0) * scalevect.GetElement(0));
		RM44.SetElement(1, RM44.GetElement(1) * scalevect.GetElement(0));
		RM44.SetElement(2, RM44.GetElement(2) * scalevect.GetElement(0));
		RM44.SetElement(4, RM44.GetElement(4) * scalevect.GetElement(1));
		RM44.SetElement(5, RM44.GetElement(5) * scalevect.GetElement(1));
		RM44.SetElement(6, RM44.GetElement(6) * scalevect.GetElement(1));
		RM44.SetElement(8, RM44.GetElement(8) * scalevect.GetElement(2));
		RM44.SetElement(9, RM44.GetElement(9) * scalevect.GetElement(2));
		RM44.SetElement(10, RM44.GetElement(10) * scalevect.GetElement(2));

		return RM44;
	}

	//ermittelt die Rotationswinkel einer Transformationsmatrix (Skalierung und Translation ignoriert)
	public static Vectorxf RM44_rotation(Vectorxf RM44)
	{
		Vectorxf Scale = RM44_Getkoordscale(RM44);
		Vectorxf rotmat = RM44_IsolateRM33(RM44);

			//Komponenten zum Errechnen der Rotationswinkel entskalieren (matrix wieder orthonormal)
			rotmat.SetElement(0, rotmat.GetElement(0) / Scale.GetElement(0));
			rotmat.SetElement(1, rotmat.GetElement(1) / Scale.GetElement(0));
			rotmat.SetElement(2, rotmat.GetElement(2) / Scale.GetElement(0));

			rotmat.SetElement(3, rotmat.GetElement(3) / Scale.GetElement(1));
			rotmat.SetElement(4, rotmat.GetElement(4) / Scale.GetElement(1));
			rotmat.SetElement(5, rotmat.GetElement(5) / Scale.GetElement(1));

			rotmat.SetElement(6, rotmat.GetElement(6) / Scale.GetElement(2));
			rotmat.SetElement(7, rotmat.GetElement(7) / Scale.GetElement(2));
			rotmat.SetElement(8, rotmat.GetElement(8) / Scale.GetElement(2));

			//Rotationsmatrix auslesen
		Vectorxf Rotation = new Vectorxf(3);
		Rotation.SetData(Decoderotmat(rotmat.Getdata()));

		return Rotation;
	}



	//findet maximalen wert in zeile einer 44-matrix
	public static float RM44_findmaxrot(Vectorxf RM44, int row)
	{
		float max;

		//select row
		row =row*4;

		// Only the first three entries of the row are compared, by signed value. Row 1 covers
		// elements 4, 5 and 6.
		max =RM44.GetElement(row);
			if (max < RM44.GetElement(row+1))
			{	max = RM44.GetElement(row+1);	}
			if (max < RM44.GetElement(row+2))
			{	max = RM44.GetElement(row+2);	}

		return max;
	}

	//normalisiert einen Vektor
	public static Vectorxf normalizeVector(Vectorxf input)
	{
		float length=0.0f;

		for (int i = 0; i < input.Getsize(); i++)
		{
		   length += input.GetElement(i) * input.GetElement(i);
		}
		length = (float) Math.sqrt(length);

		// A zero-length vector is returned unchanged, avoiding a division by zero. Other vectors
		// are normalised in place.
		if (length > 0.0f)
		{
			for (int i = 0; i < input.Getsize(); i++)
			{
				input.SetElement(i, input.GetElement(i)/length);
			}
		}

		return input;
	}

	//transponiert 3x3 matrix
	public static Vectorxf transpose3x3(Vectorxf input)
	{ 	Vectorxf newmat=new Vectorxf(9);

		// Writes into a new vector; input is left untouched.
		newmat.SetElement(0, input.GetElement(0));
		newmat.SetElement(1, input.GetElement(3));
		newmat.SetElement(2, input.GetElement(6));

		newmat.SetElement(3, input.GetElement(1));
		newmat.SetElement(4, input.GetElement(4));
		newmat.SetElement(5, input.GetElement(7));

		newmat.SetElement(6, input.GetElement(2));
		newmat.SetElement(7, input.GetElement(5));
		newmat.SetElement(8, input.GetElement(8));

		return newmat;
	}


	//test function for differential evolution
	public static double DE_quality(double vector[])
	{	double sum=0;

		for (int i=0;i<vector.length;i++)
		{
			// 10 times the sum of squares, with minimum 0 at the origin: {1, 2} gives 50.
			sum=sum+10*vector[i]*vector[i];
		}

		return sum;
	}

	//cuts path for texture to desired part
	public static String CutPath(String rawpath)
	{	String temp = rawpath;
		int pos_t;
		int pos_T;
		int pos_bsl;
		int pos_sl;
		int lpos_bsl;
		int lpos_sl;

		pos_t=rawpath.indexOf("textures");
		pos_T=rawpath.indexOf("Textures");
		// pos_bsl and lpos_bsl hold the first and last backslash, pos_sl and lpos_sl the first and
		// last '/'.
		pos_bsl=rawpath.indexOf("\\");
		pos_sl=rawpath.indexOf("/");
		lpos_sl=rawpath.lastIndexOf('/');
		lpos_bsl=rawpath.lastIndexOf('\\');

		// With exactly one separator, only the part after it is kept: "textures\a.dds" and
		// "textures/a.dds" give "a.dds".
		if (pos_t==0 | pos_T==0)
		{
			//path starts with the texture folder
			if(pos_sl== lpos_sl && pos_sl!=-1)
			{	temp=rawpath.substring(pos_sl+1,rawpath.length());

			}
			else if (pos_bsl== lpos_bsl)
			{
				temp=rawpath.substring(pos_bsl+1,rawpath.length());
			}
		}
		else if (pos_bsl!=-1 | pos_sl!=-1)
		{
			//it is a path

			if (pos_t > 0)
			{	//let texture path start with ...textures/
				// temp now starts at "textures", and the separator positions are recomputed
				// relative to temp.
				temp=rawpath.substring(pos_t, rawpath.length());
				pos_bsl=temp.indexOf("\\");
				pos_sl=temp.indexOf("/");
				lpos_sl=temp.lastIndexOf('/');
				lpos_bsl=temp.lastIndexOf('\\');

				if (pos_sl== lpos_sl && pos_sl!=-1)
				{
					temp=temp.substring(lpos_sl+1,temp.length());
				}
				else if (pos_bsl== lpos_bsl)
				{
					temp=temp.substring(lpos_bsl+1,temp.length());	}
			}
			else if (pos_T >0)
			{	//let texture path start with ...Textures/
				temp=rawpath.substring(pos_T, rawpath.length());
				pos_bsl=temp.indexOf("\\");
				pos_sl=temp.indexOf("/");
				lpos_sl=temp.lastIndexOf('/');
				lpos_bsl=temp.lastIndexOf('\\');

				if (pos_sl== lpos_sl && pos_sl!=-1)
				{
					temp=temp.substring(lpos_sl+1,temp.length());
				}
				else if (pos_bsl== lpos_bsl)
				{
					temp=temp.substring(lpos_bsl+1,temp.length());	}
				
			}
			else if (lpos_sl >0)
			{	//absolute path
				temp=rawpath.substring(lpos_sl+1,rawpath.length());	}
			else if (lpos_bsl>0)
			{
				temp=rawpath.substring(lpos_bsl+1,rawpath.length());	}
		}


		//now eliminate everything behind the file extension; a name without one is kept as it is
		String trimmed=temp;
		while(trimmed.length()>0 && !(trimmed.endsWith("dds")||trimmed.endsWith("DDS")||trimmed.endsWith("bmp")||trimmed.endsWith("BMP")||trimmed.endsWith("TGA")||trimmed.endsWith("tga")))
		{	trimmed=trimmed.substring(0,trimmed.length()-1);}
		if (trimmed.length()>0) temp=trimmed;

		return temp;
	}

	/**
	 * Returns a new array one longer, with newstring last; the input array is not changed.
	 */
	public static String[] AppendStringArray(String newstring, String[] Stringarray)
	{	String[] temp = new String[Stringarray.length+1];

		for (int i=0;i<Stringarray.length;i++)
		{	temp[i]=Stringarray[i];}

		temp[Stringarray.length]=newstring;

		return temp;
	}

	public static NIFblock collapseshape(NIFblock[] Blockarray)
	{
		//Color und UV Section loeschen
		for (int i=0; i < Blockarray.length; i++)
		{	Blockarray[i].RemoveVertexColors();
			Blockarray[i].RemoveUVcoords();
		}

		//Inhalt auf erstes Submesh uebertragen
		if (Blockarray.length > 1)
		{
			for (int i=1; i < Blockarray.length; i++)
			{	Blockarray[0].Addpoints(Blockarray[i].GetPoints(), Blockarray[i].GetNormals(), Blockarray[i].GetTriangles()); }
		}

		//restliche BlockArrays werden nit weiter verwendet
		return 	Blockarray[0];
	}

	public static NIFblock mergeshape(NIFblock[] Blockarray)
	{
	int i;
	boolean hasUV;
	boolean hasVC;

		for (i=0; i < Blockarray.length; i++)
		{
		}

		//Inhalt auf erstes Submesh uebertragen
		if (Blockarray.length > 1)
		{
			for (i= 1; i < Blockarray.length; i++)
			{	Blockarray[0].Addpoints(Blockarray[i].GetPoints(), Blockarray[i].GetNormals(), Blockarray[i].GetTriangles()); }
		}

		hasUV=true;
		// Only blocks 1 onward are checked. UVs are appended only if every one of them has UVs;
		// otherwise block 0 keeps just its own. They are appended in the same block order as the
		// points.
		for (i=1; i < Blockarray.length; i++)
		{	hasUV =  hasUV & Blockarray[i].getBoolValue("hasUV"); }

		if (hasUV ==true)
		{	for (i=1; i < Blockarray.length; i++)
			{	Blockarray[0].AddUVs(Blockarray[i].GetUVs()); }
		}

		hasVC=true;
		for (i=1; i < Blockarray.length; i++)
		{	hasVC =  hasVC & Blockarray[i].getBoolValue("hasVcol"); }

		if (hasVC==true)
		{
			for (i=1; i < Blockarray.length; i++)
			{	Blockarray[0].AddVcolorset(Blockarray[i].GetVcolors()); }
		}

		//restliche BlockArrays werden nit weiter verwendet
	return 	Blockarray[0];
	}


}
