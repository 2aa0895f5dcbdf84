/*
 * Wraps an owned handle to a native listener, with the same free-once, zero-the-handle delete as
 * the other wrappers, and maps a null listener to handle 0 for the binding. An override of
 * onNewEvent runs on the engine's thread while other threads may read what it stores. Any state it
 * keeps therefore needs a thread-safe holder, as the tests' CopyOnWriteArrayList is.
 */
package unnamed;

import com.twobigears.audio360.Audio360JNI;
import com.twobigears.audio360.Event;

/**
 * Receives a decoder's events. Subclass it and override onNewEvent; the engine calls it from its
 * own thread when a decoder ends or loops.
 */
public class DecoderEventListener {
  private transient long nativePtr;
  protected transient boolean owned;

  protected DecoderEventListener(long nativePtr, boolean memoryOwnership) {
    this.owned = memoryOwnership;
    this.nativePtr = nativePtr;
  }

  protected static long getDecoderEventListenerPtr(DecoderEventListener listener) {
    return (listener == null) ? 0 : listener.nativePtr;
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
        Audio360JNI.delete_DecoderEventListener(nativePtr);
      }
      this.nativePtr = 0;
    }
  }

  public DecoderEventListener() {
    this(Audio360JNI.new_DecoderEventListener(), true);
  }

  /**
   * Does nothing here.
   */
  public void onNewEvent(Event event) {
  }
}
