/*
 * Stand-in of the vendor codec library's G.711 (not the vendor's code): A-law, 8-bit codes to
 * 16-bit PCM and back.
 */
package com.decoder.util;

public class G711 {

    /** Decodes inLen A-law bytes into out; returns the PCM size in bytes. */
    public static int g711_decode(byte[] in, short[] out, int inLen) {
        int n = Math.min(inLen, out.length);
        for (int i = 0; i < n; i++) {
            out[i] = alawToLinear(in[i]);
        }
        return n * 2;
    }

    /** Encodes inBytes bytes of PCM (inBytes / 2 samples); returns the A-law bytes written. */
    public static int g711_encode(short[] in, byte[] out, int inBytes) {
        int n = Math.min(inBytes / 2, out.length);
        for (int i = 0; i < n; i++) {
            out[i] = linearToAlaw(in[i]);
        }
        return n;
    }

    static short alawToLinear(byte code) {
        int a = (code ^ 0x55) & 0xFF;
        int exponent = (a >> 4) & 7;
        int mantissa = a & 0x0F;
        int magnitude = exponent == 0 ? (mantissa << 4) + 8 : ((mantissa << 4) + 0x108) << (exponent - 1);
        return (short) ((a & 0x80) != 0 ? magnitude : -magnitude);
    }

    static byte linearToAlaw(short sample) {
        int pcm = sample;
        int sign = pcm >= 0 ? 0x80 : 0;
        if (pcm < 0) {
            pcm = -pcm - 1;
        }
        if (pcm > 32635) {
            pcm = 32635;
        }
        int code;
        if (pcm < 256) {
            code = pcm >> 4;
        } else {
            int exponent = 7;
            for (int mask = 0x4000; (pcm & mask) == 0; mask >>= 1) {
                exponent--;
            }
            code = (exponent << 4) | ((pcm >> (exponent + 3)) & 0x0F);
        }
        return (byte) ((code | sign) ^ 0x55);
    }
}
