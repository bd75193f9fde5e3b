package com.p2p.frame;

import net.zalvelix.smarthome.ByteUtils;

// Tiny record storing one primary integer plus an auxiliary slot.
public class IntValue {
    public int value = 0;   // Primary integer value.
    /**
     * extra is neither parsed nor serialized.
     */
    public int extra = 0;   // Auxiliary value, not serialized.
    
    // Create a record with one explicit value.
    public IntValue(int value) {
        this.value = value;
    }
    
    // Parse the primary integer from raw bytes.
    public IntValue(byte[] data, int offset) {
        int cursor = offset;
        // A null array leaves value at zero.
        if (data != null) {
            value = ByteUtils.readInt(data, cursor);
            cursor += 4;
        }
    }
    
    // Serialize the primary integer into an 8-byte block.
    public byte[] toBytes() {
        // value fills bytes 0 to 3. Bytes 4 to 7 are always zero.
        byte[] data = new byte[8];
        byte[] part = null;
        int cursor = 0;
        java.util.Arrays.fill(data, (byte)0);
        
        part = ByteUtils.intToBytes(value);
        System.arraycopy(part, 0, data, cursor, part.length);
        cursor += part.length;

        return data;
    }
}
