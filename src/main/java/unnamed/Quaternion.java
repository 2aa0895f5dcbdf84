/*
 * Wraps a native quaternion reached through JNI, reading and writing its x, y, z and w fields and
 * running rotation math on the native side. Each instance stores a native address and an ownership
 * flag. The public constructors and every static factory wrap a newly created native object as
 * owned, so delete or finalization frees it once. Vector results come back as owned Vector3
 * wrappers, and Vector3 arguments are passed by their native addresses.
 */
package unnamed;

import com.twobigears.audio360.Audio360JNI;

public class Quaternion {
  /**
   * Address of the native quaternion; 0 means there is no object, either because a null wrapper
   * was mapped or because delete has run.
   */
  private transient long nativePtr;
  /**
   * True when this wrapper must free the native object; delete clears it before freeing, so the
   * object is freed at most once.
   */
  protected transient boolean owned;

  protected Quaternion(long nativePtr, boolean memoryOwnership) {
    this.owned = memoryOwnership;
    this.nativePtr = nativePtr;
  }

  /**
   * Gives the address to pass to other native calls. A null wrapper maps to 0, so the native side
   * receives a null pointer instead of Java throwing here.
   */
  protected static long getQuaternionPtr(Quaternion quaternion) {
    return (quaternion == null) ? 0 : quaternion.nativePtr;
  }

  /**
   * Lets garbage collection release an owned native object that was never deleted explicitly; for
   * a non-owned wrapper this only zeroes the address.
   */
  @Override
  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * Synchronized so an explicit delete and the finalizer cannot both see owned as true. Afterwards
   * the address is 0, so any later accessor hands 0 to the native side.
   */
  public synchronized void delete() {
    if (this.nativePtr != 0) {
      if (this.owned) {
        this.owned = false;
        Audio360JNI.delete_TBQuat(nativePtr);
      }
      this.nativePtr = 0;
    }
  }

  public void setX(float value) {
    // Each native call passes the Java object along with its address, which keeps the wrapper
    // reachable, and so not finalized, while the call runs.
    Audio360JNI.TBQuat_x_set(nativePtr, this, value);
  }

  public float getX() {
    return Audio360JNI.TBQuat_x_get(nativePtr, this);
  }

  public void setY(float value) {
    Audio360JNI.TBQuat_y_set(nativePtr, this, value);
  }

  public float getY() {
    return Audio360JNI.TBQuat_y_get(nativePtr, this);
  }

  public void setZ(float value) {
    Audio360JNI.TBQuat_z_set(nativePtr, this, value);
  }

  public float getZ() {
    return Audio360JNI.TBQuat_z_get(nativePtr, this);
  }

  public void setW(float value) {
    Audio360JNI.TBQuat_w_set(nativePtr, this, value);
  }

  public float getW() {
    return Audio360JNI.TBQuat_w_get(nativePtr, this);
  }

  public Quaternion() {
    this(Audio360JNI.new_TBQuat__SWIG_0(), true);
  }

  public Quaternion(float x, float y, float z, float w) {
    this(Audio360JNI.new_TBQuat__SWIG_1(x, y, z, w), true);
  }

  /**
   * A null source passes address 0 to the native copy constructor.
   */
  public Quaternion(Quaternion copyFrom) {
    this(Audio360JNI.new_TBQuat__SWIG_2(Quaternion.getQuaternionPtr(copyFrom), copyFrom), true);
  }

  public String toString(int digits) {
    return Audio360JNI.TBQuat_toString__SWIG_0(nativePtr, this, digits);
  }

  @Override
  public String toString() {
    return Audio360JNI.TBQuat_toString__SWIG_1(nativePtr, this);
  }

  /**
   * The result is a separate owned quaternion with its own native object and its own lifetime.
   */
  public Quaternion invert() {
    return new Quaternion(Audio360JNI.TBQuat_invert(nativePtr, this), true);
  }

