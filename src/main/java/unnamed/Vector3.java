/*
 * Wraps a native three-float vector, used for positions, directions and Euler angles by Quaternion
 * and the decoders. Instances come from the constructors or from static factories, which create
 * owned native objects freed on delete or finalization. Static helpers take vectors by address.
 * Some return new owned results, while clampMagnitude, normalise and rotateByVectors return
 * nothing and so act on the vector passed in.
 */
package unnamed;

import com.twobigears.audio360.Audio360JNI;

public class Vector3 {
  /**
   * Native address; 0 when a null wrapper was mapped or delete has run.
   */
  private transient long nativePtr;
  protected transient boolean owned;

  protected Vector3(long nativePtr, boolean memoryOwnership) {
    this.owned = memoryOwnership;
    this.nativePtr = nativePtr;
  }

  /**
   * Maps null to 0, so static helpers given a null vector pass a null pointer to the native side.
   */
  protected static long getVectorPtr(Vector3 vector) {
    return (vector == null) ? 0 : vector.nativePtr;
  }

  /**
   * Lets garbage collection free an owned vector that was not deleted explicitly.
   */
  @Override
  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * Synchronized and cleared before freeing, so an explicit delete and a later finalize free the
   * native object only once.
   */
  public synchronized void delete() {
    if (this.nativePtr != 0) {
      if (this.owned) {
        this.owned = false;
        Audio360JNI.delete_TBVector(nativePtr);
      }
      this.nativePtr = 0;
    }
  }

  public void setX(float value) {
    Audio360JNI.TBVector_x_set(nativePtr, this, value);
  }

  public float getX() {
    return Audio360JNI.TBVector_x_get(nativePtr, this);
  }

  public void setY(float value) {
    Audio360JNI.TBVector_y_set(nativePtr, this, value);
  }

  public float getY() {
    return Audio360JNI.TBVector_y_get(nativePtr, this);
  }

  public void setZ(float value) {
    Audio360JNI.TBVector_z_set(nativePtr, this, value);
  }

  public float getZ() {
    return Audio360JNI.TBVector_z_get(nativePtr, this);
  }

  public Vector3() {
    this(Audio360JNI.new_TBVector__SWIG_0(), true);
  }

  public Vector3(float x, float y, float z) {
    this(Audio360JNI.new_TBVector__SWIG_1(x, y, z), true);
  }

  /**
   * The single float goes to its own native constructor, separate from the three-float one.
   */
  public Vector3(float xyz) {
    this(Audio360JNI.new_TBVector__SWIG_2(xyz), true);
  }

  /**
   * Returns a new owned vector; null operands are passed as address 0.
   */
  public static Vector3 CrossProduct(Vector3 u, Vector3 v) {
    return new Vector3(Audio360JNI.TBVector_CrossProduct(Vector3.getVectorPtr(u), u, Vector3.getVectorPtr(v), v), true);
  }

  public static Vector3 zero() {
    return new Vector3(Audio360JNI.TBVector_zero(), true);
  }

  public static Vector3 forward() {
    return new Vector3(Audio360JNI.TBVector_forward(), true);
  }

  public static Vector3 up() {
    return new Vector3(Audio360JNI.TBVector_up(), true);
  }

  public static float DotProduct(Vector3 u, Vector3 v) {
    return Audio360JNI.TBVector_DotProduct(Vector3.getVectorPtr(u), u, Vector3.getVectorPtr(v), v);
  }

  public static float Angle(Vector3 u, Vector3 v) {
    return Audio360JNI.TBVector_Angle(Vector3.getVectorPtr(u), u, Vector3.getVectorPtr(v), v);
  }

  public static float magnitude(Vector3 v) {
    return Audio360JNI.TBVector_magnitude(Vector3.getVectorPtr(v), v);
  }

  /**
   * Returns nothing, so the clamped result lands in v itself.
   */
  public static void clampMagnitude(Vector3 v, float magnitude) {
    Audio360JNI.TBVector_clampMagnitude(Vector3.getVectorPtr(v), v, magnitude);
  }

  public static float magSquared(Vector3 v) {
    return Audio360JNI.TBVector_magSquared(Vector3.getVectorPtr(v), v);
  }

  public static void normalise(Vector3 v) {
    Audio360JNI.TBVector_normalise(Vector3.getVectorPtr(v), v);
  }

  public void set(float x, float y, float z) {
    Audio360JNI.TBVector_set(nativePtr, this, x, y, z);
  }

  /**
   * Works on this vector's own native object in place.
   */
  public void abs() {
    Audio360JNI.TBVector_abs__SWIG_0(nativePtr, this);
  }

  /**
   * All three vectors are passed by address; with no return value, any result is written into the
   * native objects passed in.
   */
  public static void rotateByVectors(Vector3 v, Vector3 uVec, Vector3 vVec) {
    Audio360JNI.TBVector_rotateByVectors(Vector3.getVectorPtr(v), v, Vector3.getVectorPtr(uVec), uVec, Vector3.getVectorPtr(vVec), vVec);
  }

  public float min_val() {
    return Audio360JNI.TBVector_min_val(nativePtr, this);
  }

  public float max_val() {
    return Audio360JNI.TBVector_max_val(nativePtr, this);
  }

  public String toString(int digits) {
    return Audio360JNI.TBVector_toString__SWIG_0(nativePtr, this, digits);
  }

  @Override
  public String toString() {
    return Audio360JNI.TBVector_toString__SWIG_1(nativePtr, this);
  }

  public static Vector3 getVectorFromAziEle(float Azimuth, float Elevation) {
    return new Vector3(Audio360JNI.TBVector_getVectorFromAziEle(Azimuth, Elevation), true);
  }

  public static Vector3 getVectorFromAziEleDist(float Azimuth, float Elevation, float Distance) {
    return new Vector3(Audio360JNI.TBVector_getVectorFromAziEleDist(Azimuth, Elevation, Distance), true);
  }

  /**
   * The Euler vector is passed by address, and a new owned direction vector is returned.
   */
  public static Vector3 getVectorFromEuler(Vector3 euler) {
    return new Vector3(Audio360JNI.TBVector_getVectorFromEuler(Vector3.getVectorPtr(euler), euler), true);
  }
}
