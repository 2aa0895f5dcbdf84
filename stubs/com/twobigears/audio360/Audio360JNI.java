/*
 * Stand-in for the native engine's JNI binding, written from the wrappers that call it; it renders
 * no sound. Each native object lives in a table under a long handle (0 is null); a SWIGUpcast
 * returns the same handle, so every level of a decoder reaches one object.
 *
 * Maths conventions: X right, Y up, Z forward; angles in degrees. An Euler-angle vector holds
 * x = pitch about X, y = yaw about Y, z = roll about Z, and the rotation is yaw * pitch * roll, so
 * yaw 90 turns forward (0,0,1) to (1,0,0) and pitch 90 turns it to (0,-1,0). Azimuth turns like yaw.
 */
package com.twobigears.audio360;

import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.StringJoiner;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ThreadLocalRandom;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;
import org.joml.Matrix3f;
import org.joml.Quaternionf;
import org.joml.Vector3f;
import unnamed.DecoderEventListener;

/**
 * Keeps every object of the binding as a Java object in one shared map under a handle from a
 * counter, where the native binding passes native pointers. Each call looks its object up by
 * handle, acts on it with JOML maths or the decoder it names, and returns a primitive or the
 * handle of a newly added object. Every call that yields a vector or quaternion adds a fresh
 * entry, and only the matching delete call removes it, so entries that are never deleted stay
 * referenced from the map. An engine must be built from a ThreadSettings handle, and its create
 * calls supply the decoder handles that the transport, focus, volume, file and queue calls take.
 */
public class Audio360JNI {
  /**
   * Shared by all threads through a ConcurrentHashMap, and a counter handle is never reused after
   * remove, so a handle that was deleted keeps throwing from get rather than reaching a newer
   * object.
   */
  private static final Map<Long, Object> objects = new ConcurrentHashMap<>();
  private static final AtomicLong lastHandle = new AtomicLong();
  private static final float DEGREES = (float) Math.toRadians(1);
  private static final int DEFAULT_DIGITS = 3;

  static long add(Object object) {
    long handle = lastHandle.incrementAndGet();
    objects.put(handle, object);
    return handle;
  }

  static void remove(long handle) {
    objects.remove(handle);
  }

  /**
   * Handle 0, or one whose object was deleted, throws NullPointerException.
   */
  @SuppressWarnings("unchecked")
  private static <T> T get(long handle) {
    Object object = objects.get(handle);
    if (object == null) {
      throw new NullPointerException("no native object under handle " + handle);
    }
    return (T) object;
  }

  static <E extends Enum<E>> E toEnum(Class<E> type, int value) {
    E[] values = type.getEnumConstants();
    if (value < 0 || value >= values.length) {
      throw new IllegalArgumentException("No enum " + type + " with value " + value);
    }
    return values[value];
  }

  private static Quaternionf quat(long ptr) {
    return get(ptr);
  }

  private static Vector3f vec(long ptr) {
    return get(ptr);
  }

  private static Engine.Decoder decoder(long ptr) {
    return get(ptr);
  }

  private static Engine.FileDecoder file(long ptr) {
    return get(ptr);
  }

  private static Engine.QueueDecoder queue(long ptr) {
    return get(ptr);
  }

  private static String format(int digits, float... values) {
    StringJoiner text = new StringJoiner(", ", "(", ")");
    for (float value : values) {
      text.add(String.format(Locale.ROOT, "%." + digits + "f", value));
    }
    return text.toString();
  }

  // ThreadSettings: useDecoderThread, false until set.

  public static long new_ThreadSettings() {
    return add(new AtomicBoolean());
  }

  public static void delete_ThreadSettings(long ptr) {
    remove(ptr);
  }

  public static void ThreadSettings_useDecoderThread_set(long ptr, Object self, boolean value) {
    Audio360JNI.<AtomicBoolean>get(ptr).set(value);
  }

