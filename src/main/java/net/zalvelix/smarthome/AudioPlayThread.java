/*
 * Plays G.711 audio for a P2PDevice session through its AudioTrack. run() pops packets from
 * session.videoQueue, waiting for 25 queued packets before starting and again whenever the queue
 * runs dry, and writes silence to a playing track while it waits. Each packet's 16-byte
 * AVFrameHead is stripped and the payload decoded into PCM.
 */
package net.zalvelix.smarthome;

import android.media.AudioTrack;

import com.decoder.util.G711;
import com.p2p.pppp_api.AVFrameHead;

class AudioPlayThread extends Thread
{
  final P2PDevice session;
  byte[] pcmInBuf = new byte[3200];
  byte[] silenceBuf = new byte[640];
  AVFrameHead frameHead = new AVFrameHead();

  // Set before the thread starts, so a stop asked for before run() begins is kept.
  volatile boolean running = true;

  long baseSysTime = 0;
  long lastSysTime = 0;
  long baseStampTs = 0;
  int decodedCount = 0;

  AudioPlayThread(P2PDevice device)
  { 
    this.session = device;
  }
  
  private void decodeAudio(int sessionId, int codecId, long timeStamp, byte[] data, int dataSize)
  {
    // 1280 shorts of output; input is capped to the same count before decoding.
    short[] pcm = new short[1280];
    int decodedSize;
    if (dataSize > pcm.length) {
      dataSize = pcm.length;
    }
    switch (codecId)
    {
    // Only codec id 1279 is decoded; any other codec returns before timing or writing.
    case 1279:
      decodedSize = G711.g711_decode(data, pcm, dataSize);
      break;
    default:
      return;
    }
    lastSysTime = System.currentTimeMillis();
    if ((baseStampTs == 0) || (baseSysTime == 0)){
      baseStampTs = timeStamp;
      baseSysTime = lastSysTime;
    }
    // The baseline resets when the wall clock or the frame stamp goes backwards.
    if ((lastSysTime < baseSysTime) || (timeStamp < baseStampTs)){
      baseStampTs = timeStamp;
      baseSysTime = lastSysTime;
    }
    // every 1000th packet is dropped
    decodedCount++;
    if (decodedCount >= 1000){
      decodedCount = 0;
      return;
    }
    this.session.audioTrack.write(pcm, 0, decodedSize/2);
  }
  
  public void stopThread()
  {
    this.running = false;
    try
    {
      if (isAlive())
        try
        {
          join();
        }catch (InterruptedException e)
        {
        	e.printStackTrace();
        }
      
    }
    catch (NullPointerException e)
    {
    }
    // Drains the queue after the thread has ended, so unplayed packets are dropped.
    while (!this.session.videoQueue.isEmpty())
      this.session.videoQueue.pop();
  }
  
  public void run()
  {
    int count = 25;
    int needOpen = 1;

    this.session.videoQueue.clear();    
    System.out.println("----ThreadPlayAudio going...");
    while ((this.session.live) && (this.running))
    {
      // count is 25 until a packet is played, then 1, so playback goes on as long as packets keep
      // coming; an empty queue sets it back to 25. Example: 24 queued at start gives silence, 25
      // starts playback.
      if (this.session.videoQueue.getCount() < count)
      {
    	  if(count==1){
    		  count=25;
    	  }
    	  try{ Thread.sleep(4);}catch(InterruptedException e){e.printStackTrace();}
    	  java.util.Arrays.fill(silenceBuf, (byte)0);
          if ((this.session.audioTrack != null) && (this.session.audioTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING))
          {
        	  this.session.audioTrack.write(silenceBuf, 0, silenceBuf.length);
          }
      }else{
        byte[] packet = this.session.videoQueue.pop();
        if ((packet != null) && (packet.length >= 16))
        {
          // The track is closed and reopened once, on the first packet of at least 16 bytes, and
          // play() is called only if openAudio returns true.
          if(needOpen != 0)
          {
            needOpen = 0;
            this.session.closeAudio();
            boolean flag = this.session.openAudio(8000, 0, 1);
            if (flag == true){
              this.session.audioTrack.play();
            }
            System.out.println("--initAudioDev(.)="+flag);
          }
          this.frameHead.setData(packet, 0);
          int j = packet.length - 16;
          // Shifts the payload to index 0 in place; j is its length.
          System.arraycopy(packet, 16, packet, 0, j);
          long l = this.frameHead.getTimeStamp();
          decodeAudio(this.session.sessionId, this.frameHead.getCodecID(), l, packet, j);
        }
        count = 1;
      } // end of check count
    }
    if ((this.session.audioTrack != null) && (this.session.audioTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING))
    {
      try
      {
        this.session.audioTrack.stop();
      }catch(IllegalStateException e) {
    	  e.printStackTrace();
    	  // If stop() throws, the thread returns without flushing or logging its exit.
    	  return;
      }
      this.session.audioTrack.flush();
    }
      System.out.println("===ThreadPlayAudio exit."); 
  }
  
}
