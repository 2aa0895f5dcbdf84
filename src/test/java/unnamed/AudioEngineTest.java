/*
 * Drives the engine and its two decoders through JUnit 5. Each test gets new thread settings, an
 * engine, a file decoder and a queue decoder from the field initialisers, plus its own temporary
 * folder. wav() writes silent 48 kHz 16-bit files there, and await() polls because playback moves
 * on the engine's thread. deleteEngine() frees the engine, and with it both decoders, after every
 * test.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.twobigears.audio360.ChannelMap;
import com.twobigears.audio360.EngineError;
import com.twobigears.audio360.Event;
import com.twobigears.audio360.PlayState;
import com.twobigears.audio360.SyncMode;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class AudioEngineTest {
  @TempDir
  Path folder;
  final ThreadSettings settings = new ThreadSettings();
  final AudioEngine engine = new AudioEngine(settings);
  final SpatDecoderFile file = engine.createSpatDecoderFile();
  final SpatDecoderQueue queue = engine.createSpatDecoderQueue();

  static class Recorder extends DecoderEventListener {
    /**
     * Copy-on-write because onNewEvent runs on the engine's thread while the test thread reads the
     * list; list equality goes element by element, so assertEquals against List.of works.
     */
    final List<Event> events = new CopyOnWriteArrayList<>();

    @Override
    public void onNewEvent(Event event) {
      events.add(event);
    }
  }

  @AfterEach
  void deleteEngine() {
    engine.delete();
  }

  /** Writes a silent 16-bit WAV file at 48 kHz. */
  String wav(int channels, int frames) throws Exception {
    AudioFormat format = new AudioFormat(48000, 16, channels, true, false);
    File wav = folder.resolve("audio" + channels + "x" + frames + ".wav").toFile();
    // Two bytes per 16-bit sample, so 24000 stereo frames need 24000 × 2 × 2 = 96000 bytes; Java
    // zero-fills the array, which is silence for signed PCM.
    byte[] data = new byte[frames * channels * 2];
    AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(data), format, frames), AudioFileFormat.Type.WAVE, wav);
    return wav.getPath();
  }

  static void await(BooleanSupplier condition) throws InterruptedException {
    for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
      Thread.sleep(10);
    }
    assertTrue(condition.getAsBoolean(), "condition not met within 5 s");
  }

  @Test
  void engineFromThreadSettingsCreatesDecodersAndFreesThem() {
    assertFalse(settings.getUseDecoderThread());
    settings.setUseDecoderThread(true);
    assertTrue(settings.getUseDecoderThread());
    assertNotNull(file);
    assertEquals(PlayState.STOPPED, queue.getPlayState());
    engine.delete();
    // The queue wrapper keeps its handle after the engine goes, and a call through it is expected
    // to throw NullPointerException; the @AfterEach delete then finds the engine handle zeroed and
    // does nothing.
    assertThrows(NullPointerException.class, queue::getPlayState);
  }

  @Test
  void filePlaysPausesSeeksAndStops() throws Exception {
    assertEquals(EngineError.FAIL, file.play());
    assertEquals(EngineError.COULD_NOT_OPEN_FILE, file.open(folder.resolve("missing.wav").toString()));
    assertEquals(EngineError.FAIL, file.open(wav(1, 24000), ChannelMap.STEREO));
    assertFalse(file.isOpen());
    assertEquals(EngineError.OK, file.open(wav(2, 24000), new AudioSource(), ChannelMap.STEREO));
    // Duration counts frames per channel, 24000 rather than 48000 interleaved samples, and 24000 /
    // 48 per ms = 500 ms.
    assertEquals(24000, file.getAssetDurationInSamples());
    assertEquals(500, file.getAssetDurationInMs(), 1e-3f);
    assertEquals(PlayState.STOPPED, file.getPlayState());

    assertEquals(EngineError.OK, file.play());
    assertEquals(PlayState.PLAYING, file.getPlayState());
    await(() -> file.getElapsedTimeInMs() > 0);
    assertEquals(EngineError.OK, file.pause());
    assertEquals(PlayState.PAUSED, file.getPlayState());
    assertEquals(EngineError.OK, file.seekToSample(12000));
    // At 48 samples per ms, sample 12000 is 250 ms and 100 ms is sample 4800; 24001 lies one past
    // the end, so that seek is expected to fail.
    assertEquals(250, file.getElapsedTimeInMs(), 1e-6);
    assertEquals(EngineError.OK, file.seekToMs(100));
    assertEquals(4800, file.getElapsedTimeInSamples());
    assertEquals(EngineError.FAIL, file.seekToSample(24001));
    assertEquals(EngineError.OK, file.stop());
    assertEquals(0, file.getElapsedTimeInSamples());

    assertEquals(EngineError.OK, file.playScheduled(300));
    assertEquals(PlayState.STOPPED, file.getPlayState());
    await(() -> file.getPlayState() == PlayState.PLAYING);
    assertEquals(EngineError.OK, file.pauseWithFade(50));
    await(() -> file.getPlayState() == PlayState.PAUSED);
    assertEquals(1, file.getVolume());
    file.stopScheduled(0);
    await(() -> file.getPlayState() == PlayState.STOPPED);
    // From 400 ms only 100 ms remain, so play runs off the end and stops by itself with the
    // position on the last sample, 24000.
    file.seekToMs(400);
    file.play();
    await(() -> file.getPlayState() == PlayState.STOPPED);
    assertEquals(24000, file.getElapsedTimeInSamples());

    file.close();
    assertFalse(file.isOpen());
    assertEquals(0, file.getAssetDurationInMs());
    assertEquals(EngineError.FAIL, file.seekToSample(0));
  }

  @Test
  void externalClockMovesTheFileAndItHoldsWithoutOne() throws Exception {
    file.open(wav(1, 96000));
    file.setSyncMode(SyncMode.EXTERNAL);
    assertEquals(SyncMode.EXTERNAL, file.getSyncMode());
    file.setResyncThresholdMs(50);
    file.setFreewheelTimeInMs(100);
    file.setExternalClockInMs(1000);
    assertEquals(1000, file.getElapsedTimeInMs(), 1e-6);
    // 1040 is 40 ms from the position, under the 50 ms resync threshold, so the position is
    // expected to stay at 1000.
    file.setExternalClockInMs(1040);
    assertEquals(1000, file.getElapsedTimeInMs(), 1e-6);
    file.play();
    await(() -> {
      file.setExternalClockInMs(1000);
      return file.getElapsedTimeInMs() > 1000;
    });
    // Once the clock stops being fed, the file may run on only for the 100 ms freewheel time, so
    // 300 ms later it is expected to hold still (two reads 100 ms apart match) and to stand below
    // 1200 ms.
    Thread.sleep(300);
    double held = file.getElapsedTimeInMs();
    Thread.sleep(100);
    assertEquals(held, file.getElapsedTimeInMs());
    assertTrue(held < 1200, "freewheeled to " + held);
  }

  @Test
  void volumeRampsFadesAndReadsBack() throws Exception {
    file.setVolume(0.5f, 0);
    assertEquals(0.5f, file.getVolume(), 1e-6f);
    assertEquals(-6.0206f, file.getVolumeDecibels(), 1e-3f);
    // With squared set, the gain is 0.5 × 0.5 = 0.25; -20 dB is 10^(-20/20) = 0.1, as 0.5 above
    // was 20·log10(0.5) ≈ -6.0206 dB.
    file.setVolume(0.5f, 0, true);
    assertEquals(0.25f, file.getVolume(), 1e-6f);
    file.setVolumeDecibels(-20, 0);
    assertEquals(0.1f, file.getVolume(), 1e-6f);
    file.setVolume(1, 100);
    await(() -> file.getVolume() == 1);
    file.applyVolumeFade(0, 0.5f, 500);
    assertTrue(file.getVolume() < 0.5f);
    await(() -> file.getVolume() == 0.5f);

    file.open(wav(1, 48000));
    file.playWithFade(500);
    assertTrue(file.getVolume() < 0.5f);
    await(() -> file.getVolume() == 0.5f);
    file.enableFocus(true, true);
    file.setFocusProperties(60, -10);
    file.setOffFocusLeveldB(-12);
    file.setFocusWidthDegrees(90);
    file.setFocusOrientationQuat(Quaternion.identity());
  }

  @Test
  void queueCountsWhatIsEnqueuedAndPlayed() throws Exception {
    int capacity = queue.getFreeSpaceInQueue(ChannelMap.MONO);
    assertEquals(2 * capacity, queue.getFreeSpaceInQueue(ChannelMap.STEREO));
    // A 400-byte buffer holds 200 int16 samples, so asking for 201 gives 200 (100 frames); 51
    // float samples hold only 25 whole stereo frames, 50 samples. With 100 frames of silence the
    // queue then holds 225 frames, 450 stereo samples.
    assertEquals(200, queue.enqueueDataInt16(ByteBuffer.allocateDirect(400), 201, ChannelMap.STEREO));
    assertEquals(50, queue.enqueueDataFloat(ByteBuffer.allocateDirect(400), 51, ChannelMap.STEREO));
    assertEquals(100, queue.enqueueSilence(100, ChannelMap.STEREO));
    assertEquals(225, queue.getQueueSize(ChannelMap.MONO));
    assertEquals(450, queue.getQueueSize(ChannelMap.STEREO));
    assertEquals(capacity - 225, queue.enqueueSilence(capacity, ChannelMap.MONO));
    assertEquals(0, queue.getFreeSpaceInQueue(ChannelMap.MONO));
    queue.flushQueue();
    assertEquals(0, queue.getQueueSize(ChannelMap.MONO));

    Recorder recorder = new Recorder();
    queue.setEventListener(recorder);
    // Setting the same listener twice must not register it twice: the list at the end holds a
    // single END_OF_STREAM.
    queue.setEventListener(recorder);
    queue.enqueueSilence(4800, ChannelMap.MONO);
    queue.play();
    // The count is a BigInteger, so it is compared with equals; the queue stays PLAYING after
    // running dry until end of stream is set.
    await(() -> queue.getNumSamplesDequeuedPerChannel().equals(BigInteger.valueOf(4800)));
    assertEquals(PlayState.PLAYING, queue.getPlayState());
    queue.setEndOfStream(true);
    assertTrue(queue.getEndOfStreamStatus());
    await(() -> queue.getPlayState() == PlayState.STOPPED);
    assertEquals(List.of(Event.END_OF_STREAM), recorder.events);
  }

  @Test
  void listenerGetsEndAndLoopEventsAndIsDeletedWhenReplaced() throws Exception {
    Recorder first = new Recorder();
    Recorder second = new Recorder();
    file.setEventListener(first);
    file.open(wav(1, 4800));
    file.play();
    await(() -> first.events.contains(Event.END_OF_STREAM));
    // 4800 frames last 100 ms, so the first listener soon sees the end. Replacing it is expected
    // to zero its handle, and from then on only the second listener gets events, LOOP_WRAPPED once
    // looping is on.
    file.setEventListener(second);
    file.setEventListener(second);
    assertEquals(0, DecoderEventListener.getDecoderEventListenerPtr(first));
    file.enableLooping(true);
    assertTrue(file.loopingEnabled());
    file.play();
    await(() -> second.events.contains(Event.LOOP_WRAPPED));
    assertEquals(List.of(Event.END_OF_STREAM), first.events);
  }
}
