/*
 * Stand-in of a vendor P2P SDK struct (see PPPP_APIs), in the little-endian layout that the app
 * and the stand-in device read and write.
 */
package com.p2p.pppp_api;

/**
 * The 16-byte head of an audio or video frame: u16 codec (3 H.264, 0x04FF G.711), u8 flag (0 key
 * frame), u8 camera, u8 XOR key, u8 online count, 2 reserved, u32 payload size, u32 timestamp ms.
 */
public class AVFrameHead {
    private int codecID;
    private int flag;
    private int xorKey;
    private int onlineNum;
    private int dataSize;
    private long timeStamp;

    public void setData(byte[] data, int offset) {
        codecID = Bytes.u16(data, offset);
        flag = data[offset + 2] & 0xFF;
        xorKey = data[offset + 4] & 0xFF;
        onlineNum = data[offset + 5] & 0xFF;
        dataSize = Bytes.i32(data, offset + 8);
        timeStamp = Bytes.i32(data, offset + 12) & 0xFFFFFFFFL;
    }

    public int getCodecID() {
        return codecID;
    }

    public int getFlag() {
        return flag;
    }

    public int getXorKey() {
        return xorKey;
    }

    public int getOnlineNum() {
        return onlineNum;
    }

    public int getDataSize() {
        return dataSize;
    }

    public long getTimeStamp() {
        return timeStamp;
    }
}
