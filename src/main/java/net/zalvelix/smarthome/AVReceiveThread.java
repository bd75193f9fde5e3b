/*
 * Pulls stream packets for one P2PDevice session off the PPPP link and hands them on. run() loops
 * while session.live: it reads a 4-byte AVStreamIOHead, then the payload size that header gives,
 * decrypts the payload in place, and pushes type 3 payloads to videoQueue and type 2 payloads to
 * audioQueue (and to recordQueue while session.recording is set). Results -11 to -14 set status
 * 2106, notify and end the loop. stopThread() clears recvActive and joins; on exit run() clears
 * session.videoThread and the play threads' running flags.
 */
package net.zalvelix.smarthome;

import com.p2p.pppp_api.AVStreamIOHead;
import com.p2p.pppp_api.PPPP_APIs;

class AVReceiveThread extends Thread
{
  P2PDevice session;
  long lastRecvTime = 0;
  volatile boolean recvActive = false;
  /**
   * Holds one header and then one payload: 3*100*1024 = 307200 bytes, and readData returns -1000
   * rather than copy past it.
   */
  byte[] recvBuf = new byte[3 * 100 * 1024];
  byte [] readBuf = new byte [3*100*1024];
  /**
   * In-out count for WiFly_Read: bytes asked for going in, bytes delivered coming out.
   */
  int [] readLen = new int [1];
  /**
   * Byte count wanted by run(); readData sets it to -2 when it gives up during a stop, which makes
   * run() skip the payload read.
   */
  int[] sizeOut = new int[1];
  int streamType = 0;

  int ret = 0;
  AVStreamIOHead streamHead = new AVStreamIOHead();

  AVReceiveThread(P2PDevice session)
  {
    this.session = session;
  }

  // Reads size[0] bytes into buff; returns the last WiFly_Read result, or -1000 on overflow.
  int readData(int id, byte streamType, byte[] buff, int[] size, int timeout){
	  int toGet=0, got=0, failed_counter=0, resultCode=-1;
	  // While recvActive, a -3 result retries for the remaining bytes and any other result ends
	  // the loop after one copy; once stopping, reads go on until all bytes arrive or two results
	  // in a row are non-zero, which returns -3.
	  while(got<size[0]){	
		  readLen[0] = size[0]  - got;
		  resultCode = PPPP_APIs.WiFly_Read(id, streamType, readBuf, readLen, timeout);
		  toGet = readLen[0];		          
		  if((toGet+got)>buff.length){ // protected for overflow
	  		  resultCode = -1000;
	  		  break;
  		  }else{
	  		  System.arraycopy(readBuf, 0, buff, got, toGet);
	  		  got += toGet;
		  }
  	      session.errorCode += got;
		  if(this.recvActive){
		      if(resultCode!=-3){
		  		  break;
		  	  }				    	  
		  }else{
			  if(resultCode==0){
				  failed_counter = 0;  //worked, clear failed_counter
			  }else{
				  failed_counter++;
			  }
			  if(failed_counter>=2){
				  sizeOut[0] = -2;
				  resultCode = -3;
				  break;
              }
		  }
	  }
	  return resultCode;
  }
  
  public void stopThread()
  {
    // run() loops on session.live alone, so after this it ends on the next negative read result,
    // or by force-closing the session once 6000 ms have passed since lastRecvTime.
    this.recvActive = false;
    this.lastRecvTime = System.currentTimeMillis();// time the stop was requested
    try
    {
      if (isAlive()){
        try{
          join();
        }catch (InterruptedException e){
        	e.printStackTrace();
        }
      }
      System.out.println(" ThreadRecvAVData, 2, stopThread()");
    }catch (NullPointerException e){}
  }

