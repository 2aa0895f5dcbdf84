/*
 * Middle layer for native spatial decoders. It adds focus control (an orientation quaternion, a
 * width in degrees and an off-focus attenuation in dB) and volume as linear gain or decibels with
 * a ramp time. It overrides play, pause and getPlayState to use its own native functions and
 * address. stop, stopScheduled and stopWithFade stay with TransportControl and its further
 * converted address. Like its subclasses, it has no finalizer and never frees an owned native
 * object.
 */
package unnamed;

import com.twobigears.audio360.Audio360JNI;
import com.twobigears.audio360.EngineError;
import com.twobigears.audio360.PlayState;

public class SpatDecoderInterface extends TransportControl {
  /**
   * Address as this class; TransportControl's private field holds the further converted base
   * address.
   */
  private transient long nativePtr;

  protected SpatDecoderInterface(long nativePtr, boolean memoryOwnership) {
    // The upcast gives TransportControl the address its functions expect, while this class keeps
    // the address it was given.
    super(Audio360JNI.SpatDecoderInterface_SWIGUpcast(nativePtr), memoryOwnership);
    this.nativePtr = nativePtr;
  }

  protected static long getDecoderInterfacePtr(SpatDecoderInterface decoderInterface) {
    return (decoderInterface == null) ? 0 : decoderInterface.nativePtr;
  }

  /**
   * For an owned wrapper this clears the shared ownership flag and throws; otherwise it zeroes
   * this level's address and continues to TransportControl.delete.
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

  public void enableFocus(boolean enabled, boolean applyAttenuationInFocus) {
    Audio360JNI.SpatDecoderInterface_enableFocus(nativePtr, this, enabled, applyAttenuationInFocus);
  }

  public void setFocusProperties(float focusWidthDegrees, float attenuationLeveldB) {
    Audio360JNI.SpatDecoderInterface_setFocusProperties(nativePtr, this, focusWidthDegrees, attenuationLeveldB);
  }

  public void setOffFocusLeveldB(float attenuationLeveldB) {
    Audio360JNI.SpatDecoderInterface_setOffFocusLeveldB(nativePtr, this, attenuationLeveldB);
  }

  public void setFocusWidthDegrees(float focusWidthDegrees) {
    Audio360JNI.SpatDecoderInterface_setFocusWidthDegrees(nativePtr, this, focusWidthDegrees);
  }

  public void setFocusOrientationQuat(Quaternion orientation) {
    // A null orientation passes address 0; the quaternion's ownership flag is not changed by this
    // call.
    Audio360JNI.SpatDecoderInterface_setFocusOrientationQuat(nativePtr, this, Quaternion.getQuaternionPtr(orientation), orientation);
  }

  public void setVolume(float volume, float rampInMS, boolean squared) {
    Audio360JNI.SpatDecoderInterface_setVolume__SWIG_0(nativePtr, this, volume, rampInMS, squared);
  }

  /**
   * The overloads without squared call separate native entry points, so any default for squared is
   * decided on the native side.
   */
  public void setVolume(float volume, float rampInMS) {
    Audio360JNI.SpatDecoderInterface_setVolume__SWIG_1(nativePtr, this, volume, rampInMS);
  }

  public void setVolumeDecibels(float volumeDecibels, float rampInMS, boolean squared) {
    Audio360JNI.SpatDecoderInterface_setVolumeDecibels__SWIG_0(nativePtr, this, volumeDecibels, rampInMS, squared);
  }

  /**
   * Like setVolume, but the level is given in decibels and is forwarded unchanged with the ramp
   * time.
   */
  public void setVolumeDecibels(float volumeDecibels, float rampInMS) {
    Audio360JNI.SpatDecoderInterface_setVolumeDecibels__SWIG_1(nativePtr, this, volumeDecibels, rampInMS);
  }

  public float getVolume() {
    return Audio360JNI.SpatDecoderInterface_getVolume(nativePtr, this);
  }

  public float getVolumeDecibels() {
    return Audio360JNI.SpatDecoderInterface_getVolumeDecibels(nativePtr, this);
  }

  /**
   * Overridden so that a reference typed as TransportControl still reaches the decoder's own
   * native play function.
   */
  @Override
  public EngineError play() {
    return EngineError.swigToEnum(Audio360JNI.SpatDecoderInterface_play(nativePtr, this));
  }

  @Override
  public EngineError playScheduled(float timeFromNowMs) {
    return EngineError.swigToEnum(Audio360JNI.SpatDecoderInterface_playScheduled(nativePtr, this, timeFromNowMs));
  }

  @Override
  public EngineError playWithFade(float fadeInTimeMs) {
    return EngineError.swigToEnum(Audio360JNI.SpatDecoderInterface_playWithFade(nativePtr, this, fadeInTimeMs));
  }

  @Override
  public EngineError pause() {
    return EngineError.swigToEnum(Audio360JNI.SpatDecoderInterface_pause(nativePtr, this));
  }

  @Override
  public EngineError pauseScheduled(float timeFromNowMs) {
    return EngineError.swigToEnum(Audio360JNI.SpatDecoderInterface_pauseScheduled(nativePtr, this, timeFromNowMs));
  }

  @Override
  public EngineError pauseWithFade(float fadeOutTimeMs) {
    return EngineError.swigToEnum(Audio360JNI.SpatDecoderInterface_pauseWithFade(nativePtr, this, fadeOutTimeMs));
  }

  @Override
  public PlayState getPlayState() {
    return PlayState.swigToEnum(Audio360JNI.SpatDecoderInterface_getPlayState(nativePtr, this));
  }
}
