/*
 * A float vector of fixed length that can be read from and written to byte buffers through NifIO.
 * Each element takes four bytes as a float, or two bytes as a short. It also offers in-place and
 * copying arithmetic. size is set once by the constructor and governs the raw sizes, the import
 * and export loops and the result length.
 */
package ralbenia;

import java.io.Serializable;

public class Vectorxf implements Serializable{
  private float Floatdata[];
  private int size;

  //this basic constructor constructs a vector of a given size
  public Vectorxf (int floatcount){
    Floatdata = new float[floatcount];
    size = floatcount;
  }

  //this basic constructor constructs the vector directly from a float array
  public Vectorxf (float[] valuearray){
    // Keeps the caller's array itself, so later changes through either reference are seen by both.
    Floatdata = valuearray;
    size = valuearray.length;
  }

  public void SetData(float[] data){
    Floatdata = data;
  }

  public void SetElement(int Element, float data){
    Floatdata[Element]=data;
  }

  public float[] Getdata(){
    return Floatdata;
  }

  public int Getsize(){
    return size;
  }

  public int GetRawSize_short(){
    return size*2;
  }

  public int GetRawSize_float(){
    return size*4;
  }

  public float GetElement(int Element){
    return Floatdata[Element];
  }

  public int  GetShortElement(int Element){
    return (int)Floatdata[Element];
  }

  /**
   * Reads size floats, four bytes apart, from the start of rawdata, which therefore needs at least
   * size*4 bytes.
   */
  public void ImportRaw(byte [] rawdata){
    int Pointer = 0;
    for (int i=0;i<size;i++){
      Floatdata[i]=NifIO.fetchFloat(rawdata,Pointer);
      Pointer = Pointer + 4;
    }
  }

  /**
   * Same as the other import, but begins at offset; for example, size 3 at offset 8 reads bytes 8
   * through 19.
   */
  public void ImportRaw(byte [] rawdata, int offset){
    int Pointer = offset;
    for (int i=0;i<size;i++){
      Floatdata[i]=NifIO.fetchFloat(rawdata,Pointer);
      Pointer = Pointer + 4;
    }
  }

  /**
   * Writes size*4 bytes, each element's four bytes in the order that NifIO.float24byte returns
   * them.
   */
  public byte[] ExportRaw(){
    byte[] rawdata = new byte[size*4];
    byte[] bytebuf = new byte[4];
    int m=0;
    for (int i=0;i<size;i++){
      bytebuf = NifIO.float24byte(Floatdata[i]);
      rawdata[m]=bytebuf[0];
      rawdata[m+1]=bytebuf[1];
      rawdata[m+2]=bytebuf[2];
      rawdata[m+3]=bytebuf[3];
      m = m + 4;
    }
    return rawdata;
  }

  public byte[] ExportRaw_short(){
    byte[] rawdata = new byte[size*2];
    byte[] bytebuf = new byte[2];
    int m=0;
    for (int i=0;i<size;i++){
      // The cast drops the fraction toward zero before packing two bytes, so 2.7 is written as 2
      // and -2.7 as -2.
      bytebuf = NifIO.shorttobyte((int)(Floatdata[i]));
      rawdata[m]=bytebuf[0];
      rawdata[m+1]=bytebuf[1];
      m = m + 2;
    }
    return rawdata;
  }

  public void ImportRaw_shorts(byte [] rawdata, int offset){
    int Pointer = offset;
    for (int i=0;i<size;i++){
      Floatdata[i]=(float)NifIO.fetchshort(rawdata,Pointer);
      Pointer = Pointer + 2;
    }
  }

  /**
   * Multiplies a row-major 3x3 matrix by this 3-vector in place, and does nothing for other sizes.
   * The temporaries keep the old values while each row is summed. For example, a matrix of 1..9
   * times (1,0,0) gives (1,4,7).
   */
  public void MatrixMult3x33(Vectorxf multby){
    if ((multby.Getsize()==9) && (this.Getsize()==3)){
      float temp0 = Floatdata[0];
      float temp1 = Floatdata[1];
      float temp2 = Floatdata[2];
      Floatdata[0] = (temp0*multby.GetElement(0)+temp1*multby.GetElement(1)+temp2*multby.GetElement(2));
      Floatdata[1] = (temp0*multby.GetElement(3)+temp1*multby.GetElement(4)+temp2*multby.GetElement(5));
      Floatdata[2] = (temp0*multby.GetElement(6)+temp1*multby.GetElement(7)+temp2*multby.GetElement(8));
    }
  }

  public void ScalarMult(float factor){
    for (int i=0;i<Floatdata.length;i++){
      Floatdata[i]=Floatdata[i]*factor;
    }
  }

  /**
   * Leaves this vector unchanged and returns a new one; ScalarMult instead scales in place.
   */
  public Vectorxf ScalarMulti(float factor){
    Vectorxf result = new Vectorxf(size);
    for (int i=0;i<size;i++){
      result.SetElement(i,Floatdata[i]*factor);
    }
    return result;
  }

  public Vectorxf sum(Vectorxf summand){
    Vectorxf result = new Vectorxf(size);
    for (int i=0;i<Floatdata.length;i++){
      result.SetElement(i,Floatdata[i]+summand.GetElement(i));
    }
    return result;
  }

  /**
   * Euclidean length computed as the square root of the sum of squares; for example, (3,4) gives
   * 5.
   */
  public float geomlength(){
    float length =0.0f;
    for (int i=0;i<size;i++){
      length = length + Floatdata[i]*Floatdata[i];
    }
    return (float)Math.sqrt((double)length);
  }
}