  public void run()
  {
    super.run();
    System.out.println("----ThreadRecvAVData going...");
    recvActive = true;
    while((this.session.live)){ //此处只判断了 P2PDevice 可以用，会不断去取音视频数据，
   		sizeOut[0] = 4;  //读取4个字节
    	ret = readData(this.session.sessionId, this.session.streamType, recvBuf, sizeOut, 500);
    	if(ret==-13){//session timeout
    		this.session.status = 2106;
    		this.session.notifyStatus(2106, ret, 0);
    		System.out.println("ThreadRecvAVData: Session TimeOUT! "+ret);
    		break;
    	}else if(ret==-12){ //Session Remote Close!
			this.session.status = 2106;
    		this.session.notifyStatus(2106, ret, 0);
    		System.out.println("ThreadRecvAVData: Session Remote Close! "+ret);
    		break;
    	}else if(ret==-14){	//myself called WiFly_Close!
			this.session.status = 2106;
    		this.session.notifyStatus(2106, ret, 0);
    		System.out.println("ThreadRecvAVData: myself called WiFly_Close! "+ret);
    		break;
    	}else if(ret==-11){ //invalid_session!
			this.session.status = 2106;
    		this.session.notifyStatus(2106, ret, 0);
    		System.out.println("ThreadRecvAVData: invalid_session! "+ret);
    		break;
    	}
    	// The header is parsed from recvBuf and the payload is then read over it from offset 0.
    	if(sizeOut[0] > 0 ){
	        streamHead.setData(recvBuf);
	        streamType = streamHead.getStreamIOType();
	        sizeOut[0] = streamHead.getDataSize();
			ret = readData(this.session.sessionId, this.session.streamType, recvBuf, sizeOut, 500);
			if(ret==-13){
				this.session.status = 2106;
				this.session.notifyStatus(2106, ret, 0);
				System.out.println("ThreadRecvAVData: Session TimeOUT!");
				break;
			}else if(ret==-12){ //Session Remote Close!
				this.session.status = 2106;
				this.session.notifyStatus(2106, ret, 0);
				System.out.println("ThreadRecvAVData: Session Remote Close!");
				break;
			}else if(ret==-14){	//myself called WiFly_Close!
				this.session.status = 2106;
				this.session.notifyStatus(2106, ret, 0);
				System.out.println("ThreadRecvAVData: myself called WiFly_Close!");
				break;
			}else if(ret==-11){ //invalid_session!
				this.session.status = 2106;
				this.session.notifyStatus(2106, ret, 0);
				System.out.println("ThreadRecvAVData: invalid_session! "+ret);
				break;
			}else if((ret >= 0 || ret == -3) && sizeOut[0] > 0){
				if(this.session.live && this.recvActive){
				    this.session.decryptPacket(streamType, recvBuf, sizeOut[0]);
					if (sizeOut[0] >= 3 * 100 * 1024){
					  System.out.println("====ThreadRecvAVData, nRecvSize>128*1024, nCurStreamIOType="+streamType);
					}
				    // Only types 3 and 2 are queued; other payloads are decrypted and dropped.
				    if (streamType == 3){
					  this.session.videoQueue.push(streamType, recvBuf, sizeOut[0]);
				    }else if (streamType == 2){
				      this.session.audioQueue.push(streamType, recvBuf, sizeOut[0]);
				      if(this.session.recording){
				    	this.session.recordQueue.push(streamType, recvBuf, sizeOut[0]);
				      }
				    }
				}
	    	}
    	}
        // Once a stop is requested, any negative result ends the loop after logging the buffer
        // state.
        if ((!this.recvActive) && (ret < 0)){
          int[] bufSize = new int[1];
          int[] readSize = new int[1];
          int checkResult = PPPP_APIs.WiFly_Check_Buffer(this.session.sessionId, this.session.streamType, bufSize, readSize);
          System.out.println(String.format("   ThreadRecvAVData: WiFly_Check_Buffer] ReadSize[0]=%d, ret=%d", new Object[] { Integer.valueOf(readSize[0]), Integer.valueOf(checkResult) }));
          break;
        }
        if((!this.recvActive) && ((System.currentTimeMillis() - this.lastRecvTime) >= 6000)){
          PPPP_APIs.WiFly_ForceClose(this.session.sessionId);
          System.out.println("....ThreadRecvAVData  ForceClose.");
          break;
        }
    }
    // Clearing the play threads' running flags ends their loops; they are not joined here.
    this.session.videoThread = null;
    try{
    	if(this.session.audioPlayThread!=null){
        	  this.session.audioPlayThread.running = false;
          }
    	if(this.session.videoPlayThread!=null){
    	      this.session.videoPlayThread.running = false;
    	  }
      }catch (NullPointerException e){      }
    System.out.println("===ThreadRecvAVData exit.");
  }
}
