/*
 * Reads control-channel messages from a P2P device session on its own thread and turns them into
 * session state changes and listener callbacks. Each message is read in two steps, a stream header
 * and then its body, into one shared 50 KB buffer. Auth messages go to handleAuth, which answers
 * the device's AES challenge and sets connected, avRunning and status. Other messages are
 * decrypted and routed by handleIOCtrl to dispatchData. Read errors end the loop with status 2106,
 * as does a cleared session.live, and on exit the session's video and audio threads are told to
 * stop.
 */
package net.zalvelix.smarthome;

import android.util.Log;

import com.decoder.util.AESCodec;
import com.p2p.frame.ResponseFrame;
import com.p2p.pppp_api.AVIOCtrlHead;
import com.p2p.pppp_api.AVStreamIOHead;
import com.p2p.pppp_api.Ex_AuthHead;
import com.p2p.pppp_api.PPPP_APIs;

import java.util.Arrays;

class IOCtrlRecvThread extends Thread {

    final P2PDevice session;


    /**
     * Holds one message at a time; the body read overwrites the header, so header fields must be
     * taken out before the second read.
     */
    byte[] recvBuffer = new byte[1024*50];
    /**
     * One-element array so WiFly_Read can report a length: it is set to the wanted size before
     * each read and checked afterwards for how much arrived.
     */
    int recvLength[] = new int[1];
    int streamType = 0;
    int readResult = 0;
    AVStreamIOHead streamHead = new AVStreamIOHead();
    AVIOCtrlHead ioCtrlHead = new AVIOCtrlHead();

    IOCtrlRecvThread(P2PDevice session) {
        this.session = session;
    }

