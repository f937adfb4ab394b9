package ralbenia;

import java.io.Serializable;

/**
 * This class is used by NiTriShapeData to store genre inforamtion on a mesh
 * mainly it stores a Set of vertex groups that are seamless and welded with each
 * other (because the are at the same position)
 *
 */
public class NIF_matchgroup implements Serializable {
	/**
	 * size always equals vertices.length; the constructor and ImportRaw set both together.
	 */
	int size;
	int[] vertices;

	public NIF_matchgroup(int count) {
		size = count;
		vertices = new int[count];
	}

	public int[] Getdata() {
		return vertices;
	}//public int[] Getdata()

	public int Getsize(){
		return size;
	}//public int Getsize()


	/**
	 * Imports a Matchgroup from a bytestream
	 * @param rawdata
	 * @param offset
	 */
	public void ImportRaw(byte[] rawdata, int offset){
		int Pointer;

		Pointer = offset;
		// Layout is a 16-bit count followed by that many 16-bit vertex indices.
		size = NifIO.fetchshort(rawdata, Pointer);
		Pointer+=2;
		vertices = new int[size];

		for ( int i=0;i<size;i++ ){
			vertices[i] = NifIO.fetchshort(rawdata, Pointer);
			Pointer += 2;
		}//for i=0;i<size

	}//public void ImportRaw(byte[] rawdata, int offset)

	/**
	 * exports the matchgroup
	 * @return byte[] rawdata
	 */
	public byte[] ExportRaw(){
		//maximum size
		byte[] rawdata= new byte[size*2+2];
		byte[] bytebuf = new byte[2];
		int m=0;
		int i;

		bytebuf = NifIO.shorttobyte(size);
		rawdata[m]   = bytebuf[0];
		rawdata[m+1] = bytebuf[1];
		m+=2;

		// i runs from 2 to size+1, so vertices[i-2] covers each entry once; e.g. size 3 gives 8
		// bytes.
		for ( i=2;i<size+2;i++ ){
			bytebuf = NifIO.shorttobyte(vertices[i-2]);
			rawdata[m]   = bytebuf[0];
			rawdata[m+1] = bytebuf[1];
			m+=2;
		}//for all vertices

		return rawdata;
	}//public byte[] ExportRaw(){


}//public class NIF_matchgroup
