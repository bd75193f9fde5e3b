/*
 * Streams microphone audio to the device. It records 8 kHz mono 16-bit PCM, G.711-encodes each
 * read and sends it through writeCommand on the device's session, sleeping 20 ms between reads.
 * The loop runs while device.live and device.stopRequested are both true. run sets stopRequested
 * at the start; stopThread clears it after an 800 ms pause and then joins. The recorder is stopped
 * and released when the loop ends.
 */
package net.zalvelix.smarthome;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.decoder.util.G711;

class IntercomThread
  extends Thread
{
  final P2PDevice device;
  int minBufferSize = 0;
  int readCount = 0;
  int encodedCount = 0;
  int frameCount = 0;
  /**
   * 320 samples per read, which at 8000 Hz is 40 ms of audio.
   */
  short[] pcmBuffer = new short[320];
  /**
   * frameCount is still 0 when this initializer runs, so the buffer holds 640 bytes.
   */
  byte[] g711Buffer = new byte[this.frameCount + 640];
  byte payloadType = 2;
  int counter = 0;
  
  IntercomThread(P2PDevice device)
  {
    super();
    this.device = device;
  }
  
  public void stopThread()
  {
    try
    {
      Thread.sleep(800L);
    }
    catch (InterruptedException e)
    {
      e.printStackTrace();
    }
    // Clearing the flag ends the run loop at its next check, and join then waits until the
    // recorder has been released.
    this.device.stopRequested = false;
    try
    {
      if (isAlive()) {
        try
        {
          join();
        }
        catch (InterruptedException e)
        {
          e.printStackTrace();
        }
      }
    }
    catch (NullPointerException e) {}
    System.out.println("===ThreadIntercom stopThread");
  }
  
  public void run()
  {
    this.minBufferSize = AudioRecord.getMinBufferSize(8000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
    AudioRecord audioRecord = null;
    if (this.device.live)
    {
      audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, 8000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, this.minBufferSize);
      audioRecord.startRecording();
    }
    this.device.stopRequested = true;
    int i = 0;
    while ((this.device.live) && (this.device.stopRequested))
    {
      this.readCount = audioRecord.read(this.pcmBuffer, 0, this.pcmBuffer.length);
      if (this.readCount > 0)
      {
        // Converts samples to bytes: 320 samples read gives 640, the length passed to the encoder.
        this.readCount *= 2;
        this.encodedCount = G711.g711_encode(this.pcmBuffer, this.g711Buffer, this.readCount);
        i++;
        // Logs only every 100th encoded frame.
        if (i % 100 == 0) {
          System.out.println(" recorder.read(..) ReadBytes=" + this.readCount + ", OutBytes=" + this.encodedCount);
        }
        this.device.writeCommand(this.device.sessionId, this.g711Buffer, this.encodedCount, this.payloadType);
      }
      if (!this.device.stopRequested) {
        break;
      }
      try
      {
        Thread.sleep(20L);
      }
      catch (InterruptedException e)
      {
        e.printStackTrace();
      }
    }
    if (audioRecord != null)
    {
      audioRecord.stop();
      audioRecord.release();
    }
    System.out.println("===ThreadIntercom exit.");
  }
}
