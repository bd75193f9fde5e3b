/*
 * Stand-in of a vendor P2P SDK struct (see PPPP_APIs), in the little-endian layout that the app
 * and the stand-in device read and write.
 */
package com.p2p.pppp_api;

/** Reply of the playback request: u32 command (4 = the end reached), i32 result (negative = failed), 4 reserved. */
public class Ex_IOCTRLPlayRecordResp {
    private final int cmd;
    private final int result;

    public Ex_IOCTRLPlayRecordResp(byte[] data, int offset) {
        cmd = Bytes.i32(data, offset);
        result = Bytes.i32(data, offset + 4);
    }

    public int getCmd() {
        return cmd;
    }

    public int getResult() {
        return result;
    }
}
