package com.p2p.frame;

import net.zalvelix.smarthome.ByteUtils;

// Plain three-integer record with a trailing flag.
public class TripleRecord {
    /**
     * There is no parser, so this record only goes to the wire.
     */
    public int first = 0;   // First integer.
    public int second = 0;  // Second integer.
    public int third = 0;   // Third integer.
    public byte flag = 0;   // Trailing flag byte.
    
    // Serialize all fields into a fixed sixteen-byte block.
    public byte[] toBytes() {
        // Writes 13 bytes: three 4-byte ints, then the flag at byte 12. Bytes 13 to 15 stay zero.
        byte[] data = new byte[16];
        byte[] part = null;
        int cursor = 0;
        java.util.Arrays.fill(data, (byte)0);
        part = ByteUtils.intToBytes(first);
        System.arraycopy(part, 0, data, cursor, part.length);
        cursor += part.length;
        part = ByteUtils.intToBytes(second);
        System.arraycopy(part, 0, data, cursor, part.length);
        cursor += part.length;
        part = ByteUtils.intToBytes(third);
        System.arraycopy(part, 0, data, cursor, part.length);
        cursor += part.length;
        data[cursor] = flag;
        cursor++;

        return data;
    }
}
