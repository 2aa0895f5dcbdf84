// Stand-in for the native engine's enum, written from its callers; the stand-in renders no sound.
package com.twobigears.audio360;

/** Decoder event sent to a DecoderEventListener. */
public enum Event {
  END_OF_STREAM, LOOP_WRAPPED;

  public int swigValue() {
    return ordinal();
  }

  public static Event swigToEnum(int swigValue) {
    return Audio360JNI.toEnum(Event.class, swigValue);
  }
}
