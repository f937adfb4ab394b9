/*
 * Holds one skin binding: a 3x3 rotation stored as 9 row-major floats, a translation, a scale, a
 * bounding sphere offset and radius, and an index/weight pair for each vertex. ImportRaw parses
 * these from a byte array, and ExportRaw writes the same field order back into a buffer sized by
 * length(). BuildInvdistance derives the translation from the current rotation, so SetRotation
 * must come first when both are used.
 */
package ralbenia;

import java.io.Serializable;

public class NIF_skindata implements Serializable {
	private Vectorxf translation;
	private Vectorxf rotation;
	private float scale;
	private float bbradius;
	private Vectorxf bboffset;
	private int vertexcount;
	private int[] indexarray;
	private float[] weightarray;


	public NIF_skindata() {
	}

	public NIF_skindata(int Vertcount) {
		// Identity rotation and zero translation, so a new binding starts with no transform.
		float[] rotationtemp = {1,0,0,0,1,0,0,0,1};
		float[] translationtemp = {0,0,0};

		scale = 1;
		rotation = new Vectorxf(9);
		rotation.SetData(rotationtemp);
		translation = new Vectorxf(3);
		translation.SetData(translationtemp);

		indexarray = new int[Vertcount];
		weightarray = new float[Vertcount];

		// Every vertex i maps to itself with full weight 1.
		for (int i=0;i<Vertcount;i++) {
			indexarray[i] = i;
			weightarray[i] = (float)1;
		}

		vertexcount = Vertcount;
		bboffset = new Vectorxf(3);

		bbradius = 200;

	}

	public int length() {
		// The fixed header is 36 rotation + 12 translation + 4 scale + 12 offset + 4 radius + 2
		// count = 70 bytes; each vertex adds a 2-byte index and a 4-byte weight, so 10 vertices
		// give 130.
		return 70 + 6 * vertexcount;
	}//public int length() {

	public void setdata(int[] Indices, float[] Weights) {
		// Copies only the first vertexcount entries; both arguments must be at least that long,
		// and this instance's arrays must already exist.
		for (int i = 0;i < vertexcount; i++) {
			indexarray[i] = Indices[i];
			weightarray[i] = Weights[i];
		}
	}

	public void SetRotation(Vectorxf invRot) {
		// Stores the given vector itself, so later changes the caller makes to it show up here.
		rotation = invRot;
	}


	/**
	 * this method builds the inverse distance matrix into the transalation matrix
	 * of the skindata
	 */
	public void BuildInvdistance(Vectorxf distance) {
		// Row i of rotation (elements 3i..3i+2) is dotted with distance and negated; with the
		// identity rotation and distance (1,2,3), translation becomes (-1,-2,-3).
		translation = new Vectorxf(3);

		//translation = -(rotation * distance)
		translation.SetElement(0, -1*( rotation.GetElement(0) * distance.GetElement(0)
									  +rotation.GetElement(1) * distance.GetElement(1)
									  +rotation.GetElement(2) * distance.GetElement(2)));

		translation.SetElement(1, -1*( rotation.GetElement(3) * distance.GetElement(0)
									  +rotation.GetElement(4) * distance.GetElement(1)
									  +rotation.GetElement(5) * distance.GetElement(2)));

		translation.SetElement(2, -1*( rotation.GetElement(6) * distance.GetElement(0)
									  +rotation.GetElement(7) * distance.GetElement(1)
									  +rotation.GetElement(8) * distance.GetElement(2)));


	}

	public void ImportRaw(byte[] rawdata, int offset){
		int Pointer;

		Pointer = offset;

		rotation = new Vectorxf(9);
		rotation.ImportRaw(rawdata, Pointer);
		Pointer += 36;

		translation = new Vectorxf(3);
		translation.ImportRaw(rawdata, Pointer);
		Pointer += 12;

		scale = NifIO.fetchFloat(rawdata, Pointer);
		Pointer += 4;

		bboffset = new Vectorxf(3);
		bboffset.ImportRaw(rawdata, Pointer);
		Pointer += 12;

		bbradius = NifIO.fetchFloat(rawdata, Pointer);
		Pointer += 4;

		//Main data
		vertexcount = NifIO.fetchshort(rawdata, Pointer);
		Pointer += 2;

		indexarray = new int[vertexcount];
		weightarray = new float[vertexcount];

		for (int i = 0; i < vertexcount; i++) {
			indexarray[i] = NifIO.fetchshort(rawdata, Pointer);
			// Each vertex record is a 2-byte index followed by a 4-byte float weight, hence the +2
			// offset and the step of 6.
			weightarray[i] = NifIO.fetchFloat(rawdata, Pointer + 2);

			Pointer +=6;
		}//for i=0 to vertexcount

	}//public void ImportRaw(byte[] rawdata, int offset)

	/**
	 * Export in raw data
	 * @return byte[] rawdata
	 */
	public byte[] ExportRaw(){
		// Fields are written in the same order ImportRaw reads them; each is copied at offset m,
		// which then moves on by that chunk's length.
		byte[] rawdata = new byte[length()];
		int m = 0;
		byte[] bytebuf;
		int i;

		bytebuf = rotation.ExportRaw();
		for (i = 0; i < bytebuf.length; i++) {
			rawdata[m +i] = bytebuf[i];
		}
		m = m + bytebuf.length;

		bytebuf = translation.ExportRaw();
		for (i = 0; i < bytebuf.length; i++) {
			rawdata[m +i] = bytebuf[i];
		}
		m = m + bytebuf.length;

		bytebuf = NifIO.float24byte(scale);
		for (i = 0; i < bytebuf.length; i++) {
			rawdata[m +i] = bytebuf[i];
		}
		m = m + bytebuf.length;

		bytebuf = bboffset.ExportRaw();
		for (i = 0; i < bytebuf.length; i++) {
			rawdata[m +i] = bytebuf[i];
		}
		m = m + bytebuf.length;

		bytebuf = NifIO.float24byte(bbradius);
		for (i = 0; i < bytebuf.length; i++) {
			rawdata[m +i] = bytebuf[i];
		}
		m = m + bytebuf.length;

		bytebuf = NifIO.shorttobyte(vertexcount);
		for (i = 0; i < bytebuf.length; i++) {
			rawdata[m +i] = bytebuf[i];
		}
		m = m + bytebuf.length;

		for (int j = 0; j < vertexcount; j++) {
			bytebuf = NifIO.shorttobyte(indexarray[j]);
			for (i = 0; i < bytebuf.length; i++) {
				rawdata[m +i] = bytebuf[i];
			}
			m = m + bytebuf.length;

			bytebuf = NifIO.float24byte(weightarray[j]);
			for (i = 0; i < bytebuf.length; i++) {
				rawdata[m +i] = bytebuf[i];
			}
			m = m + bytebuf.length;
		}
		return rawdata;
	}//public byte[] ExportRaw(){


}//public class NIF_skindata
