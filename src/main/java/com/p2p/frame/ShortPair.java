package com.p2p.frame;

import net.zalvelix.smarthome.ByteUtils;

// Two 16-bit values plus two integer slots that are not serialized.
public class ShortPair {
    /**
     * Only first and second are on the wire. The values array is neither parsed nor serialized.
     */
    public short first = 0;
    public short second = 0;
    public int[] values = new int[2];
    
    // Create an empty pair.
    public ShortPair() {
    }
    
    // Parse the pair from raw bytes.
    public ShortPair(byte[] data, int offset) {
        int cursor = offset;
        if (data != null) {
            first = ByteUtils.readShort(data, cursor);
            cursor += 2;
            second = ByteUtils.readShort(data, cursor);
            cursor += 2;
        }
    }
    
    // Serialize the primary 16-bit values.
    public byte[] toBytes() {
        // The buffer is 12 bytes, but only the first 4 are written. The rest stay zero.
        byte[] data = new byte[12];
        byte[] part = null;
        int cursor = 0;
        java.util.Arrays.fill(data, (byte)0);
        
        part = ByteUtils.shortToBytes(first);
        System.arraycopy(part, 0, data, cursor, part.length);
        cursor += part.length;
        part = ByteUtils.shortToBytes(second);
        System.arraycopy(part, 0, data, cursor, part.length);
        cursor += part.length;

        return data;
    }
}
