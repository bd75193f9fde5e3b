/*
 * Represents a device descriptor that is either left at defaults or filled from a fixed-position
 * text code, then packed into a 108-byte array by toBytes. The no-argument constructor sizes and
 * zeroes every byte buffer and sets mode to 1 and magic to 21450. The string constructor calls it
 * first and then overwrites the address, model, product, revision, serial, prefix and MAC fields.
 * setHeader replaces the label before serialization. Fields this class never assigns after
 * construction, such as the keys and token, are written as zeros.
 */
package com.p2p.frame;

import java.util.Arrays;

import net.zalvelix.smarthome.ByteUtils;

public class DeviceDescriptor {
	private byte[] label;
	private int address;
	private int channel;
	private int slot;
	private int mode;
	private byte status;
	private int timeout;
	private byte flags;
	private byte typeCode;
    private byte subType;
	private byte ackFlag;
	private byte retryCount;
    private byte model;
	private byte[] serialNumber;
	private byte productCode;
	private short firmwareA;
	private short firmwareB;
    private byte[] keyA;
	private byte[] keyB;
	private short magic;
	private byte[] token;
	private byte vendorId;
	private byte revision;
	private byte[] prefix;
	private int macId;
	private byte modelType;
	private byte[] reserved;
	private byte checksum;

    public DeviceDescriptor() {
        this.label = new byte[25];
        this.address = 0;
        this.channel = 0;
        this.slot = 0;
        this.mode = 1;
        this.status = 0;
        this.timeout = 0;
        this.flags = 0;
        this.typeCode = 0;
        this.subType = 0;
        this.ackFlag = 0;
        this.retryCount = 0;
        this.model = 0;
        this.serialNumber = new byte[3];
        this.productCode = 0;
        this.firmwareA = 0;
        this.firmwareB = 0;
        this.keyA = new byte[16];
        this.keyB = new byte[16];
        this.magic = 21450;
        this.token = new byte[4];
        this.vendorId = 0;
        this.revision = 0;
        this.prefix = new byte[4];
        this.macId = 0;
        this.modelType = 0;
        this.reserved = new byte[5];
        this.checksum = 0;
        clearBuffers();
    }

    /**
     * Parses raw by character position: 0 revision digit, 1 model digit, 2 another digit, 3-4
     * decimal address, 7-9 three-character prefix, 10-17 eight hex digits for macId, 18-19 decimal
     * product code, 20-27 eight decimal serial digits; 5-6 are skipped. raw needs at least 28
     * characters or substring throws StringIndexOutOfBoundsException, non-digits throw
     * NumberFormatException, and hex above 7FFFFFFF overflows int and throws too.
     */
    public DeviceDescriptor(String raw, int index) {
        this();
        if (raw != null) {
            // Example: "1210700ABC0000001F0500000042" gives revision 1, modelType 2, model 4,
            // address 7, prefix "ABC", macId 31, productCode 5 and serial value 42.
            int firmwareFlag = Integer.valueOf(raw.substring(0, 1));
            int modelValue = Integer.valueOf(raw.substring(1, 2));
            int typeValue = Integer.valueOf(raw.substring(2, 3));
            int addressValue = Integer.valueOf(raw.substring(3, 5));
            String prefixValue = raw.substring(7, 10);
            int macValue = Integer.parseInt(raw.substring(10, 18), 16);
            int productValue = Integer.valueOf(raw.substring(18, 20));
            int serialValue = Integer.parseInt(raw.substring(20, 28), 10);
            this.address = addressValue;
            // These six values are fixed for every parsed descriptor, independent of raw.
            this.channel = 1;
            this.slot = 1;
            this.mode = 0;
            this.status = 1;
            this.timeout = 36;
            this.flags = 1;
            // model becomes 4 for model digit 2 and 8 for every other digit; the digit itself is
            // kept in modelType.
            if (modelValue == 2) {
                this.model = 4;
            }
            else if (modelValue == 3) {
                this.model = 8;
            }
            else {
                this.model = 8;
            }

            this.productCode = (byte)(productValue & 255);
            this.revision = (byte)(firmwareFlag & 255);
            int serialLow = serialValue;
            // Only the first three bytes of the helper's int encoding fit in serialNumber, so
            // which end of the serial value survives depends on the ByteUtils byte order.
            System.arraycopy(ByteUtils.intToBytes(serialLow), 0, this.serialNumber, 0, this.serialNumber.length);
            // Only the first three encoded bytes of the prefix are kept; the fourth prefix byte
            // stays zero.
            byte[] prefixBytes = prefixValue.getBytes();
            this.prefix[0] = prefixBytes[0];
            this.prefix[1] = prefixBytes[1];
            this.prefix[2] = prefixBytes[2];
            this.macId = macValue;
            this.modelType = (byte)(modelValue & 255);
        }

    }

