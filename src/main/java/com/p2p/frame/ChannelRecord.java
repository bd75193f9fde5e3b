package com.p2p.frame;

import net.zalvelix.smarthome.ByteUtils;

// Record with a code, an index and two flag bytes.
public class ChannelRecord {
    /**
     * index stays -1 unless it is parsed or assigned.
     */
    public int code = 0;        // Code value.
    public short index = -1;    // Index, -1 by default.
    public byte flagA = 0;      // First flag byte.
    public byte flagB = 0;      // Second flag byte.
    
    // Create a default record.
    public ChannelRecord() {
    }
    
    // Parse the record from raw bytes.
    public ChannelRecord(byte[] data, int offset) {
        int cursor = offset;
        if (data != null) {
            code = ByteUtils.readInt(data, cursor);
            cursor += 4;
            index = ByteUtils.readShort(data, cursor);
            cursor += 2;
            // Parsing reads 7 bytes from the offset. flagB is never read.
            flagA = data[cursor];
        }
    }
    
    // Serialize the record into an eight-byte block.
    public byte[] toBytes() {
        // Only code and index are written, 6 bytes in all. The flag bytes are not serialized, and
        // bytes 6 and 7 stay zero.
        byte[] data = new byte[8];
        byte[] part = null;
        int cursor = 0;
        java.util.Arrays.fill(data, (byte)0);
        
        part = ByteUtils.intToBytes(code);
        System.arraycopy(part, 0, data, cursor, part.length);
        cursor += part.length;
        part = ByteUtils.shortToBytes(index);
        System.arraycopy(part, 0, data, cursor, part.length);
        cursor += part.length;

        return data;
    }
}