  public static boolean ThreadSettings_useDecoderThread_get(long ptr, Object self) {
    return Audio360JNI.<AtomicBoolean>get(ptr).get();
  }

  // AudioEngine, DecoderEventListener and AudioSource.

  public static long new_AudioEngine(long settingsPtr, Object settings) {
    Engine engine = new Engine(new AtomicBoolean(Audio360JNI.<AtomicBoolean>get(settingsPtr).get()));
    engine.start();
    return add(engine);
  }

  public static void delete_AudioEngine(long ptr) {
    Audio360JNI.<Engine>get(ptr).delete();
    remove(ptr);
  }

  public static long AudioEngine_createSpatDecoderFile(long ptr, Object self) {
    return Audio360JNI.<Engine>get(ptr).create(Engine.FileDecoder::new);
  }

  public static long AudioEngine_createSpatDecoderQueue(long ptr, Object self) {
    return Audio360JNI.<Engine>get(ptr).create(Engine.QueueDecoder::new);
  }

  public static long new_DecoderEventListener() {
    return add(new Object());
  }

  public static void delete_DecoderEventListener(long ptr) {
    remove(ptr);
  }

  public static long new_AudioSource() {
    return add(new Object());
  }

  public static void delete_AudioSource(long ptr) {
    remove(ptr);
  }

  // TBQuat

  public static long new_TBQuat__SWIG_0() {
    return add(new Quaternionf());
  }

  public static long new_TBQuat__SWIG_1(float x, float y, float z, float w) {
    return add(new Quaternionf(x, y, z, w));
  }

  public static long new_TBQuat__SWIG_2(long ptr, Object copyFrom) {
    return add(new Quaternionf(quat(ptr)));
  }

  public static void delete_TBQuat(long ptr) {
    remove(ptr);
  }

  public static void TBQuat_x_set(long ptr, Object self, float value) {
    quat(ptr).x = value;
  }

  public static float TBQuat_x_get(long ptr, Object self) {
    return quat(ptr).x;
  }

  public static void TBQuat_y_set(long ptr, Object self, float value) {
    quat(ptr).y = value;
  }

  public static float TBQuat_y_get(long ptr, Object self) {
    return quat(ptr).y;
  }

  public static void TBQuat_z_set(long ptr, Object self, float value) {
    quat(ptr).z = value;
  }

  public static float TBQuat_z_get(long ptr, Object self) {
    return quat(ptr).z;
  }

  public static void TBQuat_w_set(long ptr, Object self, float value) {
    quat(ptr).w = value;
  }

  public static float TBQuat_w_get(long ptr, Object self) {
    return quat(ptr).w;
  }

  public static String TBQuat_toString__SWIG_0(long ptr, Object self, int digits) {
    Quaternionf q = quat(ptr);
    return format(digits, q.x, q.y, q.z, q.w);
  }

  public static String TBQuat_toString__SWIG_1(long ptr, Object self) {
    return TBQuat_toString__SWIG_0(ptr, self, DEFAULT_DIGITS);
  }

  public static long TBQuat_invert(long ptr, Object self) {
    return add(quat(ptr).invert(new Quaternionf()));
  }

  /**
   * OpenGL's frame has -Z forward: mirroring Z keeps the Z part of the axis and turns the rotation
   * about X and Y the other way.
   */
  public static long TBQuat_convertFromOpenGLQuaternion(float x, float y, float z, float w) {
    return add(new Quaternionf(-x, -y, z, w));
  }

  public static long TBQuat_getQuatFromEulerAngles(float yaw, float pitch, float roll) {
    return add(new Quaternionf().rotationYXZ(yaw * DEGREES, pitch * DEGREES, roll * DEGREES));
  }

  public static long TBQuat_getEulerAnglesFromQuat(long ptr, Object q) {
    return add(quat(ptr).getEulerAnglesYXZ(new Vector3f()).div(DEGREES));
  }

  public static long TBQuat_quatProductUnNormalised(long qPtr, Object q, long uPtr, Object u) {
    return add(quat(qPtr).mul(quat(uPtr), new Quaternionf()));
  }

