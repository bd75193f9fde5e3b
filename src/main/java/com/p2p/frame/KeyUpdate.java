package com.p2p.frame;

import net.zalvelix.smarthome.ByteUtils;

// Key record with a counter, serialized for sending.
public class KeyUpdate {
    private byte[] key = new byte[16];  // Raw key bytes.
    private int counter = 0;            // Counter value.
    
    public void setCounter(int counter) {
        this.counter = counter;
    }

    public void setKey(byte[] key) {
        // Copies exactly 16 bytes. A shorter array throws IndexOutOfBoundsException and null
        // throws NullPointerException. Later changes to the caller's array do not reach this
        // record.
        System.arraycopy(key, 0, this.key, 0, this.key.length);
    }

    // Serialize the key-update record for transmission.
    public byte[] toBytes() {
        // Writes 20 bytes, the key and then the counter. The last 4 bytes stay zero.
        byte[] data = new byte[24];
        byte[] part = null;
        int cursor = 0;
        java.util.Arrays.fill(data, (byte)0);
        
        System.arraycopy(key, 0, data, cursor, key.length);
        cursor += key.length;
        
        part = ByteUtils.intToBytes(counter);
        System.arraycopy(part, 0, data, cursor, part.length);
        cursor += part.length;
        
        return data;
    }
}
