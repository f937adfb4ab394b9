/*
 * Reads and writes a texture descriptor record in a byte array, picking the layout from the global
 * GUI.frame.Activemode each time a method is called. In mode 3, three ints are followed by three
 * shorts. In other modes they are followed by a flag byte and, when that flag is set, a 32-byte
 * transform block. length() gives the byte size of whichever layout applies and sizes the buffer
 * exportraw fills, so the two must change together; egalize switches the descriptor back to the
 * untransformed defaults.
 */
package ralbenia;

import java.io.Serializable;

public class NIF_Texdesc implements Serializable {
	int clampmode;
	int filtermode;
	int textureset;

	int s_PS2_L;
	int s_PS2_K;
	int s_unknown1;

	boolean Transformed;
	Vectorxf translation;
	Vectorxf tiling;

	float Wrotation;
	int transtype;
	Vectorxf centeroffset;



	public NIF_Texdesc() {
		// Defaults used when a descriptor is created rather than imported; Transformed stays
		// false, so a new descriptor exports the short form.
		clampmode = 3; //wrap
		filtermode = 2; //trilinear
		textureset = 0; //No textureset
		s_PS2_L = 0;
		s_PS2_K = 65461;
		s_unknown1 = 0;
	}

	/**
	 * Imports a Texdesc
	 * @param rawdata
	 * @param offset
	 */
	public void ImportRaw(byte[] rawdata, int offset) {
		int Pointer;
		int temp;

		// Pointer walks forward through the record, and each field moves it on by its own byte
		// width.
		Pointer = offset;

		clampmode = NifIO.fetchInt(rawdata, Pointer);
		Pointer += 4;
		filtermode = NifIO.fetchInt(rawdata, Pointer);
		Pointer += 4;
		textureset = NifIO.fetchInt(rawdata, Pointer);
		Pointer += 4;

		if (GUI.frame.Activemode == 3){
			s_PS2_L = NifIO.fetchshort(rawdata, Pointer);
			Pointer += 2;
			s_PS2_K = NifIO.fetchshort(rawdata, Pointer);
			Pointer += 2;
			s_unknown1 = NifIO.fetchshort(rawdata, Pointer);
			Pointer += 2;
		} else {
			//other games
			if (GUI.frame.Activemode == 3){
				temp = NifIO.fetchInt(rawdata, Pointer);
				Pointer += 4;
			} else {
				// Any nonzero flag byte marks a transform block; exportraw writes it back as
				// exactly 1.
				temp = rawdata[Pointer];
				Pointer += 1;
			}//if (GUI.frame.Activemode == 3){
			if (temp == 0) {
				Transformed = false;
			} else { //Texdesc has a transformset
				Transformed = true;
				// The transform block is two 8-byte vectors, a float, an int and another 8-byte
				// vector: 8+8+4+4+8 = 32 bytes.
				translation = new Vectorxf(2);
				translation.ImportRaw(rawdata, Pointer);
				Pointer += 8;
				tiling = new Vectorxf(2);
				tiling.ImportRaw(rawdata, Pointer);
				Pointer += 8;

				Wrotation = NifIO.fetchFloat(rawdata, Pointer);
				Pointer += 4;
				transtype = NifIO.fetchInt(rawdata, Pointer);
				Pointer += 4;
				centeroffset = new Vectorxf(2);
				centeroffset.ImportRaw(rawdata, Pointer);
				Pointer += 8;
			}
		}
	}//public void ImportRaw(byte[] rawdata, int offset) {

	/**
	 * exports raw data
	 * @return byte[] rawdata
	 */
	public byte[] exportraw() {
		int Pointer;
		// The buffer size comes from length(), so the offsets written below must add up to it,
		// e.g. 12 + 1 + 32 = 45 bytes when transformed.
		byte[] temp = new byte[length()];
		byte[] bytebuf;
		int i;

		Pointer = 0;

		bytebuf = NifIO.inttobyte(clampmode);
		for (i = 0; i < 4; i++) { temp[Pointer + i] = bytebuf[i]; }
		Pointer += 4;

		bytebuf = NifIO.inttobyte(filtermode);
		for (i = 0; i < 4; i++) { temp[Pointer + i] = bytebuf[i]; }
		Pointer += 4;

		bytebuf = NifIO.inttobyte(textureset);
		for (i = 0; i < 4; i++) { temp[Pointer + i] = bytebuf[i]; }
		Pointer += 4;

		if (GUI.frame.Activemode == 3) {
			bytebuf = NifIO.shorttobyte(s_PS2_L);
			for (i = 0; i < 2; i++) { temp[Pointer + i] = bytebuf[i]; }
			Pointer += 2;

			bytebuf = NifIO.shorttobyte(s_PS2_K);
			for (i = 0; i < 2; i++) { temp[Pointer + i] = bytebuf[i]; }
			Pointer += 2;

			bytebuf = NifIO.shorttobyte(s_unknown1);
			for (i = 0; i < 2; i++) { temp[Pointer + i] = bytebuf[i]; }
			Pointer += 2;

		} else {
			if (Transformed) {
				temp[Pointer] = 1;
				Pointer += 1;

				bytebuf = translation.ExportRaw();
				for (i = 0; i < bytebuf.length; i++) { temp[Pointer + i] = bytebuf[i]; }
				Pointer += bytebuf.length;

				bytebuf = tiling.ExportRaw();
				for (i = 0; i < bytebuf.length; i++) { temp[Pointer + i] = bytebuf[i]; }
				Pointer += bytebuf.length;

				bytebuf = NifIO.float24byte(Wrotation);
				for (i = 0; i < 4; i++) { temp[Pointer + i] = bytebuf[i]; }
				Pointer += 4;

				bytebuf = NifIO.inttobyte(transtype);
				for (i = 0; i < 4; i++) { temp[Pointer + i] = bytebuf[i]; }
				Pointer += 4;

				bytebuf = centeroffset.ExportRaw();
				for (i = 0; i < bytebuf.length; i++) { temp[Pointer + i] = bytebuf[i]; }
				Pointer += bytebuf.length;

			} else {
				temp[Pointer] = 0;
				Pointer += 1;
			}
		}

		return temp;
	}//public byte[] exportraw() {

	/**
	 * Clears the transform and restores the mode-3 shorts to their constructor values; clamp mode,
	 * filter mode and texture set are left unchanged.
	 */
	public void egalize() {
		Transformed = false;
		s_PS2_K = 65461;
		s_PS2_L = 0;
		s_unknown1 = 0;
	}


	/**
	 * Gives the raw size of the texdesc
	 * @return int length
	 */
	public int length() {

		// Mode 3 is 12 bytes of ints plus 3 shorts = 18; otherwise 12 + 1 flag byte = 13, plus the
		// 32-byte transform block when present.
		if (GUI.frame.Activemode == 3) {
			return 18;
		}
		if (Transformed) {
			return 45;
		} else {
			return 13;
		}
	} //public int length() {
}