  public static long TBQuat_rotateVectorByQuat(long qPtr, Object q, long vPtr, Object v) {
    return add(quat(qPtr).transform(vec(vPtr), new Vector3f()));
  }

  public static long TBQuat_antiRotateVectorByQuat(long qPtr, Object q, long vPtr, Object v) {
    return add(quat(qPtr).transformInverse(vec(vPtr), new Vector3f()));
  }

  public static long TBQuat_getFromToQuatRotation(long fromPtr, Object from, long toPtr, Object to) {
    return add(new Quaternionf().rotationTo(vec(fromPtr), vec(toPtr)));
  }

  public static long TBQuat_getForwardFromQuat(long ptr, Object q) {
    return add(quat(ptr).transform(new Vector3f(0, 0, 1)));
  }

  public static long TBQuat_getUpFromQuat(long ptr, Object q) {
    return add(quat(ptr).transform(new Vector3f(0, 1, 0)));
  }

  public static long TBQuat_getRightFromQuat(long ptr, Object q) {
    return add(quat(ptr).transform(new Vector3f(1, 0, 0)));
  }

  /**
   * The rotation whose columns are right, up and forward; up is made square to forward first.
   */
  public static long TBQuat_getQuatFromForwardAndUpVectors(long forwardPtr, Object forward, long upPtr, Object up) {
    Vector3f z = vec(forwardPtr).normalize(new Vector3f());
    Vector3f x = vec(upPtr).cross(z, new Vector3f()).normalize();
    return add(new Quaternionf().setFromNormalized(new Matrix3f(x, z.cross(x, new Vector3f()), z)));
  }

  /**
   * Entries mRC are row R, column C; JOML's constructor takes them column by column.
   */
  public static long TBQuat_getQuatFromMatrix(float m20, float m10, float m00, float m21, float m11, float m01, float m22, float m12, float m02) {
    return add(new Quaternionf().setFromNormalized(new Matrix3f(m00, m10, m20, m01, m11, m21, m02, m12, m22)));
  }

  public static long TBQuat_identity() {
    return add(new Quaternionf());
  }

  public static void TBQuat_normalise(long ptr, Object self) {
    quat(ptr).normalize();
  }

  /**
   * Four normal deviates, normalised, give a uniformly random rotation.
   */
  public static long TBQuat_generateRandomQuat() {
    Random random = ThreadLocalRandom.current();
    return add(new Quaternionf(random.nextGaussian(), random.nextGaussian(), random.nextGaussian(), random.nextGaussian()).normalize());
  }

  // TBVector

  public static long new_TBVector__SWIG_0() {
    return add(new Vector3f());
  }

  public static long new_TBVector__SWIG_1(float x, float y, float z) {
    return add(new Vector3f(x, y, z));
  }

  public static long new_TBVector__SWIG_2(float xyz) {
    return add(new Vector3f(xyz));
  }

  public static void delete_TBVector(long ptr) {
    remove(ptr);
  }

  public static void TBVector_x_set(long ptr, Object self, float value) {
    vec(ptr).x = value;
  }

  public static float TBVector_x_get(long ptr, Object self) {
    return vec(ptr).x;
  }

  public static void TBVector_y_set(long ptr, Object self, float value) {
    vec(ptr).y = value;
  }

  public static float TBVector_y_get(long ptr, Object self) {
    return vec(ptr).y;
  }

  public static void TBVector_z_set(long ptr, Object self, float value) {
    vec(ptr).z = value;
  }

  public static float TBVector_z_get(long ptr, Object self) {
    return vec(ptr).z;
  }

  public static long TBVector_CrossProduct(long uPtr, Object u, long vPtr, Object v) {
    return add(vec(uPtr).cross(vec(vPtr), new Vector3f()));
  }

  public static long TBVector_zero() {
    return add(new Vector3f());
  }

