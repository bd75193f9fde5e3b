package com.p2p.frame;

import net.zalvelix.smarthome.ByteUtils;

// Record holding a 16-byte key and two time values.
public class KeyRecord {
    private byte[] key = new byte[16];  // Fixed-size raw key bytes.
    private int timeA = 0;              // First time value.
    private int timeB = 0;              // Second time value.
    
    // Create an empty record.
    public KeyRecord() {
    }
    
    // Parse the record from raw bytes.
    // The time values are read from the bytes that follow the key.
    public KeyRecord(byte[] data, int offset) {
        int cursor = offset;
        if (data != null) {
            // The cursor is advanced past the key, so timeA and timeB decode the fields after it.
            System.arraycopy(data, cursor, key, 0, key.length);
            cursor += key.length;
            
            timeA = ByteUtils.readInt(data, cursor);
            cursor += 4;
            timeB = ByteUtils.readInt(data, cursor);
            cursor += 4;
        }
    }
    
    public byte[] getKey() {
        // Returns the internal array, so changes made by the caller alter this record.
        return key;
    }
}
