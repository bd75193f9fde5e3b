/*
 * Stand-in of a vendor P2P SDK struct (see PPPP_APIs), in the little-endian layout that the app
 * and the stand-in device read and write.
 */
package com.p2p.pppp_api;

/** The 16-byte head of an auth packet: u16 auth type, u16 payload size. */
public class Ex_AuthHead {
    private int authType;
    private int dataSize;

    public void setData(byte[] data) {
        authType = Bytes.u16(data, 0);
        dataSize = Bytes.u16(data, 2);
    }

    public int getAuthType() {
        return authType;
    }

    public int getDataSize() {
        return dataSize;
    }
}