  public static long TBVector_forward() {
    return add(new Vector3f(0, 0, 1));
  }

  public static long TBVector_up() {
    return add(new Vector3f(0, 1, 0));
  }

  public static float TBVector_DotProduct(long uPtr, Object u, long vPtr, Object v) {
    return vec(uPtr).dot(vec(vPtr));
  }

  public static float TBVector_Angle(long uPtr, Object u, long vPtr, Object v) {
    return vec(uPtr).angle(vec(vPtr)) / DEGREES;
  }

  public static float TBVector_magnitude(long ptr, Object v) {
    return vec(ptr).length();
  }

  public static void TBVector_clampMagnitude(long ptr, Object v, float magnitude) {
    Vector3f vector = vec(ptr);
    float length = vector.length();
    if (length > magnitude) {
      vector.mul(magnitude / length);
    }
  }

  public static float TBVector_magSquared(long ptr, Object v) {
    return vec(ptr).lengthSquared();
  }

  public static void TBVector_normalise(long ptr, Object v) {
    vec(ptr).normalize();
  }

  public static void TBVector_set(long ptr, Object self, float x, float y, float z) {
    vec(ptr).set(x, y, z);
  }

  public static void TBVector_abs__SWIG_0(long ptr, Object self) {
    vec(ptr).absolute();
  }

  public static void TBVector_rotateByVectors(long ptr, Object v, long fromPtr, Object from, long toPtr, Object to) {
    new Quaternionf().rotationTo(vec(fromPtr), vec(toPtr)).transform(vec(ptr));
  }

  public static float TBVector_min_val(long ptr, Object self) {
    Vector3f v = vec(ptr);
    return Math.min(v.x, Math.min(v.y, v.z));
  }

  public static float TBVector_max_val(long ptr, Object self) {
    Vector3f v = vec(ptr);
    return Math.max(v.x, Math.max(v.y, v.z));
  }

  public static String TBVector_toString__SWIG_0(long ptr, Object self, int digits) {
    Vector3f v = vec(ptr);
    return format(digits, v.x, v.y, v.z);
  }

  public static String TBVector_toString__SWIG_1(long ptr, Object self) {
    return TBVector_toString__SWIG_0(ptr, self, DEFAULT_DIGITS);
  }

  public static long TBVector_getVectorFromAziEle(float azimuth, float elevation) {
    return TBVector_getVectorFromAziEleDist(azimuth, elevation, 1);
  }

  /**
   * Elevation turns up, so it is a negative pitch.
   */
  public static long TBVector_getVectorFromAziEleDist(float azimuth, float elevation, float distance) {
    return add(new Quaternionf().rotationYXZ(azimuth * DEGREES, -elevation * DEGREES, 0).transform(new Vector3f(0, 0, distance)));
  }

  public static long TBVector_getVectorFromEuler(long ptr, Object euler) {
    Vector3f angles = vec(ptr);
    return add(new Quaternionf().rotationYXZ(angles.y * DEGREES, angles.x * DEGREES, angles.z * DEGREES).transform(new Vector3f(0, 0, 1)));
  }

  // TransportControl and SpatDecoderInterface: both reach the same decoder.

  public static long SpatDecoderInterface_SWIGUpcast(long ptr) {
    return ptr;
  }

  public static int TransportControl_play(long ptr, Object self) {
    return decoder(ptr).play();
  }

  public static int TransportControl_playScheduled(long ptr, Object self, float timeFromNowMs) {
    Engine.Decoder decoder = decoder(ptr);
    return decoder.schedule(timeFromNowMs, decoder::play);
  }

  public static int TransportControl_playWithFade(long ptr, Object self, float fadeInTimeMs) {
    return decoder(ptr).playWithFade(fadeInTimeMs);
  }

  public static int TransportControl_pause(long ptr, Object self) {
    return decoder(ptr).pause();
  }

  public static int TransportControl_pauseScheduled(long ptr, Object self, float timeFromNowMs) {
    Engine.Decoder decoder = decoder(ptr);
    return decoder.schedule(timeFromNowMs, decoder::pause);
  }

