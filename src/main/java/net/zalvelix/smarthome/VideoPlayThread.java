/*
 * Decodes H.264 frames for a session and hands each picture to notifySnapshot as an RGB_565
 * Bitmap. run() opens a decoder handle, pops packets from session.audioQueue and passes them to
 * decodeVideo until the session ends or running is cleared, then releases the handle. decodeVideo
 * waits for a key frame, feeds the payload to H264Decode in pieces, replaces the bitmap when the
 * width changes and sleeps to follow the frame timestamps.
 */
package net.zalvelix.smarthome;

import android.graphics.Bitmap;

import com.p2p.pppp_api.AVFrameHead;

class VideoPlayThread extends Thread
{
  final P2PDevice session;
  volatile boolean running = false;
  long lastReportTime = 0;

  AVFrameHead frameHead = new AVFrameHead();
  boolean needKeyFrame = true;
	  int[] decodeInfo = new int[4]; //[0]>0 when a frame is ready, [2]=width, [3]=height
	  /**
	   * Sized for 1280x720 at 2 bytes a pixel; rgbSize bytes of it are copied into the bitmap.
	   */
	  byte[] yuvBuf = new byte[1280*720*2]; //1843200
	  int videoWidth = 0;
	  int videoHeight = 0;
	  int rgbSize = 0;

	  Bitmap bitmap = null;
	  java.nio.ByteBuffer bitmapBuffer = java.nio.ByteBuffer.wrap(yuvBuf);

	  long baseSysTime = 0;
	  long sysTime = 0;
	  long baseTimeStamp = 0;

  VideoPlayThread(P2PDevice device)
  {
    // Placeholder 640x480 bitmap; the first decoded frame's width differs from videoWidth 0 and
    // replaces it.
    this.bitmap = Bitmap.createBitmap(640, 480, Bitmap.Config.RGB_565);
	  this.session = device;
  }

  private void decodeVideo(int sessionId, byte[] data, int decoderHandle)
  {
	  if (data.length < 16) return;
	  this.frameHead.setData(data, 0);
	  long timeNow = System.currentTimeMillis();
	  // Reports online count and current size every 3 s, and on every packet until the first key
	  // frame.
	  if ((timeNow - lastReportTime > 3000) || (needKeyFrame == true)){
        lastReportTime = timeNow;
        this.session.notifyStatus(65536, frameHead.getOnlineNum(), this.session.sessionMode);
        this.session.notifyStatus(65537, videoWidth, videoHeight);
	  }
	  switch (frameHead.getCodecID())
      {
      case 3: //H.264
    	  if (decoderHandle < 0) break;
    	  // Until a key frame (flag 0) arrives, other frames are dropped; after that every frame
    	  // is decoded.
    	  if ((needKeyFrame == true) && (frameHead.getFlag() != 0)) break;
          needKeyFrame = false;
    	  
          int readSize= frameHead.getDataSize();
          if (readSize > data.length - 16) {
        	  readSize = data.length - 16;
          }
          System.arraycopy(data, 16, data, 0, data.length-16);
          // H264Decode returns the bytes it consumed; the rest is shifted to the front and fed
          // again until none remain or the result is negative.
          while(readSize > 0){
        	  int result = com.decoder.util.H264Codec.H264Decode(decoderHandle, this.yuvBuf, data, readSize, this.decodeInfo);
        	  if (result < 0) break;
        	  if(this.session.live == false) break;
        	  if (this.decodeInfo[0] > 0) {
    	        if ((this.decodeInfo[2] > 0) && (this.decodeInfo[2]!= this.videoWidth)){
    	        	if(this.videoWidth!=0){// the size changed after an earlier frame: decode once more
    	        		com.decoder.util.H264Codec.H264Decode(decoderHandle, this.yuvBuf, data, readSize, this.decodeInfo);
    	        	};
    	        	this.videoWidth = this.decodeInfo[2];
    	        	this.videoHeight = this.decodeInfo[3];
    	        	// Two bytes a pixel, so 640x480 gives 614400 bytes.
    	        	rgbSize = this.videoWidth * this.videoHeight * 2;

    	        	bitmap = null;
		        	bitmap = Bitmap.createBitmap(this.videoWidth, this.videoHeight, Bitmap.Config.RGB_565);
		        	this.session.notifyStatus(65537, this.videoWidth, this.videoHeight);
    	       }
		       long stampTime = this.frameHead.getTimeStamp();
		       sysTime = System.currentTimeMillis();
		       if ((this.baseTimeStamp == 0) || (baseSysTime == 0)){
		       	baseTimeStamp = stampTime;
		       	baseSysTime = sysTime;
		       }
		       if ((sysTime < baseSysTime) || (stampTime < baseTimeStamp)){
		       	baseTimeStamp = stampTime;
		       	baseSysTime = sysTime;
		       }

		   	   // Sleeps by how far the stream is ahead of the clock, only between 10 and 500 ms.
		   	   // Example: stamp 200 ms past its base, clock 120 ms past its base, so it sleeps 80
		   	   // ms.
		   	   long l3 =stampTime - baseTimeStamp - (sysTime - baseSysTime);
		   	   if((l3 > 10)&&(l3 < 500)){
		   		   try{
		   			   Thread.sleep(l3);
		   		   }catch(InterruptedException e){e.printStackTrace();}
		   	   };	   
		   	   this.bitmapBuffer = java.nio.ByteBuffer.wrap(yuvBuf, 0, rgbSize);
		       this.bitmap.copyPixelsFromBuffer(this.bitmapBuffer);
               // callback for new snapshot
		       this.session.notifySnapshot(this.bitmap);
	         }
	         readSize -= result;
	         if (readSize > 0){
	           System.arraycopy(data, result, data, 0, readSize);
	         } else {
	           readSize = 0;
	         }
          } //end of while
          break;
      default:
    	break;
      }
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
    }catch (NullPointerException e)
    {
    }
    // Drains the queue this thread read from, after it has ended.
    while (!this.session.audioQueue.isEmpty()) {
      this.session.audioQueue.pop();
    }
  }

  public void run()
  {
	  super.run();
	  int[] decoderHandle = new int[1];
	  System.out.println("----ThreadPlayVideo going...");
	  // The handle filled here is freed with UninitCodec after the loop.
	  com.decoder.util.H264Codec.InitCodec((byte)1, decoderHandle);
	  this.session.audioQueue.clear();
	  bitmapBuffer.clear();
	  this.running = true;
	  while ((this.session.live) && (this.running))
      {
        if(this.session.audioQueue.isEmpty()){
        	try{Thread.sleep(4);}catch(InterruptedException e){e.printStackTrace();}
        }else{
	        if(lastReportTime==0){
	        	lastReportTime = System.currentTimeMillis();
	        }
			byte[] packet = this.session.audioQueue.pop();			
			if (packet != null)
			{
			  decodeVideo(this.session.sessionId, packet, decoderHandle[0]);
			}
        }
      }
	  com.decoder.util.H264Codec.UninitCodec(decoderHandle[0]);
	  System.out.println("===ThreadPlayVideo exit.");
  }
  
}
