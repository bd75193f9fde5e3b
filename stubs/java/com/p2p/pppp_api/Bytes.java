/*
 * Stand-in of a vendor P2P SDK struct (see PPPP_APIs), in the little-endian layout that the app
 * and the stand-in device read and write.
 */
package com.p2p.pppp_api;

/** Little-endian reads and writes of the structs. */
class Bytes {
    static int u16(byte[] b, int off) {
        return (b[off] & 0xFF) | ((b[off + 1] & 0xFF) << 8);
    }

    static int i32(byte[] b, int off) {
        return u16(b, off) | (u16(b, off + 2) << 16);
    }

    static void put16(byte[] b, int off, int v) {
        b[off] = (byte) v;
        b[off + 1] = (byte) (v >>> 8);
    }

    static void put32(byte[] b, int off, int v) {
        put16(b, off, v);
        put16(b, off + 2, v >>> 16);
    }
}