  public static int TransportControl_pauseWithFade(long ptr, Object self, float fadeOutTimeMs) {
    Engine.Decoder decoder = decoder(ptr);
    return decoder.fadeOut(fadeOutTimeMs, decoder::pause);
  }

  public static int TransportControl_stop(long ptr, Object self) {
    return decoder(ptr).stop();
  }

  public static int TransportControl_stopScheduled(long ptr, Object self, float timeFromNowMs) {
    Engine.Decoder decoder = decoder(ptr);
    return decoder.schedule(timeFromNowMs, decoder::stop);
  }

  public static int TransportControl_stopWithFade(long ptr, Object self, float fadeOutTimeMs) {
    Engine.Decoder decoder = decoder(ptr);
    return decoder.fadeOut(fadeOutTimeMs, decoder::stop);
  }

  public static int TransportControl_getPlayState(long ptr, Object self) {
    return decoder(ptr).state.swigValue();
  }

  public static int SpatDecoderInterface_play(long ptr, Object self) {
    return TransportControl_play(ptr, self);
  }

  public static int SpatDecoderInterface_playScheduled(long ptr, Object self, float timeFromNowMs) {
    return TransportControl_playScheduled(ptr, self, timeFromNowMs);
  }

  public static int SpatDecoderInterface_playWithFade(long ptr, Object self, float fadeInTimeMs) {
    return TransportControl_playWithFade(ptr, self, fadeInTimeMs);
  }

  public static int SpatDecoderInterface_pause(long ptr, Object self) {
    return TransportControl_pause(ptr, self);
  }

  public static int SpatDecoderInterface_pauseScheduled(long ptr, Object self, float timeFromNowMs) {
    return TransportControl_pauseScheduled(ptr, self, timeFromNowMs);
  }

  public static int SpatDecoderInterface_pauseWithFade(long ptr, Object self, float fadeOutTimeMs) {
    return TransportControl_pauseWithFade(ptr, self, fadeOutTimeMs);
  }

  public static int SpatDecoderInterface_getPlayState(long ptr, Object self) {
    return TransportControl_getPlayState(ptr, self);
  }

  // Focus is kept on the decoder; with no sound rendered it changes nothing that can be read.

  public static void SpatDecoderInterface_enableFocus(long ptr, Object self, boolean enabled, boolean applyAttenuationInFocus) {
    Engine.Decoder decoder = decoder(ptr);
    decoder.focusEnabled = enabled;
    decoder.focusAttenuationApplied = applyAttenuationInFocus;
  }

  public static void SpatDecoderInterface_setFocusProperties(long ptr, Object self, float focusWidthDegrees, float attenuationLeveldB) {
    SpatDecoderInterface_setFocusWidthDegrees(ptr, self, focusWidthDegrees);
    SpatDecoderInterface_setOffFocusLeveldB(ptr, self, attenuationLeveldB);
  }

  public static void SpatDecoderInterface_setOffFocusLeveldB(long ptr, Object self, float attenuationLeveldB) {
    decoder(ptr).offFocusLeveldB = attenuationLeveldB;
  }

  public static void SpatDecoderInterface_setFocusWidthDegrees(long ptr, Object self, float focusWidthDegrees) {
    decoder(ptr).focusWidthDegrees = focusWidthDegrees;
  }

  public static void SpatDecoderInterface_setFocusOrientationQuat(long ptr, Object self, long orientationPtr, Object orientation) {
    decoder(ptr).focusOrientation = new Quaternionf(quat(orientationPtr));
  }

  // Volume: a linear gain; decibels convert with 20 log10.

  public static void SpatDecoderInterface_setVolume__SWIG_0(long ptr, Object self, float volume, float rampInMS, boolean squared) {
    decoder(ptr).setVolume(squared ? volume * volume : volume, rampInMS);
  }

