/*
 * Stand-in of the vendor codec library's AES (not the vendor's code): AES-128 in ECB mode over one
 * 16-byte block, through javax.crypto. The key is the first keyLen bytes of key, zero-padded or cut
 * to 16 bytes. Returns the bytes written (16), or -1.
 */
package com.decoder.util;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AESCodec {

    public static int AES_Init() {
        return 0;
    }

    public static int AES_Deinit() {
        return 0;
    }

    public static int AES_Encrypt(int bits, byte[] in, int inLen, byte[] key, int keyLen, byte[] out) {
        return run(Cipher.ENCRYPT_MODE, in, key, keyLen, out);
    }

    public static int AES_Decrypt(int bits, byte[] in, int inLen, byte[] key, int keyLen, byte[] out) {
        return run(Cipher.DECRYPT_MODE, in, key, keyLen, out);
    }

    private static int run(int mode, byte[] in, byte[] key, int keyLen, byte[] out) {
        try {
            byte[] key16 = new byte[16];
            System.arraycopy(key, 0, key16, 0, Math.min(16, Math.min(keyLen, key.length)));
            Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
            cipher.init(mode, new SecretKeySpec(key16, "AES"));
            return cipher.doFinal(in, 0, 16, out, 0);
        } catch (Exception e) {
            return -1;
        }
    }
}
