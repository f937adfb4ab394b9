/*
 * Holds one record of nine floats plus two int values that are written as two bytes each. It
 * converts the record to and from a fixed 40-byte layout, and NifIO does each per-value byte
 * conversion.
 */
package ralbenia;

import java.io.Serializable;

public class Particledata implements Serializable {

    matrix33 datablock;
    int indexshort;
    int unknownshort;

    public Particledata() {
        datablock = new matrix33();
    }

    public Particledata(float[] data) {
        datablock = new matrix33(data);
    }

    public Particledata(float[] data, int unknown, int index) {
        datablock = new matrix33(data);
        indexshort = index;
        unknownshort = unknown;
    }

    public void setindex(int index) {
        indexshort = index;
    }

    public int getindex() {
        return indexshort;
    }

    public void setshort2(int unknown) {
        unknownshort = unknown;
    }

    public int getshort2() {
        return unknownshort;
    }

    public void setdata(float[] data) {
        datablock.Setmatrix(data);
    }

    public float[] getdata() {
        return datablock.getmatrix();
    }

    /**
     * Places floats 0 to 8 at offsets 0, 4, …, 32, then the first two bytes from shorttobyte for
     * unknownshort at 36 and for indexshort at 38.
     */
    public byte[] createbytestream() {
        byte[] array = new byte[40];
        int pointer = 0;
        byte[] fourbytebuf = new byte[4];
        int i = 0;

        for (int j = 0; j < 9; j++) {
            fourbytebuf = NifIO.float24byte(getdata()[j]);
            array[i] = fourbytebuf[0];
            array[i+1] = fourbytebuf[1];
            array[i+2] = fourbytebuf[2];
            array[i+3] = fourbytebuf[3];
            i = i + 4;
        }
        array[36] = NifIO.shorttobyte(unknownshort)[0];
        array[37] = NifIO.shorttobyte(unknownshort)[1];
        array[38] = NifIO.shorttobyte(indexshort)[0];
        array[39] = NifIO.shorttobyte(indexshort)[1];

        return array;
    }

    /**
     * Reads the same offsets createbytestream writes, so raw needs at least 40 bytes; the ninth
     * float starts at offset 32.
     */
    public void decodebytestream(byte[] raw) {
        float[] dec33 = new float[9];

        for (int i = 0; i < 9; i++) {
            dec33[i] = NifIO.fetchFloat(raw, 4 * i);
        }
        datablock.Setmatrix(dec33);
        unknownshort = NifIO.fetchshort(raw, 36);
        indexshort = NifIO.fetchshort(raw, 38);
    }
}
