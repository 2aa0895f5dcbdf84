/*
 * Holds a native settings object with a single flag that chooses whether a decoder thread is used.
 * The public constructor creates an owned native object, which delete or finalization frees.
 */
package unnamed;

import com.twobigears.audio360.Audio360JNI;

public class ThreadSettings {
  /**
   * Native address; 0 once delete has run.
   */
  private transient long nativePtr;
  protected transient boolean owned;

  protected ThreadSettings(long nativePtr, boolean memoryOwnership) {
    this.owned = memoryOwnership;
    this.nativePtr = nativePtr;
  }

  protected static long getThreadSettingsPtr(ThreadSettings threadSettings) {
    return (threadSettings == null) ? 0 : threadSettings.nativePtr;
  }

  @Override
  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * Frees the object only when it is owned, clearing the flag first, so a repeated call or a later
   * finalize does nothing.
   */
  public synchronized void delete() {
    if (this.nativePtr != 0) {
      if (this.owned) {
        this.owned = false;
        Audio360JNI.delete_ThreadSettings(nativePtr);
      }
      this.nativePtr = 0;
    }
  }

  public void setUseDecoderThread(boolean newVal) {
    Audio360JNI.ThreadSettings_useDecoderThread_set(nativePtr, this, newVal);
  }

  public boolean getUseDecoderThread() {
    return Audio360JNI.ThreadSettings_useDecoderThread_get(nativePtr, this);
  }

  public ThreadSettings() {
    this(Audio360JNI.new_ThreadSettings(), true);
  }
}
