/*
 * Stand-in of a vendor P2P SDK struct (see PPPP_APIs), in the little-endian layout that the app
 * and the stand-in device read and write.
 */
package com.p2p.pppp_api;

/** Payload of the recording list request: u32 camera, 8-byte begin, 8-byte end, 4 reserved. */
public class Ex_IOCTRLListRecordFilesReq {
    public static byte[] parseConent(int camIndex, long beginMillis, long endMillis) {
        return Ex_IOCTRLListEventReq.parseConent(camIndex, beginMillis, endMillis, (byte) 0, (byte) 0);
    }
}
