/*
 * Stand-in of a vendor P2P SDK struct (see PPPP_APIs), in the little-endian layout that the app
 * and the stand-in device read and write.
 */
package com.p2p.pppp_api;

/** Reply of the e-mail settings request: the 264 bytes kept as they came. */
public class Ex_IOCTRLGetEmailResp {
    byte[] data;

    public void setData(byte[] data, int offset) {
        this.data = new byte[data.length - offset];
        System.arraycopy(data, offset, this.data, 0, this.data.length);
    }
}
