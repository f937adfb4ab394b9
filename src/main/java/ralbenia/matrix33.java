/*
 * Holds a 3x3 matrix as nine floats; the constructor and Setmatrix store the given array, and
 * getmatrix returns it, without copying.
 */
package ralbenia;

import java.io.Serializable;

public class matrix33 implements Serializable {
  private float[] data33;

  public matrix33() {
    data33=new float[9];
  }
  public matrix33(float[] matrix) {
      data33=matrix;
    }

  public void Setmatrix(float [] data){
    data33=data;
  }
  public float[] getmatrix(){
    return data33;
  }
}
