/*
 * Waits on a background thread for the device session to finish authenticating, then starts the
 * video receive and playback threads. After that it either begins record playback with audio or
 * asks the device for a live stream. It polls flags that IOCtrlRecvThread sets on the shared
 * P2PDevice and reports failures through notifyStatus. On exit it clears session.avThread so
 * another start can be made.
 */
package net.zalvelix.smarthome;

import com.p2p.pppp_api.Ex_IOCTRLAVStream;

class AVStartThread extends Thread{
    final P2PDevice session;

    /**
     * Cleared by stopThread and set again at the start of run; the wait loop checks it before each
     * poll.
     */
    volatile boolean running = false;

    AVStartThread(P2PDevice session) {
        this.session = session;
    }

    public void stopThread() {
        running = false;
        try{
            if(isAlive()){
                try{
                    // Blocks until run returns, so by then session.avThread has already been
                    // cleared by run.
                    join();
                }catch(InterruptedException e){
                    e.printStackTrace();
                }
            }
            System.out.println(" ThreadStart, 2, stopThread()");
        }catch(NullPointerException e){
        }
    }

    @Override
    public void run(){
        super.run();
        running = true;
        int radio =0;
        System.out.println("----ThreadStartAV going...");
        // Polls every 10 ms and radio counts the rounds, so waiting ends after 1000 rounds, at
        // least about 10 seconds, even if no auth reply ever arrives.
        while (running) {
            if(!P2PDevice.audioEnabled){
                session.notifyStatus(2102, 0, 0);
                break;
            }
            // IOCtrlRecvThread.handleAuth sets avRunning on its ok, failed and full replies alike,
            // so it only means an answer arrived, not that it was accepted.
            if (session.avRunning){
                break;
            }else{
                if(session.sessionId<0){
                    // A negative session id with a status from 2102 to 2105 means the connect
                    // attempt already ended, so that status is reported again and waiting stops.
                    if (session.status>2101&&session.status<=2105)
                    {
                        session.notifyStatus(session.status, 0, 0);
                        break;
                    }
                }else{
                    // session is open: keep polling until authentication finishes
                }
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            radio=radio+1;
            if(radio>=1000){
                break;
            }
        }
        // connected is set only when the auth reply's key decrypts, so it decides between starting
        // streams and reporting failure.
        if(session.connected){
            System.out.println("====LiveView, startVideo] 1, m_threadRecvAVData="+session.videoThread);
            // Each thread is created only when its field is null, so a repeated start does not
            // spawn duplicates.
            if(session.videoThread==null){
               session.videoThread= new AVReceiveThread(session);
                session.videoThread.start();
            }if(session.videoPlayThread==null){
               session.videoPlayThread = new VideoPlayThread(session);
                session.videoPlayThread.start();
            }
            if (session.streamType==3){
                session.playRecord(0);
                if(session.audioPlayThread==null){
                    session.audioPlayThread = new AudioPlayThread(session);
                    session.audioPlayThread.start();
                }
            }else{
                Ex_IOCTRLAVStream ex_IOCtrl = new Ex_IOCTRLAVStream(session.camIndex);
                byte[] temp_data = ex_IOCtrl.getBytes();
                // radio is reused to hold the writePacket result, and a negative value is passed
                // on as the second notifyStatus argument.
                radio = session.writePacket(session.sessionId, 1, temp_data, temp_data.length, 4);
                if (radio <0)
                {
                    session.status = 2105;
                    session.notifyStatus(session.status, radio, 0);
                }
            }
        }else{
            // Status 2104 if a session id was obtained but auth did not connect, otherwise 2105.
            if(session.sessionId >=0){
                session.status = 2104;
            }else{
                session.status = 2105;
            }
            session.notifyStatus(session.status, 0, 0);
        }

        System.out.println("===ThreadStartAV exit.");
        // Clearing the field lets a later start create a new thread.
        session.avThread = null;
    }


}
