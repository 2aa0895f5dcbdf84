/*
 * Base of the decoder wrappers. It forwards play, pause and stop, each either immediate, scheduled
 * a number of milliseconds from now, or with a fade, and it also reports the play state. Each call
 * goes to a native function by address. Results come back as EngineError or PlayState through
 * swigToEnum.
 */
package unnamed;

import com.twobigears.audio360.Audio360JNI;
import com.twobigears.audio360.EngineError;
import com.twobigears.audio360.PlayState;

public class TransportControl {
  private transient long nativePtr;
  /**
   * Shared with every subclass, so clearing it at any level affects the whole delete chain.
   */
  protected transient boolean owned;

  /**
   * Subclasses and the package create instances, passing an address already converted to this base
   * view.
   */
  protected TransportControl(long nativePtr, boolean memoryOwnership) {
    this.owned = memoryOwnership;
    this.nativePtr = nativePtr;
  }

  protected static long getTransportControlPtr(TransportControl transportControl) {
    return (transportControl == null) ? 0 : transportControl.nativePtr;
  }

  /**
   * With owned true, this clears the flag and throws UnsupportedOperationException, keeping the
   * address. With owned false, it only zeroes the address, so the native object is never freed
   * through this class.
   */
  public synchronized void delete() {
    if (this.nativePtr != 0) {
      if (this.owned) {
        this.owned = false;
        throw new UnsupportedOperationException("C++ destructor does not have public access");
      }
      this.nativePtr = 0;
    }
  }

  public EngineError play() {
    return EngineError.swigToEnum(Audio360JNI.TransportControl_play(nativePtr, this));
  }

  public EngineError playScheduled(float timeFromNowMs) {
    return EngineError.swigToEnum(Audio360JNI.TransportControl_playScheduled(nativePtr, this, timeFromNowMs));
  }

  public EngineError playWithFade(float fadeInTimeMs) {
    return EngineError.swigToEnum(Audio360JNI.TransportControl_playWithFade(nativePtr, this, fadeInTimeMs));
  }

  public EngineError pause() {
    return EngineError.swigToEnum(Audio360JNI.TransportControl_pause(nativePtr, this));
  }

  public EngineError pauseScheduled(float timeFromNowMs) {
    return EngineError.swigToEnum(Audio360JNI.TransportControl_pauseScheduled(nativePtr, this, timeFromNowMs));
  }

  public EngineError pauseWithFade(float fadeOutTimeMs) {
    return EngineError.swigToEnum(Audio360JNI.TransportControl_pauseWithFade(nativePtr, this, fadeOutTimeMs));
  }

  /**
   * SpatDecoderInterface does not override the stop methods, so decoders reach these native
   * functions with the base address.
   */
  public EngineError stop() {
    return EngineError.swigToEnum(Audio360JNI.TransportControl_stop(nativePtr, this));
  }

  public EngineError stopScheduled(float timeFromNowMs) {
    return EngineError.swigToEnum(Audio360JNI.TransportControl_stopScheduled(nativePtr, this, timeFromNowMs));
  }

  public EngineError stopWithFade(float fadeOutTimeMs) {
    return EngineError.swigToEnum(Audio360JNI.TransportControl_stopWithFade(nativePtr, this, fadeOutTimeMs));
  }

  public PlayState getPlayState() {
    return PlayState.swigToEnum(Audio360JNI.TransportControl_getPlayState(nativePtr, this));
  }
}
