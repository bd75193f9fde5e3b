/*
 * Decodes and encodes a fixed parameter record in one field order: serial, three 16-bit fields,
 * mode and level bytes, five ints, a 40-byte table and one trailing byte. The byte-array
 * constructor reads this layout from a given offset, and toBytes writes it back in the same order.
 * Between those two steps, setters and getters change single fields. The table is addressed as
 * five rows of eight bytes.
 */
package com.p2p.frame;

import net.zalvelix.smarthome.ByteUtils;

// Fixed-size parameter record.
public class DeviceParams {
    private int serial = 0;     // Device serial.
    private int major = 0;      // Major code.
    private int minor = 0;      // Minor code.
    private int flags = 0;      // Flag bits.
    private byte mode = 0;      // Mode value.
    private byte level = 0;     // Level value.
    
    /**
     * values and table are public but keep fixed lengths, and the parser, toBytes and the index
     * checks all rely on those lengths.
     */
    public int[] values = new int[5];   // Five numeric values.
    public byte[] table = new byte[40]; // Forty-byte table block.

    private byte extra = 0;     // Extra trailing byte.
    
    // Create an empty record.
    public DeviceParams() {
        reset();
    }
    
    // Parse the record from raw bytes.
    public DeviceParams(byte[] data, int offset) {
        // A null array leaves every field at zero. Otherwise 73 bytes are read from offset on, and
        // a shorter array makes the direct byte reads or System.arraycopy throw
        // IndexOutOfBoundsException.
        int cursor = offset;
        // reset runs first so both arrays start zeroed even when data is null.
        reset();
        if (data != null) {
            serial = ByteUtils.readInt(data, cursor);
            cursor += 4;

            // All sixteen bits of each 16-bit field are kept unsigned, so a read of 0x0123 stores
            // 0x0123.
            major = ByteUtils.readShort(data, cursor) & 0xffff;
            cursor += 2;
            minor = ByteUtils.readShort(data, cursor) & 0xffff;
            cursor += 2;
            flags = ByteUtils.readShort(data, cursor) & 0xffff;
            cursor += 2;
            mode = data[cursor];
            cursor++;
            level = data[cursor];
            cursor++;

            for (int idx = 0; idx < values.length; idx++) {
                values[idx] = ByteUtils.readInt(data, cursor);
                cursor += 4;
            }

            System.arraycopy(data, cursor, table, 0, table.length);
            cursor += table.length;
            extra = data[cursor];
            cursor++;
        }
    }
    
    // Reset the arrays to zero.
    private void reset() {
        java.util.Arrays.fill(values, 0);
        java.util.Arrays.fill(table, (byte)0);
    }
    
    // Set one indexed numeric value.
    public int setValue(int index, int value) {
        // Returns 0 on success. For an index outside 0..4 it returns -1 and leaves values
        // untouched.
        int ret = 0;
        if (index >= 0 && index < values.length) {
            values[index] = value;
        } else {
            ret = -1;
        }
        return ret;
    }
    
    // Set one byte inside the two-dimensional table block.
    public int setTableEntry(int row, int col, byte value) {
        // The 40-byte table is row-major with 8 columns, so row 2, column 3 lands at 2*8+3 = 19. A
        // row outside 0..4 or a column outside 0..7 writes nothing and returns -1.
        int ret = -1;
        if (row >= 0 && row < 5 && col >= 0 && col < 8) {
            table[row * 8 + col] = value;
            ret = 0;
        }
        return ret;
    }

    public void setMode(byte mode) {
        this.mode = mode;
    }

    public void setSerial(int serial) {
        this.serial = serial;
    }

    // Serialize the record into the fixed wire layout.
    public byte[] toBytes() {
        // The fields fill 73 bytes (4+6+2+20+40+1), so the last three bytes of the 76-byte block
        // stay zero.
        byte[] data = new byte[76];
        byte[] part = null;
        int cursor = 0;
        java.util.Arrays.fill(data, (byte)0);
        part = ByteUtils.intToBytes(serial);
        System.arraycopy(part, 0, data, cursor, part.length);
        cursor += part.length;
        
        // Casting to short keeps only the low 16 bits, so a value of 0x12345 set through setMajor
        // goes out as 0x2345. Values parsed from bytes always fit.
        part = ByteUtils.shortToBytes((short)major);
        System.arraycopy(part, 0, data, cursor, part.length);
        cursor += part.length;
        part = ByteUtils.shortToBytes((short)minor);
        System.arraycopy(part, 0, data, cursor, part.length);
        cursor += part.length;
        part = ByteUtils.shortToBytes((short)flags);
        System.arraycopy(part, 0, data, cursor, part.length);
        cursor += part.length;
        data[cursor] = mode;
        cursor++;
        data[cursor] = level;
        cursor++;
        for (int idx = 0; idx < values.length; idx++) {
            part = ByteUtils.intToBytes(values[idx]);
            System.arraycopy(part, 0, data, cursor, part.length);
            cursor += part.length;
        }
        System.arraycopy(table, 0, data, cursor, table.length);
        cursor += table.length;
        data[cursor] = extra;
        cursor++;
        return data;
    }
    
    // Read one byte from the two-dimensional table block.
    public byte getTableEntry(int row, int col) {
        // For a row or column out of range, -1 is returned in place of a table byte.
        byte ret = -1;
        if (row >= 0 && row < 5 && col >= 0 && col < 8) {
            ret = table[row * 8 + col];
        }
        return ret;
    }

    public int getSerial() {
        return serial;
    }

    public void setExtra(byte extra) {
        this.extra = extra;
    }

    public void setMajor(int major) {
        this.major = major;
    }

    public int getFlags() {
        return flags;
    }

    public void setMinor(int minor) {
        this.minor = minor;
    }

    public byte getMode() {
        return mode;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }
    
    /**
     * Returns -1 for an index outside 0..4, the same result as a stored value of -1.
     */
    public int getValue(int index) {
        int ret;
        if (index >= 0 && index < values.length) {
            ret = values[index];
        } else {
            ret = -1;
        }
        return ret;
    }
}