  public static Quaternion convertFromOpenGLQuaternion(float X, float Y, float Z, float W) {
    return new Quaternion(Audio360JNI.TBQuat_convertFromOpenGLQuaternion(X, Y, Z, W), true);
  }

  public static Quaternion getQuatFromEulerAngles(float Yaw, float Pitch, float Roll) {
    return new Quaternion(Audio360JNI.TBQuat_getQuatFromEulerAngles(Yaw, Pitch, Roll), true);
  }

  public static Vector3 getEulerAnglesFromQuat(Quaternion q) {
    return new Vector3(Audio360JNI.TBQuat_getEulerAnglesFromQuat(Quaternion.getQuaternionPtr(q), q), true);
  }

  /**
   * Either operand may be null, in which case address 0 is passed for it; the product comes back
   * as a new owned quaternion.
   */
  public static Quaternion quatProductUnNormalised(Quaternion q, Quaternion u) {
    return new Quaternion(Audio360JNI.TBQuat_quatProductUnNormalised(Quaternion.getQuaternionPtr(q), q, Quaternion.getQuaternionPtr(u), u), true);
  }

  public static Vector3 rotateVectorByQuat(Quaternion q, Vector3 v) {
    return new Vector3(Audio360JNI.TBQuat_rotateVectorByQuat(Quaternion.getQuaternionPtr(q), q, Vector3.getVectorPtr(v), v), true);
  }

  public static Vector3 antiRotateVectorByQuat(Quaternion q, Vector3 v) {
    return new Vector3(Audio360JNI.TBQuat_antiRotateVectorByQuat(Quaternion.getQuaternionPtr(q), q, Vector3.getVectorPtr(v), v), true);
  }

  public static Quaternion getFromToQuatRotation(Vector3 from, Vector3 to) {
    return new Quaternion(Audio360JNI.TBQuat_getFromToQuatRotation(Vector3.getVectorPtr(from), from, Vector3.getVectorPtr(to), to), true);
  }

  public static Vector3 getForwardFromQuat(Quaternion q) {
    return new Vector3(Audio360JNI.TBQuat_getForwardFromQuat(Quaternion.getQuaternionPtr(q), q), true);
  }

  public static Vector3 getUpFromQuat(Quaternion q) {
    return new Vector3(Audio360JNI.TBQuat_getUpFromQuat(Quaternion.getQuaternionPtr(q), q), true);
  }

  public static Vector3 getRightFromQuat(Quaternion q) {
    return new Vector3(Audio360JNI.TBQuat_getRightFromQuat(Quaternion.getQuaternionPtr(q), q), true);
  }

  public static Quaternion getQuatFromForwardAndUpVectors(Vector3 forward, Vector3 up) {
    return new Quaternion(Audio360JNI.TBQuat_getQuatFromForwardAndUpVectors(Vector3.getVectorPtr(forward), forward, Vector3.getVectorPtr(up), up), true);
  }

  /**
   * Parameters are grouped by the second index, with the first index falling 2, 1, 0 inside each
   * group, and are forwarded in exactly that order. Callers must supply elements in this order,
   * not row by row.
   */
  public static Quaternion getQuatFromMatrix(float m20, float m10, float m00, float m21, float m11, float m01, float m22, float m12, float m02) {
    return new Quaternion(Audio360JNI.TBQuat_getQuatFromMatrix(m20, m10, m00, m21, m11, m01, m22, m12, m02), true);
  }

  public static Quaternion identity() {
    return new Quaternion(Audio360JNI.TBQuat_identity(), true);
  }

  /**
   * Returns nothing, so the normalised value is written into this wrapper's own native object.
   */
  public void normalise() {
    Audio360JNI.TBQuat_normalise(nativePtr, this);
  }

  /**
   * Each call yields a new owned quaternion that the caller should delete or leave to
   * finalization.
   */
  public static Quaternion generateRandomQuat() {
    return new Quaternion(Audio360JNI.TBQuat_generateRandomQuat(), true);
  }
}
