/*
 * Stand-in of a vendor P2P SDK struct (see PPPP_APIs), in the little-endian layout that the app
 * and the stand-in device read and write.
 */
package com.p2p.pppp_api;

/** Reply of the storage format request: u32 storage, i8 result (0 done, -1 unsupported, 1 no card, 2 read-only, 3 fault, 4 failed). */
public class Ex_IOCTRLFormatExtStorageResp {
    private int result;

    public void setData(byte[] data, int offset) {
        result = data[offset + 4];
    }

    public int getResult() {
        return result;
    }
}
