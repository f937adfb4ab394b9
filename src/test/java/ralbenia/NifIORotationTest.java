package ralbenia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * Euler angles in degrees and the 3x3 matrices that the node editors store.
 */
public class NifIORotationTest
{
  @Test
  public void builtMatrixIsARotationThatDecodesToItsAngles()
  {
    float[] m = NifIO.Buildrotmat(10f, 20f, 30f);
    // rows of a rotation are unit vectors and stand at right angles
    for (int r = 0; r < 3; r++) {
      float len = m[3 * r] * m[3 * r] + m[3 * r + 1] * m[3 * r + 1] + m[3 * r + 2] * m[3 * r + 2];
      assertEquals(1f, len, 1e-5f);
    }
    assertEquals(0f, m[0] * m[3] + m[1] * m[4] + m[2] * m[5], 1e-5f);
    assertEquals(0f, m[3] * m[6] + m[4] * m[7] + m[5] * m[8], 1e-5f);
    assertArrayEquals(new float[] {10f, 20f, 30f}, NifIO.Decoderotmat(m), 0.02f);
  }
}
