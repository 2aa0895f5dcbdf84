// Stand-in for the native engine's enum, written from its callers; the stand-in renders no sound.
package com.twobigears.audio360;

/** Channel layout, with its channel count. */
public enum ChannelMap {
  MONO(1), STEREO(2), AMBIX_4(4), AMBIX_9(9);

  final int channels;

  ChannelMap(int channels) {
    this.channels = channels;
  }

  public int swigValue() {
    return ordinal();
  }

  public static ChannelMap swigToEnum(int swigValue) {
    return Audio360JNI.toEnum(ChannelMap.class, swigValue);
  }
}
