/*
 * Holds one device profile as fixed-width fields and converts it to and from a 128-byte array. A
 * profile starts from field defaults, from a constructor that packs option values into flag bytes,
 * or from bytes parsed at an offset. Setters then patch single fields, and toBytes writes every
 * field in the same order the parse constructor reads them. The magic slot and the gap at offset
 * 107 are not taken from parsed data, so parsing and then calling toBytes does not carry those
 * bytes through.
 */
package com.p2p.frame;

import java.util.Arrays;

import net.zalvelix.smarthome.ByteUtils;

/**
 * DeviceProfile — device configuration record, serialised to a fixed 128-byte layout.
 */
public class DeviceProfile {

    /**
     * Occupies offsets 0-24. setName clears it before copying, so text is cut at 25 bytes and need
     * not end with a zero byte.
     */
    private byte[] name = new byte[25];
    private byte mode = 0;
    /**
     * Starts at -1, so a default profile emits 0xFF at offset 26.
     */
    private byte channel = -1;
    private byte level = 0;
    private short delay = 0;
    public byte typeA = 0;
    public byte typeB = 0;
    /**
     * Held as an int but stored as one byte. Parsing masks the byte to 0-255, and toBytes keeps
     * only the low 8 bits, so a value of 300 is written as 44.
     */
    private int minValue = 0;
    private int maxValue = 1;
    private int stepValue = 1;
    private int scale = 1;
    private byte flagsA = 0;
    private byte flagsB = 0;
    /**
     * setCode copies into this array rather than replacing it.
     */
    public byte[] code = new byte[3];
    private byte flagsC = 0;
    private short threshold = 0;
    private short maxDelay = 0;
    private byte[] password = new byte[16];
    private byte[] alias = new byte[16];
    /**
     * Assigned only here and skipped by the parse constructor, so toBytes always writes this
     * initial value at offsets 84-85.
     */
    private short magic = 21450;
    public byte typeC = 0;
    public byte typeD = 0;
    public byte typeE = 0;
    private byte optionA = 0;
    private byte optionB = 0;
    private byte optionC = 0;
    private byte[] serial = new byte[4];
    private int timestamp = 0;
    private byte slot = 0;
    private byte[] tailInfo = new byte[5];
    private byte kind = 0;
    private byte[] label = new byte[6];
    private byte reserved = 0;
    private byte[] tail = new byte[5];
    private int countA = 0;
    /**
     * Only the parse constructor assigns it, from offsets 124-127; the other constructors leave it
     * 0.
     */
    private int sequenceNumber = 0;
    private byte flagsD = 0;
    private byte flagsE = 0;
    private byte flagsF = 0;
    private byte flagsG = 0;
    private byte status = 0;
    private byte extra = 0;

    public DeviceProfile() {
        clearBuffers();
    }

    /**
     * The shifts are not masked. With flags=1, priority=1 and optionB=1, flagsB is 0x20|0x08|0x04
     * = 0x2C, while priority=3 also sets bit 4. flagsA always gets bit 0, with optionA in bit 1.
     * enabledFlag lands in kind and channelValue in flagsC, each cut to its low byte.
     */
    public DeviceProfile(int enabledFlag, int channelValue, int optionB, int optionA, int priority, int flags) {
        clearBuffers();
        this.minValue = 1;
        this.maxValue = 1;
        this.stepValue = 1;
        this.kind = (byte) enabledFlag;
        this.flagsF = 0;
        this.scale = 0;
        this.flagsA = (byte) (optionA << 1 | 1);
        this.flagsB = (byte) (flags << 5 | priority << 3 | optionB << 2);
        this.flagsC = (byte) channelValue;
        this.status = 0xB;
        this.slot = (byte) 3;
    }

