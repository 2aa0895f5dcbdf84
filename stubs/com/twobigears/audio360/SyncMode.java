// Stand-in for the native engine's enum, written from its callers; the stand-in renders no sound.
package com.twobigears.audio360;

/** Clock that a file decoder follows: the device's, or the one set from outside. */
public enum SyncMode {
  INTERNAL, EXTERNAL;

  public int swigValue() {
    return ordinal();
  }

  public static SyncMode swigToEnum(int swigValue) {
    return Audio360JNI.toEnum(SyncMode.class, swigValue);
  }
}
