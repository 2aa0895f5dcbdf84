/*
 * Wraps a handle to a native engine built from the handle inside ThreadSettings. The owned flag
 * decides whether delete() frees the native side, and the handle is zeroed either way, so a second
 * delete() or the finalizer does nothing. The create methods pass this engine's handle to the
 * binding and wrap any nonzero result without ownership. Deleting those wrappers therefore leaves
 * each decoder to the engine.
 */
package unnamed;

import com.twobigears.audio360.Audio360JNI;

/**
 * Native engine made from ThreadSettings. It owns the decoders that it creates: they come back as
 * non-owned wrappers, and delete() frees them along with the engine.
 */
public class AudioEngine {
  private transient long nativePtr;
  protected transient boolean owned;

  protected AudioEngine(long nativePtr, boolean memoryOwnership) {
    this.owned = memoryOwnership;
    this.nativePtr = nativePtr;
  }

  @Override
  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (this.nativePtr != 0) {
      if (this.owned) {
        this.owned = false;
        Audio360JNI.delete_AudioEngine(nativePtr);
      }
      this.nativePtr = 0;
    }
  }

  public AudioEngine(ThreadSettings threadSettings) {
    this(Audio360JNI.new_AudioEngine(ThreadSettings.getThreadSettingsPtr(threadSettings), threadSettings), true);
  }

  /**
   * Returns null when the engine creates no decoder.
   */
  public SpatDecoderFile createSpatDecoderFile() {
    long ptr = Audio360JNI.AudioEngine_createSpatDecoderFile(nativePtr, this);
    return (ptr == 0) ? null : new SpatDecoderFile(ptr, false);
  }

  public SpatDecoderQueue createSpatDecoderQueue() {
    long ptr = Audio360JNI.AudioEngine_createSpatDecoderQueue(nativePtr, this);
    return (ptr == 0) ? null : new SpatDecoderQueue(ptr, false);
  }
}