  public static void SpatDecoderInterface_setVolume__SWIG_1(long ptr, Object self, float volume, float rampInMS) {
    SpatDecoderInterface_setVolume__SWIG_0(ptr, self, volume, rampInMS, false);
  }

  public static void SpatDecoderInterface_setVolumeDecibels__SWIG_0(long ptr, Object self, float volumeDecibels, float rampInMS, boolean squared) {
    SpatDecoderInterface_setVolume__SWIG_0(ptr, self, (float) Math.pow(10, volumeDecibels / 20), rampInMS, squared);
  }

  public static void SpatDecoderInterface_setVolumeDecibels__SWIG_1(long ptr, Object self, float volumeDecibels, float rampInMS) {
    SpatDecoderInterface_setVolumeDecibels__SWIG_0(ptr, self, volumeDecibels, rampInMS, false);
  }

  public static float SpatDecoderInterface_getVolume(long ptr, Object self) {
    return decoder(ptr).getGain();
  }

  public static float SpatDecoderInterface_getVolumeDecibels(long ptr, Object self) {
    return (float) (20 * Math.log10(decoder(ptr).getGain()));
  }

  // SpatDecoderFile

  public static long SpatDecoderFile_SWIGUpcast(long ptr) {
    return ptr;
  }

  public static int SpatDecoderFile_open__SWIG_0(long ptr, Object self, String musicFile, int fileFormat) {
    return file(ptr).open(musicFile, ChannelMap.swigToEnum(fileFormat), null);
  }

  public static int SpatDecoderFile_open__SWIG_1(long ptr, Object self, String musicFile) {
    return file(ptr).open(musicFile, null, null);
  }

  public static int SpatDecoderFile_open__SWIG_2(long ptr, Object self, String musicFile, long sourcePtr, Object source, int fileFormat) {
    return file(ptr).open(musicFile, ChannelMap.swigToEnum(fileFormat), sourcePtr == 0 ? null : get(sourcePtr));
  }

  public static int SpatDecoderFile_open__SWIG_3(long ptr, Object self, String musicFile, long sourcePtr, Object source) {
    return file(ptr).open(musicFile, null, sourcePtr == 0 ? null : get(sourcePtr));
  }

  public static void SpatDecoderFile_close(long ptr, Object self) {
    file(ptr).close();
  }

  public static boolean SpatDecoderFile_isOpen(long ptr, Object self) {
    return file(ptr).open;
  }

  public static int SpatDecoderFile_seekToSample(long ptr, Object self, long sampleToSeek) {
    return file(ptr).seekToSample(sampleToSeek);
  }

  public static int SpatDecoderFile_seekToMs(long ptr, Object self, float timeMs) {
    return file(ptr).seekToMs(timeMs);
  }

  public static long SpatDecoderFile_getElapsedTimeInSamples(long ptr, Object self) {
    return (long) file(ptr).position;
  }

  public static double SpatDecoderFile_getElapsedTimeInMs(long ptr, Object self) {
    return file(ptr).getElapsedMs();
  }

  public static long SpatDecoderFile_getAssetDurationInSamples(long ptr, Object self) {
    return file(ptr).durationSamples;
  }

  public static float SpatDecoderFile_getAssetDurationInMs(long ptr, Object self) {
    return file(ptr).getDurationMs();
  }

  public static void SpatDecoderFile_setSyncMode(long ptr, Object self, int mode) {
    file(ptr).syncMode = SyncMode.swigToEnum(mode);
  }

  public static int SpatDecoderFile_getSyncMode(long ptr, Object self) {
    return file(ptr).syncMode.swigValue();
  }

  public static void SpatDecoderFile_setExternalClockInMs(long ptr, Object self, double timeInMs) {
    file(ptr).setExternalClock(timeInMs);
  }

  public static void SpatDecoderFile_setFreewheelTimeInMs(long ptr, Object self, double ms) {
    file(ptr).freewheelMs = ms;
  }

