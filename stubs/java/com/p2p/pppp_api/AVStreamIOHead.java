/*
 * Stand-in of a vendor P2P SDK struct (see PPPP_APIs), in the little-endian layout that the app
 * and the stand-in device read and write.
 */
package com.p2p.pppp_api;

/** The 4 bytes before each packet: bytes 0-2 the size that follows, byte 3 the stream type (1 auth, 2 video, 3 audio, 4 IOCTRL). */
public class AVStreamIOHead {
    private int dataSize;
    private int streamIOType;

    public void setData(byte[] data) {
        dataSize = Bytes.u16(data, 0) | ((data[2] & 0xFF) << 16);
        streamIOType = data[3] & 0xFF;
    }

    public int getDataSize() {
        return dataSize;
    }

    public int getStreamIOType() {
        return streamIOType;
    }
}
