package net.zalvelix.smarthome;

import android.util.Base64;

/**
 * Base64 text of the stored camera ids, passwords and PIN.
 */
class Base64Codec {

    static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    static byte[] decode(byte[] data, int offset, int len) {
        return Base64.decode(data, offset, len, Base64.DEFAULT);
    }
}
