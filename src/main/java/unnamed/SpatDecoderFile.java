/*
 * Controls a native decoder that plays an audio file, built on SpatDecoderInterface and
 * TransportControl, each of which keeps its own view of the same native object. Opening takes a
 * path with an optional channel layout and an optional AudioSource. The remaining calls seek,
 * report position and duration in samples or milliseconds, pick a sync mode fed by an external
 * clock, fade, loop and attach an event listener. Native status codes come back as EngineError
 * values, and the native object is never freed from Java: there is no finalizer, and delete
 * refuses an owned object.
 */
package unnamed;

import com.twobigears.audio360.Audio360JNI;
import com.twobigears.audio360.ChannelMap;
import com.twobigears.audio360.EngineError;
import com.twobigears.audio360.SyncMode;

public class SpatDecoderFile extends SpatDecoderInterface {
  /**
   * Address of the object as this class; the superclass keeps the converted address for its own
   * native calls.
   */
  private transient long nativePtr;
  private DecoderEventListener eventListener;

  /**
   * The address is converted to the base-class view before it goes up, so each level calls the
   * native side with the address that its own functions expect.
   */
  protected SpatDecoderFile(long nativePtr, boolean memoryOwnership) {
    super(Audio360JNI.SpatDecoderFile_SWIGUpcast(nativePtr), memoryOwnership);
    this.nativePtr = nativePtr;
  }

  protected static long getDecoderFilePtr(SpatDecoderFile decoderFile) {
    return (decoderFile == null) ? 0 : decoderFile.nativePtr;
  }

  /**
   * For an owned wrapper this clears the ownership flag, which is shared with the superclasses,
   * and throws, leaving every address in place. A non-owned wrapper, or a second call after the
   * throw, zeroes this address, and the chain then zeroes each superclass address in turn.
   */
  @Override
  public synchronized void delete() {
    if (this.nativePtr != 0) {
      if (this.owned) {
        this.owned = false;
        throw new UnsupportedOperationException("C++ destructor does not have public access");
      }
      this.nativePtr = 0;
    }
    super.delete();
  }

  /**
   * The previous listener is deleted after the new one is attached, unless it is the same one. The
   * field keeps the new listener referenced for as long as it stays set.
   */
  public void setEventListener(DecoderEventListener listener) {
    // Passing null attaches address 0 and deletes any previous listener. Setting the same listener
    // again re-attaches it and deletes nothing.
    DecoderEventListener previous = eventListener;
    eventListener = listener;
    attachEventListener(eventListener);
    if (previous != null && previous != listener) {
      previous.delete();
    }
  }

  public EngineError open(String musicFile, ChannelMap fileFormat) {
    // fileFormat.swigValue() runs before the native call, so a null ChannelMap throws
    // NullPointerException here. The native int status is mapped back through
    // EngineError.swigToEnum.
    return EngineError.swigToEnum(Audio360JNI.SpatDecoderFile_open__SWIG_0(nativePtr, this, musicFile, fileFormat.swigValue()));
  }

  public EngineError open(String musicFile) {
    return EngineError.swigToEnum(Audio360JNI.SpatDecoderFile_open__SWIG_1(nativePtr, this, musicFile));
  }

  public EngineError open(String musicFile, AudioSource soundTouchAudioSource, ChannelMap fileFormat) {
    // A null AudioSource is passed as address 0; the wrapper's ownership is left unchanged.
    return EngineError.swigToEnum(Audio360JNI.SpatDecoderFile_open__SWIG_2(nativePtr, this, musicFile, AudioSource.getAudioSourcePtr(soundTouchAudioSource), soundTouchAudioSource, fileFormat.swigValue()));
  }

  public EngineError open(String musicFile, AudioSource soundTouchAudioSource) {
    return EngineError.swigToEnum(Audio360JNI.SpatDecoderFile_open__SWIG_3(nativePtr, this, musicFile, AudioSource.getAudioSourcePtr(soundTouchAudioSource), soundTouchAudioSource));
  }

  public void close() {
    Audio360JNI.SpatDecoderFile_close(nativePtr, this);
  }

  public boolean isOpen() {
    return Audio360JNI.SpatDecoderFile_isOpen(nativePtr, this);
  }

  public EngineError seekToSample(long sampleToSeek) {
    return EngineError.swigToEnum(Audio360JNI.SpatDecoderFile_seekToSample(nativePtr, this, sampleToSeek));
  }

  public EngineError seekToMs(float timeMs) {
    return EngineError.swigToEnum(Audio360JNI.SpatDecoderFile_seekToMs(nativePtr, this, timeMs));
  }

  public long getElapsedTimeInSamples() {
    return Audio360JNI.SpatDecoderFile_getElapsedTimeInSamples(nativePtr, this);
  }

  /**
   * Elapsed time in milliseconds comes back as a double, while the asset duration in milliseconds
   * comes back as a float.
   */
  public double getElapsedTimeInMs() {
    return Audio360JNI.SpatDecoderFile_getElapsedTimeInMs(nativePtr, this);
  }

  public long getAssetDurationInSamples() {
    return Audio360JNI.SpatDecoderFile_getAssetDurationInSamples(nativePtr, this);
  }

  public float getAssetDurationInMs() {
    return Audio360JNI.SpatDecoderFile_getAssetDurationInMs(nativePtr, this);
  }

  /**
   * The enum goes to the native side as its int value and is read back through
   * SyncMode.swigToEnum; a null mode throws before the call.
   */
  public void setSyncMode(SyncMode mode) {
    Audio360JNI.SpatDecoderFile_setSyncMode(nativePtr, this, mode.swigValue());
  }

  public SyncMode getSyncMode() {
    return SyncMode.swigToEnum(Audio360JNI.SpatDecoderFile_getSyncMode(nativePtr, this));
  }

  public void setExternalClockInMs(double timeInMs) {
    Audio360JNI.SpatDecoderFile_setExternalClockInMs(nativePtr, this, timeInMs);
  }

  public void setFreewheelTimeInMs(double ms) {
    Audio360JNI.SpatDecoderFile_setFreewheelTimeInMs(nativePtr, this, ms);
  }

  public double getFreewheelTimeInMs() {
    return Audio360JNI.SpatDecoderFile_getFreewheelTimeInMs(nativePtr, this);
  }

  public void setResyncThresholdMs(double resyncThresholdMs) {
    Audio360JNI.SpatDecoderFile_setResyncThresholdMs(nativePtr, this, resyncThresholdMs);
  }

  public double getResyncThresholdMs() {
    return Audio360JNI.SpatDecoderFile_getResyncThresholdMs(nativePtr, this);
  }

  public void applyVolumeFade(float startVolume, float endVolume, float endTimeMs) {
    Audio360JNI.SpatDecoderFile_applyVolumeFade(nativePtr, this, startVolume, endVolume, endTimeMs);
  }

  public void enableLooping(boolean loop) {
    Audio360JNI.SpatDecoderFile_enableLooping(nativePtr, this, loop);
  }

  public boolean loopingEnabled() {
    return Audio360JNI.SpatDecoderFile_loopingEnabled(nativePtr, this);
  }

  /**
   * Private, so a listener can only be attached through setEventListener, which also updates the
   * field that holds the Java reference.
   */
  private void attachEventListener(DecoderEventListener listener) {
    Audio360JNI.SpatDecoderFile_setEventListenerInternal(nativePtr, this, DecoderEventListener.getDecoderEventListenerPtr(listener), listener);
  }
}
