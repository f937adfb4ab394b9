/*
 * Serializable value holder with an offset vector, an int orientation and two bytes, ref1 and
 * ref2, each exposed through a plain getter and setter with no checks.
 */
package ralbenia;

import java.io.Serializable;


public class NIF_Furnposition implements Serializable {
  Vectorxf offset;
  int orientation_s ;
  byte ref1;
  byte ref2;
  public void setoffset(Vectorxf value) {offset = value;}
  public Vectorxf getoffset() {return offset;}
  public void setorient(int value_s) {orientation_s = value_s;}
  public int getorient() {return orientation_s;}
  public void setref1(byte value) {ref1 = value;}
  public byte getref1() {return ref1;}
  public void setref2(byte value) {ref2 = value;}
  public byte getref2() {return ref2;}
}
