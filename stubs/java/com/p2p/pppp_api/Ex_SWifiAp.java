/*
 * Stand-in of a vendor P2P SDK struct (see PPPP_APIs), in the little-endian layout that the app
 * and the stand-in device read and write.
 */
package com.p2p.pppp_api;

/** One Wi-Fi network in the list reply: 32-byte SSID, mode, encryption, signal, status. */
public class Ex_SWifiAp {
    public byte[] ssid;
    public byte mode, enctype, signal, status;

    public Ex_SWifiAp(byte[] ssid, byte mode, byte enctype, byte signal, byte status) {
        this.ssid = ssid;
        this.mode = mode;
        this.enctype = enctype;
        this.signal = signal;
        this.status = status;
    }

    public static int getTotalSize() {
        return 36;
    }
}
