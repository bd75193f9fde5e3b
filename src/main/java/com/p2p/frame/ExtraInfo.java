package com.p2p.frame;

import net.zalvelix.smarthome.ByteUtils;

// Extra metadata block.
public class ExtraInfo {
    /**
     * Parsing reads 37 bytes: count 4, payload 24, total 4, kind 1, extraA 4.
     */
    public int count = 0;               // Generic count.
    public byte[] payload = new byte[24]; // Optional embedded payload.
    public int total = 0;               // Secondary total.
    
    public byte kind = 0;               // Small generic tag.
    public byte[] extraA = new byte[4];    // Reserved bytes.
    public byte[] extraB = new byte[3];    // Additional reserved bytes.
    
    // Create an empty record.
    public ExtraInfo() {
        reset();
    }
    
    // Parse the record from raw bytes.
    public ExtraInfo(byte[] data, int offset) {
        int cursor = offset;
        reset();
        if (data != null) {
            count = ByteUtils.readInt(data, cursor);
            cursor += 4;
            
            System.arraycopy(data, cursor, payload, 0, payload.length);
            cursor += payload.length;
            
            total = ByteUtils.readInt(data, cursor);
            cursor += 4;
            
            kind = data[cursor];
            cursor++;
            
            // extraB is not read from the input and stays zero after parsing.
            System.arraycopy(data, cursor, extraA, 0, extraA.length);
            cursor += extraA.length;
        }
    }
    
    // Clear reserved buffers.
    private void reset() {
        // With a null input only these zeroed arrays and the scalar defaults remain.
        java.util.Arrays.fill(payload, (byte)0);
        java.util.Arrays.fill(extraA, (byte)0);
        java.util.Arrays.fill(extraB, (byte)0);
    }
}
