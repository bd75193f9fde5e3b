/*
 * Holds a device's settings as fixed-width fields and converts them to and from a 108-byte array,
 * laid out as the toBytes comment lists. A record is built from defaults, from a constructor that
 * packs option values into flag bytes, or by parsing bytes at an offset. It is then adjusted
 * through setters, many of which set or clear one bit in flags1, flags2 or flags3 alongside a
 * value field; the matching getters test those same bits. toBytes emits the current fields in
 * parse order. The public fields tag, version and slot are neither read by the parse constructor
 * nor written by toBytes.
 */
package com.p2p.frame;

import java.io.Serializable;
import java.util.Arrays;

import net.zalvelix.smarthome.ByteUtils;

/**
 * DeviceSettings — device configuration record, serialised to a fixed 108-byte layout.
 */
public class DeviceSettings implements Serializable {

    private byte[] name = new byte[25];
    private byte mode = 0;
    /**
     * -1 marks no channel: setChannel stores it for any negative input, and getChannel reports it
     * as -1.
     */
    private byte channel = -1;
    private short delay = 0;
    /**
     * Held as an int but one byte on the wire. Parsing masks to 0-255 while the byte setters
     * sign-extend, so setMinValue((byte) 0xC8) reads back as -56 and a parsed 0xC8 reads back as
     * 200. Both are serialised as 0xC8.
     */
    private int minValue = 0;
    private int maxValue = 0;
    private int stepValue = 0;
    private int scale = 1;
    /**
     * Bit 0x01 is set by the option constructor, 0x02 is option A and 0x04 option E. 0x08 and 0x10
     * enable delay and threshold through setIndexedValue.
     */
    private byte flags1 = 0;
    /**
     * Bit 0x04 is option B, 0x08 option C and 0x20 option D.
     */
    private byte flags2 = 0;
    private byte active = 0;
    private byte level = 0;
    private byte auxValue = 0;
    private byte status = 0;
    private byte extra = 0;
    /**
     * Bit 0x10 marks auxValue as set, 0x20 marks the channel as enabled, and 0x80 is the flag read
     * by getFlag3.
     */
    private byte flags3 = 0;
    public byte[] code = new byte[3];
    private byte sequence = 0;
    private short threshold = 0;
    private short maxDelay = 0;
    private byte[] alias = new byte[16];
    private byte[] password = new byte[16];
    /**
     * Assigned only here and skipped when parsing, so toBytes always writes this initial value at
     * offsets 84-85.
     */
    private short magic = 21450;
    public byte typeA = 0;
    public byte typeB = 0;
    public byte typeC = 0;
    private byte reserved1 = 0;
    private byte gain = 0;
    private byte reserved2 = 0;
    private byte[] serial = new byte[4];
    private int timestamp = 0;
    private byte kind = 0;
    private byte[] info = new byte[5];
    private byte deviceType = 0;
    private byte interval = 0;
    public byte ownerId = 0;
    public byte groupId = 0;
    public byte tag = 0;
    public byte version = 1;
    public byte slot = -1;

    public DeviceSettings() {
        clearBuffers();
    }

    /**
     * Packs each option into the bit its isOption getter tests. For example, optionA=1, optionB=0,
     * optionC=1 and optionD=1 give flags1 0x03 and flags2 0x28. channelEnabled becomes the whole
     * flags3 byte, so passing 0x20 sets just the channel-enabled bit. kind is fixed at 3.
     */
    public DeviceSettings(int deviceType, int isActive, int optionB, int optionA, int optionC, int optionD, int channelEnabled) {
        clearBuffers();
        this.minValue = 1;
        this.maxValue = 1;
        this.stepValue = 1;
        this.deviceType = (byte) deviceType;
        this.status = 0;
        this.scale = 0;
        this.flags1 = (byte) (optionA << 1 | 1);
        this.flags2 = (byte) (optionD << 5 | optionC << 3 | optionB << 2);
        this.active = (byte) isActive;
        this.flags3 = (byte) channelEnabled;
        this.kind = (byte) 3;
    }

