/*
 * Checks the Quaternion and Vector3 helpers against hand-worked cases in a frame with forward +Z
 * and up +Y, where yaw 90 turns forward to +X. assertVector allows 1e-4 per component and names
 * the vector on failure. Most rotations are judged by where they send forward.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class MathsTest {
  static void assertVector(float x, float y, float z, Vector3 v) {
    assertEquals(x, v.getX(), 1e-4f, "x of " + v);
    assertEquals(y, v.getY(), 1e-4f, "y of " + v);
    assertEquals(z, v.getZ(), 1e-4f, "z of " + v);
  }

  static void assertTurnsForwardTo(float x, float y, float z, Quaternion q) {
    assertVector(x, y, z, Quaternion.rotateVectorByQuat(q, Vector3.forward()));
  }

  @Test
  void quaternionsBuildReadCombineAndRotate() {
    Quaternion yaw = Quaternion.getQuatFromEulerAngles(90, 0, 0);
    assertTurnsForwardTo(1, 0, 0, yaw);
    // Built from yaw 30, pitch 20, roll 10, the angles come back as a vector (pitch, yaw, roll) =
    // (20, 30, 10).
    assertVector(20, 30, 10, Quaternion.getEulerAnglesFromQuat(Quaternion.getQuatFromEulerAngles(30, 20, 10)));
    assertVector(1, 0, 0, Quaternion.getForwardFromQuat(yaw));
    assertVector(0, 1, 0, Quaternion.getUpFromQuat(yaw));
    // Yaw 90 sends right (+X) to -Z, and undoing it sends +X back to +Z; anti-rotating and
    // rotating by the inverse give the same result.
    assertVector(0, 0, -1, Quaternion.getRightFromQuat(yaw));
    assertVector(0, 0, 1, Quaternion.antiRotateVectorByQuat(yaw, new Vector3(1, 0, 0)));
    assertVector(0, 0, 1, Quaternion.rotateVectorByQuat(yaw.invert(), new Vector3(1, 0, 0)));
    // Two 90° yaws make 180°, which sends forward to -Z; pitch 90 tips forward down to -Y.
    assertTurnsForwardTo(0, 0, -1, Quaternion.quatProductUnNormalised(yaw, new Quaternion(yaw)));
    assertTurnsForwardTo(0, 0, 1, Quaternion.identity());
    assertTurnsForwardTo(0, -1, 0, Quaternion.getQuatFromEulerAngles(0, 90, 0));

    // OpenGL's yaw 90 turns its forward, -Z, to the left; so does the converted one.
    float half = (float) Math.sqrt(0.5);
    assertTurnsForwardTo(-1, 0, 0, Quaternion.convertFromOpenGLQuaternion(0, half, 0, half));
    // Rows (0 0 1), (0 1 0), (-1 0 0), passed as m20, m10, m00, m21, m11, m01, m22, m12, m02.
    assertTurnsForwardTo(1, 0, 0, Quaternion.getQuatFromMatrix(-1, 0, 0, 0, 1, 0, 0, 0, 1));
    // Up (1,1,0) is not square to forward (1,0,0); only its square part, (0,1,0), is expected to
    // come back as up.
    Quaternion looking = Quaternion.getQuatFromForwardAndUpVectors(new Vector3(1, 0, 0), new Vector3(1, 1, 0));
    assertVector(1, 0, 0, Quaternion.getForwardFromQuat(looking));
    assertVector(0, 1, 0, Quaternion.getUpFromQuat(looking));
    assertTurnsForwardTo(0, 1, 0, Quaternion.getFromToQuatRotation(Vector3.forward(), Vector3.up()));

    // The unnormalised product keeps magnitude, w = 2 × 3 = 6, and normalise brings it back to 1.
    Quaternion product = Quaternion.quatProductUnNormalised(new Quaternion(0, 0, 0, 2), new Quaternion(0, 0, 0, 3));
    assertEquals(6, product.getW(), 1e-6f);
    product.normalise();
    assertEquals("(0.000, 0.000, 0.000, 1.000)", product.toString());
    product.setX(0.25f);
    assertEquals("(0.25, 0.00, 0.00, 1.00)", product.toString(2));
    Quaternion random = Quaternion.generateRandomQuat();
    float x = random.getX(), y = random.getY(), z = random.getZ(), w = random.getW();
    assertEquals(1, x * x + y * y + z * z + w * w, 1e-5f);
    random.delete();
  }

  @Test
  void vectorsMeasureAndChangeInPlace() {
    Vector3 v = new Vector3(3, -4, 0);
    assertEquals(5, Vector3.magnitude(v), 1e-6f);
    assertEquals(25, Vector3.magSquared(v), 1e-6f);
    assertEquals(-4, v.min_val());
    assertEquals(3, v.max_val());
    v.abs();
    assertVector(3, 4, 0, v);
    // These helpers change v in place: length 5 is under 10 and stays, while clamping to 1 scales
    // by 1/5 to (0.6, 0.8, 0).
    Vector3.clampMagnitude(v, 10);
    assertVector(3, 4, 0, v);
    Vector3.clampMagnitude(v, 1);
    assertVector(0.6f, 0.8f, 0, v);
    v.set(0, 0, 2);
    Vector3.normalise(v);
    assertVector(0, 0, 1, v);
    Vector3.rotateByVectors(v, Vector3.forward(), Vector3.up());
    assertVector(0, 1, 0, v);

    assertEquals(0, Vector3.DotProduct(Vector3.forward(), Vector3.up()));
    assertEquals(90, Vector3.Angle(Vector3.forward(), Vector3.up()), 1e-4f);
    // up × forward = (1·1 − 0·0, 0·0 − 0·1, 0·0 − 1·0) = (1, 0, 0).
    assertVector(1, 0, 0, Vector3.CrossProduct(Vector3.up(), Vector3.forward()));
    // Azimuth turns like yaw and elevation lifts toward +Y; the Euler vector (0, 90, 0) is a yaw
    // of 90.
    assertVector(1, 0, 0, Vector3.getVectorFromAziEle(90, 0));
    assertVector(0, 1, 0, Vector3.getVectorFromAziEle(0, 90));
    assertVector(0, 0, 2, Vector3.getVectorFromAziEleDist(0, 0, 2));
    assertVector(1, 0, 0, Vector3.getVectorFromEuler(new Vector3(0, 90, 0)));
    assertEquals("(1.00, 2.00, 3.00)", new Vector3(1, 2, 3).toString(2));
    assertEquals("(1.000, 2.000, 3.000)", new Vector3(1, 2, 3).toString());
    v.delete();
  }
}
