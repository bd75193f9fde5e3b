/*
 * Stand-in of a vendor P2P SDK struct (see PPPP_APIs), in the little-endian layout that the app
 * and the stand-in device read and write.
 */
package com.p2p.pppp_api;

/** Payload of the stream start and stop requests: u32 camera, 4 reserved. */
public class Ex_IOCTRLAVStream {
    private final int camIndex;

    public Ex_IOCTRLAVStream(int camIndex) {
        this.camIndex = camIndex;
    }

    public byte[] getBytes() {
        byte[] data = new byte[8];
        Bytes.put32(data, 0, camIndex);
        return data;
    }
}