    /**
     * Reads 108 bytes from offset, in toBytes order. data must hold offset+108 bytes, or a copy or
     * an index read throws. A null array leaves every default in place.
     */
    public DeviceSettings(byte[] data, int offset) {
        clearBuffers();
        if (data == null) return;
        int idx = offset;
        System.arraycopy(data, idx, name, 0, name.length); idx += name.length;
        mode = data[idx++];
        channel = data[idx++];
        // Skips offset 27, which toBytes leaves zero.
        idx++;
        delay = ByteUtils.readShort(data, idx); idx += 2;
        ownerId = data[idx++];
        groupId = data[idx++];
        minValue = data[idx++] & 0xFF;
        maxValue = data[idx++] & 0xFF;
        stepValue = data[idx++] & 0xFF;
        scale = data[idx++] & 0xFF;
        flags1 = data[idx++];
        flags2 = data[idx++];
        active = data[idx++];
        level = data[idx++];
        auxValue = data[idx++];
        status = data[idx++];
        extra = data[idx++];
        flags3 = data[idx++];
        System.arraycopy(data, idx, code, 0, code.length); idx += code.length;
        sequence = data[idx++];
        threshold = ByteUtils.readShort(data, idx); idx += 2;
        maxDelay = ByteUtils.readShort(data, idx); idx += 2;
        System.arraycopy(data, idx, alias, 0, alias.length); idx += alias.length;
        System.arraycopy(data, idx, password, 0, password.length); idx += password.length;
        // Skips the magic bytes at 84-85, so the field keeps its initial value.
        idx += 2;
        typeA = data[idx++];
        typeB = data[idx++];
        typeC = data[idx++];
        reserved1 = data[idx++];
        gain = data[idx++];
        reserved2 = data[idx++];
        System.arraycopy(data, idx, serial, 0, serial.length); idx += serial.length;
        timestamp = ByteUtils.readInt(data, idx); idx += 4;
        kind = data[idx++];
        System.arraycopy(data, idx, info, 0, info.length); idx += info.length;
        deviceType = data[idx++];
        interval = data[idx++];
        idx++;
    }

    private void clearBuffers() {
        Arrays.fill(name, (byte) 0);
        Arrays.fill(code, (byte) 0);
        Arrays.fill(alias, (byte) 0);
        Arrays.fill(password, (byte) 0);
        Arrays.fill(serial, (byte) 0);
        Arrays.fill(info, (byte) 0);
    }

    // ---- Getters / Setters ----

    public void setMode(int mode) { this.mode = (byte) mode; }
    /**
     * Masks so that a stored 0xFF reads as 255, not -1.
     */
    public int getMode() { return mode & 0xFF; }

    public void setScale(byte scale) { this.scale = scale; }
    public int getScale() { return this.scale; }

    /**
     * Only the low 8 bits are kept. 300 reads back as 44, and 255 becomes the byte -1, so
     * getChannel then returns -1 just as after a negative input.
     */
    public void setChannel(int channel) {
        if (channel < 0) this.channel = (byte) -1;
        else this.channel = (byte) channel;
    }
    public int getChannel() {
        if (this.channel != -1) return this.channel & 0xFF;
        return -1;
    }

    /**
     * -1 clears bit 0x20 and leaves channel as it was. Any other value sets the bit and also
     * becomes the channel, so setChannelEnabled(5) makes getChannel return 5.
     */
    public void setChannelEnabled(int enabled) {
        if (enabled == -1) {
            flags3 = (byte) (flags3 & 0xFFFFFFDF);
        } else {
            flags3 = (byte) (flags3 | 0x20);
            this.channel = (byte) enabled;
        }
    }

    /**
     * Index 0 drives delay and bit 0x08; any other index drives threshold and bit 0x10. Only
     * enabled == 1 stores the value. Any other value just clears the bit and keeps the previous
     * delay or threshold.
     */
    public void setIndexedValue(int index, int enabled, int value) {
        if (index == 0) {
            if (enabled == 1) {
                flags1 = (byte)(flags1 | 0x08);
                delay = (short) value;
            } else {
                flags1 = (byte)(flags1 & 0xF7);
            }
        } else {
            if (enabled == 1) {
                flags1 = (byte)(flags1 | 0x10);
                threshold = (short) value;
            } else {
                flags1 = (byte)(flags1 & 0xEF);
            }
        }
    }

