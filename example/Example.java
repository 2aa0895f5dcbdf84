/*
 * Runs the engine once from start to finish. A file decoder opens the file named by args[0], plays
 * it for a second and reports its duration, elapsed time and state. A queue decoder then plays
 * 4800 zeroed mono int16 samples. Last, a 90° yaw turns the forward vector. Both decoders come
 * from the engine, so the delete() at the end frees them too.
 */
import com.twobigears.audio360.ChannelMap;
import java.nio.ByteBuffer;
import unnamed.AudioEngine;
import unnamed.Quaternion;
import unnamed.SpatDecoderFile;
import unnamed.SpatDecoderQueue;
import unnamed.ThreadSettings;
import unnamed.Vector3;

/**
 * The library's example: plays the audio file named by the first argument for about a second,
 * plays a few int16 samples from a queue, and rotates a vector.
 */
public class Example {
  public static void main(String[] args) throws InterruptedException {
    ThreadSettings settings = new ThreadSettings();
    AudioEngine engine = new AudioEngine(settings);

    SpatDecoderFile file = engine.createSpatDecoderFile();
    System.out.println("open: " + file.open(args[0]));
    System.out.println("duration: " + file.getAssetDurationInMs() + " ms");
    file.play();
    Thread.sleep(1000);
    System.out.println("elapsed: " + file.getElapsedTimeInMs() + " ms, state: " + file.getPlayState());

    SpatDecoderQueue queue = engine.createSpatDecoderQueue();
    // A new direct buffer is zero-filled, so the queue gets silence; 4800 samples at Short.BYTES
    // (2) each make 9600 bytes.
    ByteBuffer samples = ByteBuffer.allocateDirect(4800 * Short.BYTES);
    System.out.println("enqueued: " + queue.enqueueDataInt16(samples, 4800, ChannelMap.MONO));
    queue.play();
    Thread.sleep(200);
    System.out.println("dequeued: " + queue.getNumSamplesDequeuedPerChannel());

    Quaternion yaw = Quaternion.getQuatFromEulerAngles(90, 0, 0);
    System.out.println("forward turned by yaw 90: " + Quaternion.rotateVectorByQuat(yaw, Vector3.forward()));
    engine.delete();
  }
}
