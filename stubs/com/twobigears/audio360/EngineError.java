// Stand-in for the native engine's enum, written from its callers; the stand-in renders no sound.
package com.twobigears.audio360;

/** Status that a native call returns. */
public enum EngineError {
  OK, FAIL, COULD_NOT_OPEN_FILE;

  public int swigValue() {
    return ordinal();
  }

  public static EngineError swigToEnum(int swigValue) {
    return Audio360JNI.toEnum(EngineError.class, swigValue);
  }
}