  public static double SpatDecoderFile_getFreewheelTimeInMs(long ptr, Object self) {
    return file(ptr).freewheelMs;
  }

  public static void SpatDecoderFile_setResyncThresholdMs(long ptr, Object self, double resyncThresholdMs) {
    file(ptr).resyncThresholdMs = resyncThresholdMs;
  }

  public static double SpatDecoderFile_getResyncThresholdMs(long ptr, Object self) {
    return file(ptr).resyncThresholdMs;
  }

  public static void SpatDecoderFile_applyVolumeFade(long ptr, Object self, float startVolume, float endVolume, float endTimeMs) {
    file(ptr).applyVolumeFade(startVolume, endVolume, endTimeMs);
  }

  public static void SpatDecoderFile_enableLooping(long ptr, Object self, boolean loop) {
    file(ptr).looping = loop;
  }

  public static boolean SpatDecoderFile_loopingEnabled(long ptr, Object self) {
    return file(ptr).looping;
  }

  public static void SpatDecoderFile_setEventListenerInternal(long ptr, Object self, long listenerPtr, DecoderEventListener listener) {
    decoder(ptr).listener = listenerPtr == 0 ? null : listener;
  }

  // SpatDecoderQueue: sizes are in samples for the layout given, frames times its channels.

  public static long SpatDecoderQueue_SWIGUpcast(long ptr) {
    return ptr;
  }

  public static int SpatDecoderQueue_getFreeSpaceInQueue(long ptr, Object self, int channelLayout) {
    return (Engine.QueueDecoder.CAPACITY_FRAMES - queue(ptr).queuedFrames) * ChannelMap.swigToEnum(channelLayout).channels;
  }

  public static int SpatDecoderQueue_getQueueSize(long ptr, Object self, int channelLayout) {
    return queue(ptr).queuedFrames * ChannelMap.swigToEnum(channelLayout).channels;
  }

  /**
   * Takes and returns samples per channel.
   */
  public static int SpatDecoderQueue_enqueueSilence(long ptr, Object self, int numSamplesPerChannel, int channelLayout) {
    return queue(ptr).enqueue(numSamplesPerChannel, 1);
  }

  public static void SpatDecoderQueue_flushQueue(long ptr, Object self) {
    queue(ptr).flush();
  }

  public static BigInteger SpatDecoderQueue_getNumSamplesDequeuedPerChannel(long ptr, Object self) {
    return BigInteger.valueOf(queue(ptr).dequeuedFrames);
  }

  public static void SpatDecoderQueue_setEndOfStream(long ptr, Object self, boolean eofStatus) {
    queue(ptr).endOfStream = eofStatus;
  }

  public static boolean SpatDecoderQueue_getEndOfStreamStatus(long ptr, Object self) {
    return queue(ptr).endOfStream;
  }

  /**
   * Takes size interleaved samples, no more than the buffer holds nor more whole frames than fit,
   * and returns how many samples it took.
   */
  public static int SpatDecoderQueue_enqueueDataInt16(long ptr, Object self, ByteBuffer data, int size, int channelLayout) {
    // Only a sample count reaches the queue; the bytes in data are never read here, whereas the
    // engine takes in the audio itself.
    return enqueueData(ptr, Math.min(size, data.capacity() / Short.BYTES), channelLayout);
  }

  public static int SpatDecoderQueue_enqueueDataFloat(long ptr, Object self, ByteBuffer data, int size, int channelLayout) {
    return enqueueData(ptr, Math.min(size, data.capacity() / Float.BYTES), channelLayout);
  }

  private static int enqueueData(long ptr, int samples, int channelLayout) {
    int channels = ChannelMap.swigToEnum(channelLayout).channels;
    return queue(ptr).enqueue(samples / channels, channels);
  }

  public static void SpatDecoderQueue_setEventListenerInternal(long ptr, Object self, long listenerPtr, DecoderEventListener listener) {
    decoder(ptr).listener = listenerPtr == 0 ? null : listener;
  }
}
