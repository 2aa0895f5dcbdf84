/*
 * Holds a handle to a native audio source that the no-argument constructor creates and this
 * wrapper owns. getAudioSourcePtr maps a null source to handle 0 for the binding. delete(), which
 * finalize also runs, frees the native object once and then zeroes the handle.
 */
package unnamed;

import com.twobigears.audio360.Audio360JNI;

/**
 * Native audio source that a file can be opened through.
 */
public class AudioSource {
  private transient long nativePtr;
  protected transient boolean owned;

  protected AudioSource(long nativePtr, boolean memoryOwnership) {
    this.owned = memoryOwnership;
    this.nativePtr = nativePtr;
  }

  protected static long getAudioSourcePtr(AudioSource audioSource) {
    return (audioSource == null) ? 0 : audioSource.nativePtr;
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
        Audio360JNI.delete_AudioSource(nativePtr);
      }
      this.nativePtr = 0;
    }
  }

  public AudioSource() {
    this(Audio360JNI.new_AudioSource(), true);
  }
}