    /**
     * Stops by clearing session.live, which the run loop checks only after a read returns, so join
     * may wait until the next message or read error.
     */
    public void stopThread() {
        session.live = false;
        try {
            if (isAlive()) {
                try {
                    join();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            System.out.println(" ThreadRecvIOCtrl, stopThread()");
        } catch (NullPointerException e) {
        }
    }

    /**
     * Sends the status as a 4-byte little-endian int under code 101, so listeners get the status
     * the control thread ended with.
     */
    void sendCommand(int i) {
        byte[] bytes = ByteUtils.intToBytes(i);
        session.dispatchData(101, bytes);
    }

    /**
     * Acts on an auth message by its type, with the challenge or key data at byte 16 of the
     * buffer, after the header. Types 3, 4 and 6 all set avRunning, which releases AVStartThread's
     * wait loop. Any other type is ignored.
     */
    void handleAuth(int i, byte[] bytes) {
        Ex_AuthHead ex_auth = new Ex_AuthHead();
        ex_auth.setData(bytes);
        int authType = ex_auth.getAuthType();

        switch (authType) {
            case 1: {
                // challenge: answer with the challenge encrypted by the device password
                String mqttId = ActivityMain.getMqttClientId();
                // The client id goes out first with type 5, and the challenge answer follows with
                // type 2.
                session.writePacket(session.sessionId, 5, mqttId.getBytes(), mqttId.length(), 1);
                byte[] auth_response = new byte[32];
                byte[] key = session.password.getBytes();
                byte[] challenge = new byte[20];
                Arrays.fill(auth_response, (byte) 0);
                // Only 16 bytes are taken from offset 16, one AES-128 block.
                System.arraycopy(bytes, 16, challenge, 0, 16);
                // The password bytes are the key. The answer is sent only when the result is
                // positive, and only its first 16 bytes go out.
                int res = AESCodec.AES_Encrypt(128, challenge, 16, key, key.length, auth_response);
                if (res > 0) {
                    session.writePacket(session.sessionId, 2, auth_response, 16, 1);
                }
                break;
            }
            case 3: {
                System.out.println("AUTH_TYPE_OK, " + session.resetKey);
                // The session key is decrypted into session.aesKey only when at least 16 payload
                // bytes came. Only a positive result marks the session connected with status 2110;
                // otherwise connected keeps its earlier value.
                if (ex_auth.getDataSize() >= 16) {
                    byte[] key = session.password.getBytes();
                    byte[] challenge = new byte[20];
                    System.arraycopy(bytes, 16, challenge, 0, 16);
                    int res = AESCodec.AES_Decrypt(128, challenge, 16, key, key.length, session.aesKey);

                    if (res > 0) {
                        session.connected = true;
                        session.status = 2110;
                        session.notifyStatus(2110, session.sessionId, 0);
                    }
                }
                // Set even when decryption was skipped or failed, so AVStartThread stops waiting
                // and then checks connected to pick the outcome.
                session.avRunning = true;
                int n = session.setPanTilt(true, (byte) 0, (byte) 0);
                System.out.println("  sendIOCtrl_on_off(get,.)=" + n);
                session.writePacket(session.sessionId, 0x12B, null, 0, 4);

                break;
            }
            case 4: {
                System.out.println("AUTH_TYPE_FAILED, " + session.resetKey);
                session.status = 2104;
                session.notifyStatus(2104, session.sessionId, 0);
                session.avRunning = true;
                // Clearing live ends the run loop after this message, which then stops the media
                // threads.
                session.live = false;
                break;
            }
            case 6: {
                System.out.println("AUTH_TYPE_FULL, " + session.resetKey);
                // The read-error handling in run keeps status 2107 instead of overwriting it with
                // 2106, so this reason survives the disconnect that follows.
                session.status = 2107;
                session.notifyStatus(2107, session.sessionId, 0);
                session.avRunning = true;
                break;
            }
        }
    }

    /**
     * Routes one decrypted control message by the type in its AVIOCtrlHead; the payload starts at
     * byte 16 and getDataSize gives its length. Most cases copy the payload into a fresh array and
     * pass it to dispatchData under the same type code, but only when the size reaches that type's
     * minimum. Smaller messages are dropped silently, except in the default branch, which logs
     * them.
     */
    void handleIOCtrl(int i, byte[] bytes) {
        // flag is never set, so the mute value below comes from byte 18 alone.
        boolean flag = false;
        AVIOCtrlHead stIOCtrlHead = new AVIOCtrlHead();
        stIOCtrlHead.setData(bytes, 0);
        switch (stIOCtrlHead.getIOCtrlType()) {
            case 0:
                // The camera index is the first 4 payload bytes and is reported as status 0x10002,
                // with the index as the third argument.
                if (stIOCtrlHead.getDataSize() >= 4) {
                    int nCamIndex = ByteUtils.readInt(bytes, 16);
                    System.out.println("AUTH_AV_IO_Proto.IOCTRL_TYPE_PUSH_CamIndex, nCamIndex=" + nCamIndex);
                    session.notifyStatus(0x10002, 0, nCamIndex);
                }
                break;

            case 6:
                Log.i("P2PDev", "IOCTRL_TYPE_DEVINFO_RESP");
                if (stIOCtrlHead.getDataSize() >= 56) {
                    byte[] buf2 = new byte[stIOCtrlHead.getDataSize()];
                    System.arraycopy(bytes, 16, buf2, 0, stIOCtrlHead.getDataSize());
                    // The parsed frame replaces any earlier one on the session before listeners
                    // are told.
                    session.cameraInfo = new ResponseFrame();
                    session.cameraInfo.parse(buf2, 0);
                    session.dispatchData(6, buf2);
                }
                break;

            case 8:
                if (stIOCtrlHead.getDataSize() > 0 && stIOCtrlHead.getDataSize() >= 12) {
                    byte[] buf = new byte[stIOCtrlHead.getDataSize()];
                    System.arraycopy(bytes, 16, buf, 0, stIOCtrlHead.getDataSize());
                    session.dispatchData(8, buf);
                }
                break;

            case 11:
                System.out.println(" stIOCtrlHead.getDataSize()=" + stIOCtrlHead.getDataSize());
                if (stIOCtrlHead.getDataSize() > 0 && stIOCtrlHead.getDataSize() >= 12) {

                    byte[] buf = new byte[stIOCtrlHead.getDataSize()];
                    System.arraycopy(bytes, 16, buf, 0, stIOCtrlHead.getDataSize());
                    session.dispatchData(11, buf);
                }
                break;
            case 12:
                if (stIOCtrlHead.getDataSize() > 0 && stIOCtrlHead.getDataSize() >= 24) {
                    byte[] buf = new byte[stIOCtrlHead.getDataSize()];
                    System.arraycopy(bytes, 16, buf, 0, stIOCtrlHead.getDataSize());
                    // packetSeq goes up once for each accepted message of this type, before
                    // dispatch.
                    session.packetSeq++;
                    session.dispatchData(12, buf);
                }
                break;
            case 18:
                System.out.println(" IOCTRL_TYPE_GET_ON_OFF_VALUE_RESP, stIOCtrlHead.getDataSize()=" + stIOCtrlHead.getDataSize());
                if (stIOCtrlHead.getDataSize() > 0 && stIOCtrlHead.getDataSize() >= 8) {
                    // The first three payload bytes are read as on/off flags, where any non-zero
                    // byte counts as on. Only an empty notification is dispatched, so listeners
                    // read the new values from the session.
                    session.emailEnabled = bytes[16] != 0;
                    session.eventEnabled = bytes[17] != 0;
                    session.muted = bytes[18] != 0 ? true : flag;
                    System.out.println(" IOCTRL_TYPE_GET_ON_OFF_VALUE_RESP,email=" + session.emailEnabled + ",event=" + session.eventEnabled);
                    session.dispatchData(18, null);
                }
                break;
            case 22:
                if (stIOCtrlHead.getDataSize() >= 8) {
                    byte[] buf = new byte[stIOCtrlHead.getDataSize()];
                    System.arraycopy(bytes, 16, buf, 0, stIOCtrlHead.getDataSize());
                    session.dispatchData(22, buf);
                }
                break;
            case 26:
                if (stIOCtrlHead.getDataSize() >= 8) {
                    byte[] buf = new byte[stIOCtrlHead.getDataSize()];
                    System.arraycopy(bytes, 16, buf, 0, stIOCtrlHead.getDataSize());
                    session.dispatchData(26, buf);
                }
                break;
            case 28:
                if (stIOCtrlHead.getDataSize() >= 4) {
                    byte[] buf = new byte[stIOCtrlHead.getDataSize()];
                    System.arraycopy(bytes, 16, buf, 0, stIOCtrlHead.getDataSize());
                    session.dispatchData(28, buf);
                }
                break;
            case 30:
                if (stIOCtrlHead.getDataSize() >= 4) {
                    byte[] buf = new byte[stIOCtrlHead.getDataSize()];
                    System.arraycopy(bytes, 16, buf, 0, stIOCtrlHead.getDataSize());
                    session.dispatchData(30, buf);
                }
                break;
            case 34:
                if (stIOCtrlHead.getDataSize() >= 8) {
                    byte[] buf = new byte[stIOCtrlHead.getDataSize()];
                    System.arraycopy(bytes, 16, buf, 0, stIOCtrlHead.getDataSize());
                    session.dispatchData(34, buf);
                }
                break;
            case 40:
                if (stIOCtrlHead.getDataSize() >= 8) {
                    byte[] buf = new byte[stIOCtrlHead.getDataSize()];
                    System.arraycopy(bytes, 16, buf, 0, stIOCtrlHead.getDataSize());
                    session.dispatchData(40, buf);
                }
                break;
            case 46:
                if (stIOCtrlHead.getDataSize() >= 264) {
                    byte[] buf = new byte[stIOCtrlHead.getDataSize()];
                    System.arraycopy(bytes, 16, buf, 0, stIOCtrlHead.getDataSize());
                    session.dispatchData(46, buf);
                }
                break;
            case 50:
                if (stIOCtrlHead.getDataSize() >= 8) {
                    byte[] buf = new byte[stIOCtrlHead.getDataSize()];
                    System.arraycopy(bytes, 16, buf, 0, stIOCtrlHead.getDataSize());
                    session.dispatchData(50, buf);
                }
                break;
            case 69:
                if (stIOCtrlHead.getDataSize() >= 8) {
                    byte[] buf = new byte[stIOCtrlHead.getDataSize()];
                    System.arraycopy(bytes, 16, buf, 0, stIOCtrlHead.getDataSize());
                    session.dispatchData(0x45, buf);
                }
                break;
            case 71:
                if (stIOCtrlHead.getDataSize() > 0 && stIOCtrlHead.getDataSize() >= 12) {
                    byte[] buf = new byte[stIOCtrlHead.getDataSize()];
                    System.arraycopy(bytes, 16, buf, 0, stIOCtrlHead.getDataSize());
                    session.dispatchData(71, buf);
                }
                break;
            case 75:
                System.out.println("P2PDev - IOCTRL_TYPE_GET_PPPoE_RESP, stIOCtrlHead.getDataSize()=" + stIOCtrlHead.getDataSize());
                if (stIOCtrlHead.getDataSize() >= 80) {
                    byte[] buf = new byte[stIOCtrlHead.getDataSize()];
                    System.arraycopy(bytes, 16, buf, 0, stIOCtrlHead.getDataSize());
                    // The payload is also parsed into the session's avStats before dispatch.
                    session.avStats.parse(buf, 0);
                    session.dispatchData(0x4B, buf);
                }
                break;
            case 0xAD:
            case 0xAF:
                // These two replies are only logged: the first two little-endian ints are read as
                // subgroup id and result, and nothing is dispatched.
                if (stIOCtrlHead.getDataSize() >= 0) {
                    byte[] buf = new byte[stIOCtrlHead.getDataSize()];
                    System.arraycopy(bytes, 16, buf, 0, stIOCtrlHead.getDataSize());
                    int subGroupId = ByteUtils.readInt(buf, 0);
                    int ret = ByteUtils.readInt(buf, 4);
                    System.out.println("IOCTRL_TYPE_ADD/EDIT_SMART_SUBGROUP_SCENE_RESP, subGroupId=" + subGroupId + ", ret=" + ret);
                }
                break;
            case 0x12C:
                if (stIOCtrlHead.getDataSize() >= 16) {
                    byte[] buf = new byte[stIOCtrlHead.getDataSize()];
                    System.arraycopy(bytes, 16, buf, 0, stIOCtrlHead.getDataSize());
                    // The first payload byte is stored as the volume. After dispatch, a type 5
                    // packet with no payload is written to the device.
                    session.volume = buf[0];
                    session.dispatchData(0x12C, buf);
                    session.writePacket(session.sessionId, 5, null, 0, 4);
                }
                break;
            default: {
                // Types without a case are still forwarded under their own code when their payload
                // has at least 2 bytes, so listeners receive them without a new case.
                if (stIOCtrlHead.getDataSize() >= 2) {
                    byte[] buf = new byte[stIOCtrlHead.getDataSize()];
                    System.arraycopy(bytes, 16, buf, 0, stIOCtrlHead.getDataSize());
                    session.dispatchData(stIOCtrlHead.getIOCtrlType(), buf);
                } else {
                    Log.v("IOCTL", "Data length too small, length=" + stIOCtrlHead.getDataSize());
                }
                break;
            }
        }
    }

    @Override
    public void run() {
        super.run();
        System.out.println("----ThreadRecvIOCtrl going...");

        while (true) {
            // Each message starts with a 4-byte stream header, read with channel argument 2.
            recvLength[0] = 4;
            readResult = PPPP_APIs.WiFly_Read(session.sessionId, (byte) 2, recvBuffer, recvLength, -1);
            // Timeout (-13), remote close (-12), local close (-14) and invalid session (-11) all
            // end the loop. The first three leave status 2107 in place if it is already set, while
            // invalid session always sets 2106. Each then sends the final status through
            // sendCommand.
            if (readResult == -13) {
                if (session.status != 2107) {
                    session.status = 2106;
                    session.notifyStatus(2106, readResult, 0);
                }
                System.out.println("ThreadRecvIOCtrl: Session TimeOUT!");
                sendCommand(session.status);
                break;
            }

            if (readResult == -12) {
                if (session.status != 2107) {
                    session.status = 2106;
                    session.notifyStatus(2106, readResult, 0);
                }
                System.out.println("ThreadRecvIOCtrl: Session Remote Close!");
                sendCommand(session.status);
                break;
            }

            if (readResult == -14) {
                if (session.status != 2107) {
                    session.status = 2106;
                    session.notifyStatus(2106, readResult, 0);
                }
                System.out.println("ThreadRecvIOCtrl: myself called WiFly_Close!");
                sendCommand(session.status);
                break;
            }

            if (readResult == -11) {
                session.status = 2106;
                session.notifyStatus(2106, readResult, 0);
                System.out.println("ThreadRecvAVData: invalid_session! " + readResult);
                sendCommand(session.status);
                break;
            }

            // A read that returns no bytes carries no header and is skipped, so the round only
            // checks live.
            if (recvLength[0] > 0) {
                streamHead.setData(recvBuffer);
                streamType = streamHead.getStreamIOType();
                // The header's data size becomes the length asked for in the second read, which
                // fills recvBuffer from its start.
                recvLength[0] = streamHead.getDataSize();
                readResult = PPPP_APIs.WiFly_Read(session.sessionId, (byte) 2, recvBuffer, recvLength, -1);

                // Same error handling as for the header read.
                if (readResult == -13) {
                    if (session.status != 2107) {
                        session.status = 2106;
                        session.notifyStatus(2106, readResult, 0);
                    }
                    System.out.println("ThreadRecvIOCtrl: Session TimeOUT!");
                    sendCommand(session.status);
                    break;
                }

                if (readResult == -12) {
                    if (session.status != 2107) {
                        session.status = 2106;
                        session.notifyStatus(2106, readResult, 0);
                    }
                    System.out.println("ThreadRecvIOCtrl: Session Remote Close!");
                    sendCommand(session.status);
                    break;
                }

                if (readResult == -14) {
                    if (session.status != 2107) {
                        session.status = 2106;
                        session.notifyStatus(2106, readResult, 0);
                    }
                    System.out.println("ThreadRecvIOCtrl: myself called WiFly_Close!");
                    sendCommand(session.status);
                    break;
                }

                if (readResult == -11) {
                    session.status = 2106;
                    session.notifyStatus(2106, readResult, 0);
                    System.out.println("ThreadRecvAVData: invalid_session! " + readResult);
                    sendCommand(session.status);
                    break;
                }

                if (recvLength[0] > 0) {
                    // Bodies larger than the 50 KB buffer are only logged and not processed.
                    if (recvLength[0] > 50*1024) {
                        System.out.println("====ThreadRecvIOCtrl, nRecvSize>1*1024, nCurStreamIOType=" + streamType);
                    } else if (streamType == 1) {
                        // Auth messages, stream type 1, are handled as read, without decryption.
                        handleAuth(session.sessionId, recvBuffer);
                    } else {
                        // Other types are decrypted in place first, and a negative result drops
                        // the message.
                        int ret = session.decryptPacket(streamType, recvBuffer, recvLength[0]);
                        if (ret < 0) {
                            System.out.println("ThreadRecvIOCtrl, n=" + ret);
                        } else {
                            handleIOCtrl(session.sessionId, recvBuffer);
                        }
                    }
                }
            }

            // Checked after every round, so clearing live in stopThread or on an auth failure
            // takes effect only after the current read returns.
            if (!session.live) {
                break;
            }
        }

        // Stops the receive and playback threads of this session by clearing their loop flags,
        // without waiting for them.
        try {
            if (session.audioPlayThread != null) {
                session.audioPlayThread.running = false;
            }
            if (session.videoPlayThread != null) {
                session.videoPlayThread.running = false;
            }
            if (session.videoThread != null) {
                session.videoThread.recvActive = false;
            }
        } catch (NullPointerException e) {
        }
        System.out.println("===ThreadRecvIOCtrl exit.");
    }
}
