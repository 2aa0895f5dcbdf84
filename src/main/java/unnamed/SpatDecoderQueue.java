/*
 * Feeds a native decoder from a queue of caller-supplied audio. Int16 or float samples arrive in
 * ByteBuffers together with a channel layout, silence can be enqueued, and free space and fill
 * level are queried per layout. Flushing, an end-of-stream flag and a running count of dequeued
 * samples complete the streaming controls. Playback and volume are inherited from
 * SpatDecoderInterface, and, as with the file decoder, ownership is never released from Java.
 */
package unnamed;

import com.twobigears.audio360.Audio360JNI;
import com.twobigears.audio360.ChannelMap;

import java.math.BigInteger;
import java.nio.ByteBuffer;

public class SpatDecoderQueue extends SpatDecoderInterface {
  private transient long nativePtr;
  /**
   * Holds the Java listener so it is not garbage collected while the native decoder has it
   * attached.
   */
  private DecoderEventListener eventListener;

  protected SpatDecoderQueue(long nativePtr, boolean memoryOwnership) {
    super(Audio360JNI.SpatDecoderQueue_SWIGUpcast(nativePtr), memoryOwnership);
    this.nativePtr = nativePtr;
  }

  protected static long getDecoderQueuePtr(SpatDecoderQueue decoderQueue) {
    return (decoderQueue == null) ? 0 : decoderQueue.nativePtr;
  }

  /**
   * Same chain as the file decoder: an owned wrapper throws after the flag is cleared, and a
   * non-owned one zeroes each level's address.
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
   * The previous listener is deleted after the new one is attached, unless it is the same one.
   */
  public void setEventListener(DecoderEventListener listener) {
    DecoderEventListener previous = eventListener;
    eventListener = listener;
    attachEventListener(eventListener);
    if (previous != null && previous != listener) {
      previous.delete();
    }
  }

  /**
   * Every method here that takes a ChannelMap calls swigValue() first, so a null layout throws
   * NullPointerException before the native call.
   */
  public int getFreeSpaceInQueue(ChannelMap channelLayout) {
    return Audio360JNI.SpatDecoderQueue_getFreeSpaceInQueue(nativePtr, this, channelLayout.swigValue());
  }

  public int getQueueSize(ChannelMap channelLayout) {
    return Audio360JNI.SpatDecoderQueue_getQueueSize(nativePtr, this, channelLayout.swigValue());
  }

  public int enqueueSilence(int numSamplesPerChannel, ChannelMap channelLayout) {
    return Audio360JNI.SpatDecoderQueue_enqueueSilence(nativePtr, this, numSamplesPerChannel, channelLayout.swigValue());
  }

  public void flushQueue() {
    Audio360JNI.SpatDecoderQueue_flushQueue(nativePtr, this);
  }

  /**
   * Returned as a BigInteger, so the count is not bounded by the range of long.
   */
  public BigInteger getNumSamplesDequeuedPerChannel() {
    return Audio360JNI.SpatDecoderQueue_getNumSamplesDequeuedPerChannel(nativePtr, this);
  }

  /**
   * The flag is stored natively and read back by getEndOfStreamStatus.
   */
  public void setEndOfStream(boolean eofStatus) {
    Audio360JNI.SpatDecoderQueue_setEndOfStream(nativePtr, this, eofStatus);
  }

  public boolean getEndOfStreamStatus() {
    return Audio360JNI.SpatDecoderQueue_getEndOfStreamStatus(nativePtr, this);
  }

  /**
   * The buffer and size go to native code unchanged, and the native int result is returned as is;
   * the float variant below takes the same arguments.
   */
  public int enqueueDataInt16(ByteBuffer data, int size, ChannelMap channelLayout) {
    return Audio360JNI.SpatDecoderQueue_enqueueDataInt16(nativePtr, this, data, size, channelLayout.swigValue());
  }

  public int enqueueDataFloat(ByteBuffer data, int size, ChannelMap channelLayout) {
    return Audio360JNI.SpatDecoderQueue_enqueueDataFloat(nativePtr, this, data, size, channelLayout.swigValue());
  }

  private void attachEventListener(DecoderEventListener listener) {
    Audio360JNI.SpatDecoderQueue_setEventListenerInternal(nativePtr, this, DecoderEventListener.getDecoderEventListenerPtr(listener), listener);
  }
}