    /**
     * -1 clears bit 0x10 and zeroes the value. Any other input sets the bit, so getAuxValue can
     * tell an unset value (-1) from a stored 0.
     */
    public void setAuxValue(int auxValue) {
        if (auxValue == -1) {
            flags3 = (byte)(flags3 & 0xEF);
            this.auxValue = (byte) 0;
        } else {
            flags3 = (byte)(flags3 | 0x10);
            this.auxValue = (byte) auxValue;
        }
    }
    public int getAuxValue() {
        if ((flags3 & 0xFF & 0x10) == 0) return -1;
        return auxValue & 0xFF;
    }

    public void setLevel(int level) { this.level = (byte) level; }

    public void setGain(int gain) { this.gain = (byte) gain; }
    /**
     * Returns the signed byte, so setGain(200) reads back as -56, unlike getInterval, which masks.
     */
    public int getGain() { return this.gain; }

    public void setMinValue(byte min) { this.minValue = min; }
    public int getMinValue() { return this.minValue; }

    public void setMaxValue(byte max) { this.maxValue = max; }
    public int getMaxValue() { return this.maxValue; }

    public void setStepValue(byte step) { this.stepValue = step; }
    public int getStepValue() { return this.stepValue; }

    public void setDelay(int delay) { this.delay = (short) delay; }
    /**
     * Sign-extends the stored short, so setDelay(40000) reads back as -25536. getMaxDelay behaves
     * the same way.
     */
    public int getDelay() { return this.delay; }

    public void setMaxDelay(int maxDelay) { this.maxDelay = (short) maxDelay; }
    public int getMaxDelay() { return this.maxDelay; }

    public int getDeviceType() { return deviceType & 0xFF; }

    public void setInterval(int interval) { this.interval = (byte) interval; }
    public int getInterval() { return this.interval & 0xFF; }

    public int getStatus() { return status & 0xFF; }

    /**
     * Clears, encodes with the platform default charset, and cuts at 25 bytes; null leaves all
     * zeros. setAlias and setPassword follow the same steps with 16-byte limits.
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
     * Passes the full 25-byte buffer, zero padding included, to ByteUtils.readString.
     */
    public String getName() {
        return ByteUtils.readString(this.name, 0, this.name.length);
    }

    public void setAlias(String alias) {
        Arrays.fill(this.alias, (byte) 0);
        if (alias != null) {
            byte[] bytes = alias.getBytes();
            int len = bytes.length;
            if (len > this.alias.length) len = this.alias.length;
            System.arraycopy(bytes, 0, this.alias, 0, len);
        }
    }

    public void setPassword(String password) {
        Arrays.fill(this.password, (byte) 0);
        if (password != null) {
            byte[] bytes = password.getBytes();
            int len = bytes.length;
            if (len > this.password.length) len = this.password.length;
            System.arraycopy(bytes, 0, this.password, 0, len);
        }
    }

    /**
     * Only a byte of exactly 1 counts, so a parsed value of 2 gives false.
     */
    public boolean isActive() { return (this.active == 1); }

    public void setActive(boolean active) {
        if (active) this.active = (byte) 1;
        else this.active = (byte) 0;
    }

    /**
     * Only 1 sets bit 0x80; any other value clears it.
     */
    public void setFlag3(int flag) {
        if (flag == 1) this.flags3 = (byte)(this.flags3 | 0x80);
        else this.flags3 = (byte)(this.flags3 & 0x7F);
    }

    /**
     * 1 while bit 0x80 is set, as setFlag3 leaves it.
     */
    public int getFlag3() {
        return (this.flags3 & 0x80) != 0 ? 1 : 0;
    }

    /**
     * Masking with 0xFF before the OR or AND keeps the result within one byte. Each option setter
     * changes only its own bit.
     */
    public void setOptionA(boolean foo) {
        if (foo) this.flags1 = (byte) ((this.flags1 & 0xFF) | 0x2);
        else this.flags1 = (byte) (this.flags1 & 0xFF & 0xFD);
    }

    public void setOptionB(boolean foo) {
        if (foo) this.flags2 = (byte) ((this.flags2 & 0xFF) | 0x4);
        else this.flags2 = (byte) (this.flags2 & 0xFF & 0xFB);
    }

    public void setOptionC(boolean foo) {
        if (foo) this.flags2 = (byte) ((this.flags2 & 0xFF) | 0x8);
        else this.flags2 = (byte) (this.flags2 & 0xFF & 0xF7);
    }

