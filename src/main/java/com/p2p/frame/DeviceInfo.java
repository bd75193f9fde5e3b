package com.p2p.frame;

import net.zalvelix.smarthome.ByteUtils;

// Compact descriptor with a name and flag bits.
public class DeviceInfo {
    /**
     * Wire layout, 44 bytes: serial 4, then kind, subKind, flagsA and flagsB at one byte each,
     * code 4, name 28, count 4. The enabled marker is not on the wire.
     */
    private int serial = 0;
    private byte kind = 0;              // Device kind code.
    private byte subKind = 0;           // Device sub-kind code.
    private byte flagsA = 0;            // First flag byte.
    private byte flagsB = 0;            // Second flag byte.
    private int code = 0;               // Packed code value.
    
    private byte[] nameBytes = new byte[28]; // Name storage copied from the packet.
    public boolean enabled = false;     // Local enabled marker.
    public int count = 0;               // Trailing count value.
    
    // Create an empty descriptor.
    public DeviceInfo() {
        reset();
    }
    
    // Parse the descriptor from raw bytes.
    public DeviceInfo(byte[] data, int offset) {
        int cursor = offset;
        reset();
        if (data != null) {
            serial = ByteUtils.readInt(data, cursor);
            cursor += 4;
            
            kind = data[cursor];
            cursor++;
            subKind = data[cursor];
            cursor++;
            flagsA = data[cursor];
            cursor++;
            flagsB = data[cursor];
            cursor++;
            
            code = ByteUtils.readInt(data, cursor);
            cursor += 4;
            System.arraycopy(data, cursor, nameBytes, 0, nameBytes.length);
            cursor += nameBytes.length;

            // The count is the last field, at offset + 40.
            count = ByteUtils.readInt(data, cursor);
        }
    }
    
    // Clear variable-length buffers.
    private void reset() {
        java.util.Arrays.fill(nameBytes, (byte)0);
    }

    public void setKind(byte kind) {
        this.kind = kind;
    }

    // Write bits 0x02, 0x04 and 0x08 into the second flag byte, keeping bit 0x01.
    public void setFlagBits(byte a, byte b, byte c) {
        // This clears every bit except 0x01, including the level bits 0x10 and 0x20. Call setLevel
        // after this method, not before.
        flagsB &= 0x01;
        // Only an argument of exactly 1 sets its bit. Any other value leaves the bit clear.
        if (a == 1) {
            flagsB |= 0x02;
        }
        if (b == 1) {
            flagsB |= 0x04;
        }
        if (c == 1) {
            flagsB |= 0x08;
        }
    }

    // Store a compact three-level setting in bits 0x10 and 0x20.
    public void setLevel(int level) {
        // 0xCF clears only 0x10 and 0x20. A level outside 0 to 2 leaves both bits clear, which
        // reads back as 0.
        flagsB &= 0xCF;
        if (level == 0) {
        } else if (level == 1) {
            flagsB |= 0x10;
        } else if (level == 2) {
            // Level 2 sets both bits, because getLevel needs 0x20 together with 0x10 to report 2.
            flagsB |= 0x30;
        }
    }

    public void setName(String name) {
        if (name != null) {
            // Uses the platform default charset. Names longer than 28 bytes are cut, and a 28-byte
            // name has no trailing zero.
            byte[] src = name.getBytes();
            int len = src.length;
            if(len > nameBytes.length) {
                len = nameBytes.length;
            }
            reset();
            System.arraycopy(src, 0, nameBytes, 0, len);
        }
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    // Serialize the descriptor into the compact wire layout.
    public byte[] toBytes() {
        // Exactly 44 bytes, matching what the parsing constructor reads.
        byte[] data = new byte[44];
        byte[] part = null;
        int cursor = 0;
        java.util.Arrays.fill(data, (byte)0);
        
        part = ByteUtils.intToBytes(serial);
        System.arraycopy(part, 0, data, cursor, part.length);
        cursor += part.length;
        data[cursor] = kind;
        cursor++;
        data[cursor] = subKind;
        cursor++;
        data[cursor] = flagsA;
        cursor++;
        data[cursor] = flagsB;
        cursor++;
        
        part = ByteUtils.intToBytes(code);
        System.arraycopy(part, 0, data, cursor, part.length);
        cursor += part.length;
        
        System.arraycopy(nameBytes, 0, data, cursor, nameBytes.length);
        cursor += nameBytes.length;
        
        part = ByteUtils.intToBytes(count);
        System.arraycopy(part, 0, data, cursor, part.length);
        
        return data;
    }
    
    // Read the compact level stored in bits 0x10 and 0x20.
    public int getLevel() {
        int result = 2;
        // With 0x10 clear the result is 0, whatever 0x20 holds.
        if ((flagsB & 0x10) == 0) {
            result = 0;
        } else if ((flagsB & 0x20) == 0) {
            result = 1;
        }
        return result;
    }

    public void setSubKind(byte subKind) {
        this.subKind = subKind;
    }

    public void setSerial(int serial) {
        this.serial = serial;
    }

    public int getSerial() {
        return serial;
    }

    public void setFlagsA(byte flagsA) {
        this.flagsA = flagsA;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public byte getKind() {
        return kind;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public byte getSubKind() {
        return subKind;
    }

    public byte getFlagsA() {
        return flagsA;
    }

    public int getCode() {
        return code;
    }

    public String getName() {
        return ByteUtils.readString(nameBytes, 0, nameBytes.length);
    }

    public int getCount() {
        return count;
    }
}