    /**
     * Reads 128 bytes from offset, in toBytes order. data must hold offset+128 bytes, or a copy or
     * an index read throws. A null array leaves every default in place.
     */
    public DeviceProfile(byte[] data, int offset) {
        clearBuffers();
        if (data == null) return;
        int idx = offset;
        System.arraycopy(data, idx, name, 0, name.length); idx += name.length;
        mode = data[idx++];
        channel = data[idx++];
        level = data[idx++];
        delay = ByteUtils.readShort(data, idx); idx += 2;
        typeA = data[idx++];
        typeB = data[idx++];
        // Masking keeps these four values in 0-255, so a byte of 0xC8 becomes 200 rather than -56.
        minValue = data[idx++] & 0xFF;
        maxValue = data[idx++] & 0xFF;
        stepValue = data[idx++] & 0xFF;
        scale = data[idx++] & 0xFF;
        flagsA = data[idx++];
        flagsB = data[idx++];
        flagsC = data[idx++];
        flagsD = data[idx++];
        flagsE = data[idx++];
        flagsF = data[idx++];
        flagsG = data[idx++];
        status = data[idx++];
        System.arraycopy(data, idx, code, 0, code.length); idx += code.length;
        extra = data[idx++];
        threshold = ByteUtils.readShort(data, idx); idx += 2;
        maxDelay = ByteUtils.readShort(data, idx); idx += 2;
        System.arraycopy(data, idx, password, 0, password.length); idx += password.length;
        System.arraycopy(data, idx, alias, 0, alias.length); idx += alias.length;
        // Skips the magic bytes at 84-85, so the field keeps its initial value.
        idx += 2;
        typeC = data[idx++];
        typeD = data[idx++];
        typeE = data[idx++];
        optionA = data[idx++];
        optionB = data[idx++];
        optionC = data[idx++];
        System.arraycopy(data, idx, serial, 0, serial.length); idx += serial.length;
        timestamp = ByteUtils.readInt(data, idx); idx += 4;
        slot = data[idx++];
        System.arraycopy(data, idx, tailInfo, 0, tailInfo.length); idx += tailInfo.length;
        kind = data[idx++];
        idx++;
        System.arraycopy(data, idx, label, 0, label.length); idx += label.length;
        reserved = data[idx++];
        System.arraycopy(data, idx, tail, 0, tail.length); idx += tail.length;
        countA = ByteUtils.readInt(data, idx); idx += 4;
        sequenceNumber = ByteUtils.readInt(data, idx); idx += 4;
    }

    private void clearBuffers() {
        Arrays.fill(name, (byte) 0);
        Arrays.fill(code, (byte) 0);
        Arrays.fill(password, (byte) 0);
        Arrays.fill(alias, (byte) 0);
        Arrays.fill(serial, (byte) 0);
        Arrays.fill(tailInfo, (byte) 0);
        Arrays.fill(label, (byte) 0);
        Arrays.fill(tail, (byte) 0);
    }

    public void setStatus(byte status) { this.status = status; }
    public byte getStatus() { return this.status; }
    public void setReserved(byte reserved) { this.reserved = reserved; }

    public int getSequenceNumber() { return this.sequenceNumber; }

    /**
     * Encodes with the platform default charset. A null name leaves the field all zeros. An
     * encoding longer than 25 bytes is cut at byte 25, which can split a multi-byte character.
     */
    public void setName(String name) {
        Arrays.fill(this.name, (byte) 0);
        if (name != null) {
            byte[] bytes = name.getBytes();
            int len = bytes.length;
            if (len > this.name.length) len = this.name.length;
            System.arraycopy(bytes, 0, this.name, 0, len);
        }
    }

    /**
     * Copies at most three bytes and does not clear first. A one-byte input replaces only code[0];
     * null changes nothing.
     */
    public void setCode(byte[] code) {
        if (code != null) {
            int len = this.code.length;
            if (len > code.length) len = code.length;
            System.arraycopy(code, 0, this.code, 0, len);
        }
    }

    /**
     * Unlike setName, this does not clear the six bytes first, so writing "xy" over "abcdef" gives
     * "xycdef". Null leaves the label unchanged.
     */
    public void setLabel(String label) {
        if (label != null) {
            byte[] bytes = label.getBytes();
            int len = bytes.length;
            if (len > this.label.length) len = this.label.length;
            System.arraycopy(bytes, 0, this.label, 0, len);
        }
    }

