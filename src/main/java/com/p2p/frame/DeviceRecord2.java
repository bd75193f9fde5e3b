/*
 * Holds a device record of a serial, a 24-byte name and three int fields, and converts it both
 * ways. The parsing constructor and toBytes use the same field order: serial, name, ownerId,
 * groupId, level. toBytes fills a zeroed 40-byte array. setName writes and getName reads the same
 * raw name buffer.
 */
package com.p2p.frame;

import java.util.Arrays;

import net.zalvelix.smarthome.ByteUtils;

public class DeviceRecord2 {
	private int serial;
	private byte[] nameBytes;
	private int ownerId;
	private int groupId;
	private int level;

	public DeviceRecord2() {
		this.serial = 0;
		this.nameBytes = new byte[24];
		this.ownerId = 0;
		this.groupId = 0;
		this.level = 0;
		clearNameBytes();
	}

	public DeviceRecord2(byte[] data, int offset) {
		this();
		if (data != null) {
			int cursor = offset;
			// Reads serial at offset, the name at offset+4 to +27, ownerId at +28, groupId at +32
			// and level at +36, so data needs offset+40 bytes.
			this.serial = ByteUtils.readInt(data, cursor);
			cursor += 4;
			System.arraycopy(data, cursor, this.nameBytes, 0, this.nameBytes.length);
			cursor += this.nameBytes.length;
			this.ownerId = ByteUtils.readInt(data, cursor);
			cursor += 4;
			this.groupId = ByteUtils.readInt(data, cursor);
			cursor += 4;
			this.level = ByteUtils.readInt(data, cursor);
			cursor += 4;
		}
	}

	private void clearNameBytes() {
		Arrays.fill(this.nameBytes, (byte) 0);
	}

	/**
	 * Zeroes the buffer before copying so no bytes of an earlier, longer name remain. Null leaves
	 * the name empty, and names over 24 encoded bytes are truncated.
	 */
	public void setName(String value) {
		Arrays.fill(this.nameBytes, (byte) 0);
		if (value != null) {
			byte[] sourceBytes = value.getBytes();
			int copyLength = sourceBytes.length;
			if (copyLength > this.nameBytes.length) {
				copyLength = this.nameBytes.length;
			}

			System.arraycopy(sourceBytes, 0, this.nameBytes, 0, copyLength);
		}
	}

	public byte[] toBytes() {
		int cursor = 0;
		byte[] buffer = new byte[40];
		Arrays.fill(buffer, (byte) 0);
		byte[] bytes = ByteUtils.intToBytes(this.serial);
		System.arraycopy(bytes, 0, buffer, cursor, bytes.length);
		cursor += bytes.length;
		System.arraycopy(this.nameBytes, 0, buffer, cursor, this.nameBytes.length);
		cursor += this.nameBytes.length;
		bytes = ByteUtils.intToBytes(this.ownerId);
		System.arraycopy(bytes, 0, buffer, cursor, bytes.length);
		cursor += bytes.length;
		bytes = ByteUtils.intToBytes(this.groupId);
		System.arraycopy(bytes, 0, buffer, cursor, bytes.length);
		cursor += bytes.length;
		bytes = ByteUtils.intToBytes(this.level);
		System.arraycopy(bytes, 0, buffer, cursor, bytes.length);
		cursor += bytes.length;
		return buffer;
	}
	public int getLevel() {
		return this.level;
	}
	public int getSerial() {
		return this.serial;
	}

	/**
	 * Decodes all 24 stored bytes through ByteUtils.readString, including any zero padding left by
	 * setName.
	 */
	public String getName() {
		return ByteUtils.readString(this.nameBytes, 0, this.nameBytes.length);
	}

}
