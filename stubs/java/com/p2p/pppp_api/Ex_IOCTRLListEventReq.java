/*
 * Stand-in of a vendor P2P SDK struct (see PPPP_APIs), in the little-endian layout that the app
 * and the stand-in device read and write.
 */
package com.p2p.pppp_api;

/** Payload of the event list request: u32 camera, 8-byte begin, 8-byte end, u8 event, u8 status, 2 reserved. */
public class Ex_IOCTRLListEventReq {
    public static byte[] parseConent(int camIndex, long beginMillis, long endMillis, byte event, byte status) {
        byte[] data = new byte[24];
        Bytes.put32(data, 0, camIndex);
        System.arraycopy(Ex_DayTime_t.parseConent(beginMillis), 0, data, 4, 8);
        System.arraycopy(Ex_DayTime_t.parseConent(endMillis), 0, data, 12, 8);
        data[20] = event;
        data[21] = status;
        return data;
    }
}