    /**
     * Layout: name 0-24, mode 25, channel 26, level 27, delay 28-29, types 30-31, ranges 32-35,
     * flag and status bytes 36-43, code 44-46, extra 47, threshold 48-49, maxDelay 50-51, password
     * 52-67, alias 68-83, magic 84-85, type and option bytes 86-91, serial 92-95, timestamp 96-99,
     * slot 100, tailInfo 101-105, kind 106, gap 107, label 108-113, reserved 114, tail 115-119,
     * countA 120-123, sequenceNumber 124-127. These offsets hold while ByteUtils returns 2 bytes
     * per short and 4 per int, matching the parse constructor's fixed advances.
     */
    public byte[] toBytes() {
        byte[] buf = new byte[128];
        Arrays.fill(buf, (byte) 0);
        int idx = 0;
        System.arraycopy(name, 0, buf, idx, name.length); idx += name.length;
        buf[idx++] = mode;
        buf[idx++] = channel;
        buf[idx++] = level;
        byte[] temp3 = ByteUtils.shortToBytes(delay);
        System.arraycopy(temp3, 0, buf, idx, temp3.length); idx += temp3.length;
        buf[idx++] = typeA;
        buf[idx++] = typeB;
        buf[idx++] = (byte) minValue;
        buf[idx++] = (byte) maxValue;
        buf[idx++] = (byte) stepValue;
        buf[idx++] = (byte) scale;
        buf[idx++] = flagsA;
        buf[idx++] = flagsB;
        buf[idx++] = flagsC;
        buf[idx++] = flagsD;
        buf[idx++] = flagsE;
        buf[idx++] = flagsF;
        buf[idx++] = flagsG;
        buf[idx++] = status;
        System.arraycopy(code, 0, buf, idx, code.length); idx += code.length;
        buf[idx++] = extra;
        byte[] temp1 = ByteUtils.shortToBytes(threshold);
        System.arraycopy(temp1, 0, buf, idx, temp1.length); idx += temp1.length;
        byte[] temp2 = ByteUtils.shortToBytes(maxDelay);
        System.arraycopy(temp2, 0, buf, idx, temp2.length); idx += temp2.length;
        System.arraycopy(password, 0, buf, idx, password.length); idx += password.length;
        System.arraycopy(alias, 0, buf, idx, alias.length); idx += alias.length;
        byte[] temp4 = ByteUtils.shortToBytes(magic);
        System.arraycopy(temp4, 0, buf, idx, temp4.length); idx += temp4.length;
        buf[idx++] = typeC;
        buf[idx++] = typeD;
        buf[idx++] = typeE;
        buf[idx++] = optionA;
        buf[idx++] = optionB;
        buf[idx++] = optionC;
        System.arraycopy(serial, 0, buf, idx, serial.length); idx += serial.length;
        byte[] temp5 = ByteUtils.intToBytes(timestamp);
        System.arraycopy(temp5, 0, buf, idx, temp5.length); idx += temp5.length;
        buf[idx++] = slot;
        System.arraycopy(tailInfo, 0, buf, idx, tailInfo.length); idx += tailInfo.length;
        buf[idx++] = kind;
        // Leaves offset 107 zero, matching the byte the parse constructor skips.
        idx++;
        System.arraycopy(label, 0, buf, idx, label.length); idx += label.length;
        buf[idx++] = reserved;
        System.arraycopy(tail, 0, buf, idx, tail.length); idx += tail.length;
        byte[] temp6 = ByteUtils.intToBytes(countA);
        System.arraycopy(temp6, 0, buf, idx, temp6.length); idx += temp6.length;
        byte[] temp7 = ByteUtils.intToBytes(sequenceNumber);
        System.arraycopy(temp7, 0, buf, idx, temp7.length); idx += temp7.length;
        return buf;
    }
}
