/*
 * Stand-in of a vendor P2P SDK struct (see PPPP_APIs), in the little-endian layout that the app
 * and the stand-in device read and write.
 */
package com.p2p.pppp_api;

/** The 16-byte head of an IOCTRL packet: u16 type, u16 payload size, u8 XOR key of the payload. */
public class AVIOCtrlHead {
    private int ioCtrlType;
    private int dataSize;
    private byte xorKey;

    public void setData(byte[] data, int offset) {
        ioCtrlType = Bytes.u16(data, offset);
        dataSize = Bytes.u16(data, offset + 2);
        xorKey = data[offset + 4];
    }

    public int getIOCtrlType() {
        return ioCtrlType;
    }

    public int getDataSize() {
        return dataSize;
    }

    public byte getXorKey() {
        return xorKey;
    }
}
