/*
 * Converts between byte arrays and ints, shorts and strings, with every multi-byte value in
 * little-endian order, lowest byte first.
 */
package net.zalvelix.smarthome;

public class ByteUtils {
    /**
     * Only lengths 1, 2 and 4 are decoded; any other length returns 0. For example, {0x01, 0x02}
     * gives 0x0201 = 513.
     */
    public static final int bytesToInt(byte[] b) {
        int i = 0;
        if (b.length == 1) {
            i = b[0] & 0xFF;
        }
        else if (b.length == 2){
            i = (b[0] & 0xFF)| (b[1] & 0xFF)<<8;
        }
        else if (b.length == 4){
            i = (b[0] & 0xFF)| ((b[1] & 0xFF)<<8) | ((b[2] & 0xFF)<<16)| ((b[3] & 0xFF)<<24);
        }
        return i;
    }

    /**
     * Reads at most length bytes and stops at the first zero byte; the bytes are decoded with the
     * platform default charset.
     */
    public static String readString(byte[] data, int offset, int length)
    {
        int end = offset;

        while ((end < offset + length) && (data[end] != 0))
        {
            end++;
        }
        if (end == offset) return "";

        return new String(data, offset, end - offset);
    }

    public static final short readShort(byte[] b, int offset)
    {
        // The cast to short keeps the sign, so bytes {0xFF, 0xFF} give -1.
        return (short)((b[offset] & 0xFF) | ((b[(offset + 1)] & 0xFF) << 8));
    }

    public static final byte[] intToBytes(int a) {
        // For example, 0x01020304 becomes {0x04, 0x03, 0x02, 0x01}, the layout readInt reads back.
        return new byte[] { (byte) a , (byte)(a >>> 8) , (byte)(a >>> 16) , (byte)(a >>> 24)};
    }
    public static final byte[] shortToBytes(short s) {
        return new byte[] { (byte) s , (byte)(s >>> 8) };
    }
    public static final int readInt(byte[] b, int offset)
    {
        return (b[offset] & 0xFF) | ((b[(offset + 1)] & 0xFF) << 8) | ((b[(offset + 2)] & 0xFF) << 16) | ((b[(offset + 3)] & 0xFF) << 24);
    }
}