    private void clearBuffers() {
        Arrays.fill(this.label, (byte) 0);
        Arrays.fill(this.serialNumber, (byte) 0);
        Arrays.fill(this.keyA, (byte) 0);
        Arrays.fill(this.keyB, (byte) 0);
        Arrays.fill(this.token, (byte) 0);
        Arrays.fill(this.prefix, (byte) 0);
        Arrays.fill(this.reserved, (byte) 0);
    }

    /**
     * Zeroes label first so a shorter header leaves no bytes of the previous one. Null leaves it
     * blank. Text over 25 encoded bytes is cut, which can split a multi-byte character.
     */
    public void setHeader(String header) {
        Arrays.fill(this.label, (byte) 0);
        if (header != null) {
            byte[] sourceBytes = header.getBytes();
            int copyLength = sourceBytes.length;
            if (copyLength > this.label.length) {
                copyLength = this.label.length;
            }

            System.arraycopy(sourceBytes, 0, this.label, 0, copyLength);
        }
    }

    /**
     * The label fills bytes 0-24 and bytes 25-31 stay zero, so address lands at 32, the
     * single-byte fields run through model at 43, serialNumber takes 44-46 and productCode 47.
     * Each int field is cast to its low byte, so address 300 is written as 44. The rest follow in
     * field order up to checksum, and anything after checksum stays zero.
     */
    public byte[] toBytes() {
        int cursor = 0;
        byte[] buffer = new byte[108];
        Arrays.fill(buffer, (byte) 0);
        System.arraycopy(this.label, 0, buffer, cursor, this.label.length);
        cursor += this.label.length;
        cursor += 7; // seven zero bytes follow the label
        buffer[cursor] = (byte)this.address;
        ++cursor;
        buffer[cursor] = (byte)this.channel;
        ++cursor;
        buffer[cursor] = (byte)this.slot;
        ++cursor;
        buffer[cursor] = (byte)this.mode;
        ++cursor;
        buffer[cursor] = this.status;
        ++cursor;
        buffer[cursor] = (byte)this.timeout;
        ++cursor;
        buffer[cursor] = this.flags;
        ++cursor;
        buffer[cursor] = this.typeCode;
        ++cursor;
        buffer[cursor] = this.subType;
        ++cursor;
        buffer[cursor] = this.ackFlag;
        ++cursor;
        buffer[cursor] = this.retryCount;
        ++cursor;
        buffer[cursor] = this.model;
        ++cursor;
        System.arraycopy(this.serialNumber, 0, buffer, cursor, this.serialNumber.length);
        cursor += this.serialNumber.length;
        buffer[cursor] = this.productCode;
        ++cursor;
        byte[] bytes = ByteUtils.shortToBytes(this.firmwareA);
        System.arraycopy(bytes, 0, buffer, cursor, bytes.length);
        cursor += bytes.length;
        bytes = ByteUtils.shortToBytes(this.firmwareB);
        System.arraycopy(bytes, 0, buffer, cursor, bytes.length);
        cursor += bytes.length;
        System.arraycopy(this.keyA, 0, buffer, cursor, this.keyA.length);
        cursor += this.keyA.length;
        System.arraycopy(this.keyB, 0, buffer, cursor, this.keyB.length);
        cursor += this.keyB.length;
        bytes = ByteUtils.shortToBytes(this.magic);
        System.arraycopy(bytes, 0, buffer, cursor, bytes.length);
        cursor += bytes.length;
        System.arraycopy(this.token, 0, buffer, cursor, this.token.length);
        cursor += this.token.length;
        buffer[cursor] = this.vendorId;
        ++cursor;
        buffer[cursor] = this.revision;
        ++cursor;
        System.arraycopy(this.prefix, 0, buffer, cursor, this.prefix.length);
        cursor += this.prefix.length;
        bytes = ByteUtils.intToBytes(this.macId);
        System.arraycopy(bytes, 0, buffer, cursor, bytes.length);
        cursor += bytes.length;
        buffer[cursor] = this.modelType;
        ++cursor;
        System.arraycopy(this.reserved, 0, buffer, cursor, this.reserved.length);
        cursor += this.reserved.length;
        buffer[cursor] = this.checksum;
        ++cursor;
        return buffer;
    }
}
