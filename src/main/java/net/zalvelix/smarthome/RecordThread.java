/*
 * Writes a session's recordQueue packets into an AVI file through AviRecord.AVI_write. run() sets
 * session.recording, which makes AVReceiveThread copy type 2 packets into recordQueue, and loops
 * while the session is live and recording; stopThread() clears the flag after 800 ms and joins.
 */
package net.zalvelix.smarthome;

import com.p2p.pppp_api.AVFrameHead;

class RecordThread extends Thread
{
  final P2PDevice session;
  private float minFps = 10;
  private float fps = 0;
  
  public RecordThread(P2PDevice device, float framePerSec)
  {
    this.session = device;
    this.fps = framePerSec;
  }
  
  public void stopThread()
  {
    // The 800 ms wait keeps run() writing queued packets before the flag drops.
    try{Thread.sleep(800);}catch(InterruptedException e){e.printStackTrace();}
    this.session.recording = false;
    System.out.println("---ThreadRecord stopThread 1");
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
    System.out.println("===ThreadRecord stopThread 2");
  }

  public void run()
  {
    int flag = 1;
    AVFrameHead frameHead = new AVFrameHead();
    int recordedFrameCounter = 0;
    if(this.fps < this.minFps){
    	this.fps = this.minFps;
    }
    // fps is raised to at least 10, so the wait after each write is at most 100 ms; 25 fps gives
    // 40 ms.
    long interval = (long)(1000/this.fps);

    this.session.recordQueue.clear();
    this.session.recording = true;
    System.out.println("---ThreadRecord going...");
    // Waits for 25 queued packets before the first write and again when the queue empties; while
    // writing, count is 1.
    int count = 25;
    while ((this.session.live) && (this.session.recording))
    {
    	if (this.session.recordQueue.getCount() < count)
        {
          if(count == flag){
        	  count = 25;
          }
    	  try{Thread.sleep(4);}catch(InterruptedException e){e.printStackTrace();}
          continue;
        }
        synchronized (this.session.recordLock)
        {
          byte[] packet = this.session.recordQueue.pop();
          // recordedFrameCounter becomes 1 at the first flag-0 frame and is never reset, so only
          // the start of the recording is trimmed.
          if (recordedFrameCounter == 0)
          {
            // skip frames until the first key frame
            do{
              frameHead.setData(packet, 0);
              if (frameHead.getFlag() == 0){
            	  recordedFrameCounter = flag;
                  break;
              }
              if (!this.session.recordQueue.isEmpty()){
                  packet = this.session.recordQueue.pop();
              }else{
               	  packet = null;
                  break;
               }
            }while ((this.session.live) && (this.session.recording));
          }
          
          // Strips the 16-byte frame header in place before writing.
          if ((packet != null) && (packet.length >= 16))
          {
            int i3 = packet.length - 16;
            System.arraycopy(packet, 16, packet, 0, i3); 
    		com.decoder.util.AviRecord.AVI_write(packet, i3);
          }
        }
        try{Thread.sleep(interval);}catch(InterruptedException e){e.printStackTrace();}
        count = flag;
    }
    System.out.println("===ThreadRecord exit.");   
  }      
}
