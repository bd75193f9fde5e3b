package com.p2p.frame;

import net.zalvelix.smarthome.ByteUtils;

// Start/length pair with a fixed-size name.
public class NamedRange {
    /**
     * The name buffer starts as 28 zero bytes until setName is called.
     */
    public int start = 0;           // Region start.
    public int length = 0;          // Region length.
    private byte[] nameBytes = new byte[28]; // Fixed-size region name buffer.
    
    // Create a region descriptor with one start/length pair.
    public NamedRange(int start, int count) {
        this.start = start;
        // The count argument is stored as length.
        this.length = count;
    }
    
    public String getName() {
        return ByteUtils.readString(nameBytes, 0, nameBytes.length);
    }

    public void setName(String name) {
        if (name != null) {
            // Uses the platform default charset, and names longer than 28 bytes are cut.
            byte[] src = name.getBytes();
            java.util.Arrays.fill(nameBytes, (byte) 0);
            int len = src.length;
            if(len > nameBytes.length) {
                len = nameBytes.length;
            }
            System.arraycopy(src, 0, nameBytes, 0, len);
        }
    }
}
