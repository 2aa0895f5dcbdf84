/*
 * Stand-in for the native engine and its decoders; it renders no sound. A daemon thread stands in
 * for the output device's clock: every 10 ms it renders the blocks of 48 kHz frames that wall-clock
 * time says are due, and for each decoder applies the scheduled play, pause and stop that are due,
 * moves volume ramps and fades, and advances the playing ones.
 */
package com.twobigears.audio360;

import java.io.File;
import java.io.IOException;
import java.util.Comparator;
import java.util.Map;
import java.util.PriorityQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Function;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.UnsupportedAudioFileException;
import org.joml.Quaternionf;
import unnamed.DecoderEventListener;

class Engine extends Thread {
  static final int RATE = 48000;
  static final int BLOCK_FRAMES = 480;
  private static final int OK = EngineError.OK.swigValue();
  private static final int FAIL = EngineError.FAIL.swigValue();

  /** A copy of the settings that the engine was made with: useDecoderThread. */
  final AtomicBoolean useDecoderThread;
  /** The decoders that this engine owns, by handle. */
  private final Map<Long, Decoder> decoders = new ConcurrentHashMap<>();
  /** Frames rendered so far; only the clock thread moves it. */
  private volatile long frame;

  Engine(AtomicBoolean useDecoderThread) {
    super("engine clock");
    this.useDecoderThread = useDecoderThread;
    setDaemon(true);
  }

  long create(Function<Engine, Decoder> kind) {
    Decoder decoder = kind.apply(this);
    long handle = Audio360JNI.add(decoder);
    decoders.put(handle, decoder);
    return handle;
  }

  /** Stops the clock and frees the decoders. */
  void delete() {
    interrupt();
    decoders.keySet().forEach(Audio360JNI::remove);
    decoders.clear();
  }

  @Override
  public void run() {
    long start = System.nanoTime();
    while (!isInterrupted()) {
      long due = (System.nanoTime() - start) / 1000 * RATE / 1_000_000;
      while (frame + BLOCK_FRAMES <= due) {
        decoders.values().forEach(decoder -> decoder.render(BLOCK_FRAMES));
        frame += BLOCK_FRAMES;
      }
      try {
        Thread.sleep(10);
      } catch (InterruptedException e) {
        return;
      }
    }
  }

  static long toFrames(double ms) {
    return Math.round(ms * RATE / 1000);
  }

  /** Transport, volume and focus, common to both kinds of decoder. */
  abstract static class Decoder {
    private record Scheduled(long dueFrame, Runnable action) {}

    final Engine engine;
    volatile PlayState state = PlayState.STOPPED;
    volatile DecoderEventListener listener;
    boolean focusEnabled;
    boolean focusAttenuationApplied;
    float focusWidthDegrees;
    float offFocusLeveldB;
    Quaternionf focusOrientation;
    private final PriorityQueue<Scheduled> scheduled = new PriorityQueue<>(Comparator.comparingLong(Scheduled::dueFrame));
    private float gain = 1;
    private float targetGain = 1;
    private float gainStepPerFrame;
    private Runnable afterRamp;

    Decoder(Engine engine) {
      this.engine = engine;
    }

    /** Moves playback on by frames of the device; returns the event to send, or null. */
    abstract Event advance(int frames);

    boolean canPlay() {
      return true;
    }

    void rewind() {
    }

    synchronized int play() {
      if (!canPlay()) {
        return FAIL;
      }
      state = PlayState.PLAYING;
      return OK;
    }

    synchronized int pause() {
      state = PlayState.PAUSED;
      return OK;
    }

    synchronized int stop() {
      state = PlayState.STOPPED;
      rewind();
      return OK;
    }

    synchronized int schedule(float timeFromNowMs, Runnable action) {
      scheduled.add(new Scheduled(engine.frame + toFrames(timeFromNowMs), action));
      return OK;
    }

    synchronized int playWithFade(float fadeInTimeMs) {
      float level = targetGain;
      int result = play();
      if (result == OK) {
        gain = 0;
        ramp(level, fadeInTimeMs, null);
      }
      return result;
    }

    /** Ramps the volume down to 0, then acts, and the volume returns to its level. */
    synchronized int fadeOut(float fadeOutTimeMs, Runnable action) {
      float level = targetGain;
      ramp(0, fadeOutTimeMs, () -> {
        action.run();
        gain = targetGain = level;
      });
      return OK;
    }

    synchronized void setVolume(float volume, float rampInMs) {
      ramp(volume, rampInMs, null);
    }

    synchronized void applyVolumeFade(float startVolume, float endVolume, float endTimeMs) {
      gain = startVolume;
      ramp(endVolume, endTimeMs, null);
    }

    synchronized float getGain() {
      return gain;
    }

    private void ramp(float target, float timeMs, Runnable then) {
      targetGain = target;
      afterRamp = then;
      gainStepPerFrame = (target - gain) / Math.max(1, toFrames(timeMs));
      if (timeMs <= 0) {
        moveRamp(1);
      }
    }

