/*
 * Stand-in of a vendor P2P SDK struct (see PPPP_APIs), in the little-endian layout that the app
 * and the stand-in device read and write.
 */
package com.p2p.pppp_api;

/** Payload of the playback request: u32 camera, u32 command (0 start, 1 pause, 2 resume, 3 stop), 8-byte start time, 4 reserved. */
public class Ex_IOCTRLPlayRecord {
    public static byte[] parseConent(int camIndex, int command, long timeMillis) {
        byte[] data = new byte[20];
        Bytes.put32(data, 0, camIndex);
        Bytes.put32(data, 4, command);
        System.arraycopy(Ex_DayTime_t.parseConent(timeMillis), 0, data, 8, 8);
        return data;
    }
}
