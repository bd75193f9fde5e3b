/*
 * Stand-in of a vendor P2P SDK struct (see PPPP_APIs), in the little-endian layout that the app
 * and the stand-in device read and write.
 */
package com.p2p.pppp_api;

/** Payload of the Wi-Fi set request: 32-byte SSID, 32-byte password, mode, encryption, 10 reserved. */
public class Ex_IOCTRLSetWifiReq {
    public static byte[] toBytes(byte[] ssid, byte mode, byte enctype, byte[] password) {
        byte[] data = new byte[76];
        System.arraycopy(ssid, 0, data, 0, Math.min(ssid.length, 32));
        System.arraycopy(password, 0, data, 32, Math.min(password.length, 32));
        data[64] = mode;
        data[65] = enctype;
        return data;
    }
}
