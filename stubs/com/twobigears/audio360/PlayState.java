// Stand-in for the native engine's enum, written from its callers; the stand-in renders no sound.
package com.twobigears.audio360;

/** Transport state of a decoder. */
public enum PlayState {
  PLAYING, PAUSED, STOPPED;

  public int swigValue() {
    return ordinal();
  }

  public static PlayState swigToEnum(int swigValue) {
    return Audio360JNI.toEnum(PlayState.class, swigValue);
  }
}