    public void setOptionD(boolean foo) {
        if (foo) this.flags2 = (byte) ((this.flags2 & 0xFF) | 0x20);
        else this.flags2 = (byte) (this.flags2 & 0xFF & 0xDF);
    }

    public boolean isOptionA() {
        return ((this.flags1 & 0xFF) & 0x2) != 0;
    }

    public boolean isOptionB() {
        return ((this.flags2 & 0xFF) & 0x4) != 0;
    }

    public boolean isOptionC() {
        return ((this.flags2 & 0xFF) & 0x8) != 0;
    }

    public boolean isOptionD() {
        return ((this.flags2 & 0xFF) & 0x20) != 0;
    }

    /**
     * Bit 0x04 has no setter. It comes from parsed bytes, or from an optionA of 2 or more in the
     * option constructor, since 2 << 1 is 0x04.
     */
    public boolean isOptionE() {
        return ((this.flags1 & 0xFF) & 0x4) != 0;
    }

    /**
     * Returns the field array itself, so writing into it changes what toBytes emits.
     */
    public byte[] getCode() { return this.code; }

    /**
     * info is filled only by the parse constructor; otherwise its five bytes stay zero.
     */
    public String getInfo() {
        return ByteUtils.readString(this.info, 0, this.info.length);
    }

    /**
     * Offsets: name 0-24, mode 25, channel 26, pad 27, delay 28-29, ownerId 30, groupId 31, ranges
     * 32-35, flag/state bytes 36-43, code 44-46, sequence 47, threshold 48-49, maxDelay 50-51,
     * alias 52-67, password 68-83, magic 84-85, types and gain 86-91, serial 92-95, timestamp
     * 96-99, kind 100, info 101-105, deviceType 106, interval 107.
     */
    public byte[] toBytes() {
        // The size 108 matches the listed offsets while ByteUtils returns 2 bytes per short and 4
        // per int.
        byte[] buf = new byte[108];
        Arrays.fill(buf, (byte) 0);
        int idx = 0;
        System.arraycopy(name, 0, buf, idx, name.length); idx += name.length;
        buf[idx++] = mode;
        buf[idx++] = channel;
        // Leaves offset 27 zero, matching the byte the parse constructor skips.
        idx++;
        byte[] temp3 = ByteUtils.shortToBytes(delay);
        System.arraycopy(temp3, 0, buf, idx, temp3.length); idx += temp3.length;
        buf[idx++] = ownerId;
        buf[idx++] = groupId;
        buf[idx++] = (byte) minValue;
        buf[idx++] = (byte) maxValue;
        buf[idx++] = (byte) stepValue;
        buf[idx++] = (byte) scale;
        buf[idx++] = flags1;
        buf[idx++] = flags2;
        buf[idx++] = active;
        buf[idx++] = level;
        buf[idx++] = auxValue;
        buf[idx++] = status;
        buf[idx++] = extra;
        buf[idx++] = flags3;
        System.arraycopy(code, 0, buf, idx, code.length); idx += code.length;
        buf[idx++] = sequence;
        byte[] temp1 = ByteUtils.shortToBytes(threshold);
        System.arraycopy(temp1, 0, buf, idx, temp1.length); idx += temp1.length;
        byte[] temp2 = ByteUtils.shortToBytes(maxDelay);
        System.arraycopy(temp2, 0, buf, idx, temp2.length); idx += temp2.length;
        System.arraycopy(alias, 0, buf, idx, alias.length); idx += alias.length;
        System.arraycopy(password, 0, buf, idx, password.length); idx += password.length;
        byte[] temp4 = ByteUtils.shortToBytes(magic);
        System.arraycopy(temp4, 0, buf, idx, temp4.length); idx += temp4.length;
        buf[idx++] = typeA;
        buf[idx++] = typeB;
        buf[idx++] = typeC;
        buf[idx++] = reserved1;
        buf[idx++] = gain;
        buf[idx++] = reserved2;
        System.arraycopy(serial, 0, buf, idx, serial.length); idx += serial.length;
        byte[] temp5 = ByteUtils.intToBytes(timestamp);
        System.arraycopy(temp5, 0, buf, idx, temp5.length); idx += temp5.length;
        buf[idx++] = kind;
        System.arraycopy(info, 0, buf, idx, info.length); idx += info.length;
        buf[idx++] = deviceType;
        buf[idx++] = interval;
        idx++;
        return buf;
    }
}