    private void moveRamp(int frames) {
      float moved = gain + gainStepPerFrame * frames;
      gain = gainStepPerFrame > 0 ? Math.min(targetGain, moved) : Math.max(targetGain, moved);
      if (gain == targetGain && afterRamp != null) {
        Runnable then = afterRamp;
        afterRamp = null;
        then.run();
      }
    }

    /** One block of the device: due actions, the volume ramp, playback; the event goes out unlocked. */
    void render(int frames) {
      Event event = null;
      DecoderEventListener receiver;
      synchronized (this) {
        long blockEnd = engine.frame + frames;
        while (!scheduled.isEmpty() && scheduled.peek().dueFrame() < blockEnd) {
          scheduled.poll().action().run();
        }
        moveRamp(frames);
        if (state == PlayState.PLAYING) {
          event = advance(frames);
        }
        receiver = listener;
      }
      if (event != null && receiver != null) {
        receiver.onNewEvent(event);
      }
    }
  }

  /**
   * Plays a file whose format javax.sound.sampled reads (WAV, AIFF, AU). In EXTERNAL sync a clock
   * value further than the resync threshold (default 100 ms) from the decoder's time moves it there,
   * and with no clock value for longer than the freewheel time (default 1000 ms) it holds still.
   */
  static class FileDecoder extends Decoder {
    volatile SyncMode syncMode = SyncMode.INTERNAL;
    volatile double freewheelMs = 1000;
    volatile double resyncThresholdMs = 100;
    volatile boolean looping;
    volatile boolean open;
    private float sampleRate;
    volatile long durationSamples;
    volatile double position;
    private long lastClockFrame = Long.MIN_VALUE / 2;
    private Object audioSource;

    FileDecoder(Engine engine) {
      super(engine);
    }

    synchronized int open(String musicFile, ChannelMap fileFormat, Object audioSource) {
      close();
      // Only the file's header is read here, for its channel count, sample rate and length; unlike
      // the native decoder, this stub decodes no samples and plays nothing, so position only moves
      // with the clock in advance.
      try (AudioInputStream in = AudioSystem.getAudioInputStream(new File(musicFile))) {
        AudioFormat format = in.getFormat();
        if (fileFormat != null && fileFormat.channels != format.getChannels()) {
          return FAIL;
        }
        sampleRate = format.getSampleRate();
        durationSamples = in.getFrameLength();
        this.audioSource = audioSource;
        open = true;
        return OK;
      } catch (IOException | UnsupportedAudioFileException e) {
        return EngineError.COULD_NOT_OPEN_FILE.swigValue();
      }
    }

    synchronized void close() {
      open = false;
      durationSamples = 0;
      audioSource = null;
      stop();
    }

    @Override
    boolean canPlay() {
      return open;
    }

    @Override
    void rewind() {
      position = 0;
    }

    synchronized int seekToSample(long sample) {
      if (!open || sample < 0 || sample > durationSamples) {
        return FAIL;
      }
      position = sample;
      return OK;
    }

    synchronized int seekToMs(double timeMs) {
      return seekToSample((long) (timeMs * sampleRate / 1000));
    }

    synchronized double getElapsedMs() {
      return open ? position * 1000 / sampleRate : 0;
    }

    synchronized float getDurationMs() {
      return open ? durationSamples * 1000f / sampleRate : 0;
    }

    synchronized void setExternalClock(double timeInMs) {
      if (syncMode == SyncMode.EXTERNAL) {
        lastClockFrame = engine.frame;
        if (Math.abs(timeInMs - getElapsedMs()) > resyncThresholdMs) {
          seekToMs(timeInMs);
        }
      }
    }

    @Override
    Event advance(int frames) {
      if (syncMode == SyncMode.EXTERNAL && engine.frame - lastClockFrame > toFrames(freewheelMs)) {
        return null;
      }
      position += (double) frames * sampleRate / RATE;
      if (position < durationSamples) {
        return null;
      }
      if (looping && durationSamples > 0) {
        position %= durationSamples;
        return Event.LOOP_WRAPPED;
      }
      position = durationSamples;
      state = PlayState.STOPPED;
      return Event.END_OF_STREAM;
    }
  }

  /** Plays what is pushed into it; it holds at most CAPACITY_FRAMES frames. */
  static class QueueDecoder extends Decoder {
    static final int CAPACITY_FRAMES = 16384;
    volatile boolean endOfStream;
    volatile int queuedFrames;
    volatile long dequeuedFrames;

    QueueDecoder(Engine engine) {
      super(engine);
    }

    /** Takes as many of the frames as fit and returns the samples taken. */
    synchronized int enqueue(int frames, int channels) {
      // Only a count of frames is kept and the pushed samples themselves are never stored or
      // played, unlike the native queue decoder, which buffers the samples for playback.
      int taken = Math.min(frames, CAPACITY_FRAMES - queuedFrames);
      queuedFrames += taken;
      return taken * channels;
    }

    synchronized void flush() {
      queuedFrames = 0;
    }

    @Override
    Event advance(int frames) {
      int taken = Math.min(frames, queuedFrames);
      queuedFrames -= taken;
      dequeuedFrames += taken;
      if (queuedFrames > 0 || !endOfStream) {
        return null;
      }
      state = PlayState.STOPPED;
      return Event.END_OF_STREAM;
    }
  }
}
