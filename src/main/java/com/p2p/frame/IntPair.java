package com.p2p.frame;

import net.zalvelix.smarthome.ByteUtils;

// Tiny record holding two integers.
public class IntPair {
    /**
     * Wire layout, 8 bytes: first and then second, 4 bytes each.
     */
    public int first = 0;
    public int second = 0;
    
    // Create an empty pair.
    public IntPair() {
    }
    
    // Parse the pair from raw bytes.
    public IntPair(byte[] data, int offset) {
        int cursor = offset;
        // A null array leaves both values at zero.
        if (data != null) {
            first = ByteUtils.readInt(data, cursor);
            cursor += 4;
            second = ByteUtils.readInt(data, cursor);
            cursor += 4;
        }
    }
    
    // Serialize both values into eight bytes.
    public byte[] toBytes() {
        byte[] data = new byte[8];
        byte[] part = null;
        int cursor = 0;
        java.util.Arrays.fill(data, (byte)0);
        
        part = ByteUtils.intToBytes(first);
        System.arraycopy(part, 0, data, cursor, part.length);
        cursor += part.length;
        part = ByteUtils.intToBytes(second);
        System.arraycopy(part, 0, data, cursor, part.length);
        cursor += part.length;

        return data;
    }
}
