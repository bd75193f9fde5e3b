/*
 * Holds a schedule of int values and converts it both ways. The parsing constructor reads
 * startTime, endTime, interval, repeat and weekdays as consecutive four-byte ints. toBytes writes
 * the same five in the same order into a zeroed 24-byte array. flags is neither read nor written.
 */
package com.p2p.frame;

import java.util.Arrays;

import net.zalvelix.smarthome.ByteUtils;

public class TimeSchedule {
	public int startTime;
	public int endTime;
	public int interval;
	public int repeat;
	public int weekdays;
	public int flags;

	public TimeSchedule() {
		this.startTime = 0;
		this.endTime = 0;
		// interval defaults to -1 rather than 0, so a schedule built without data, or from null
		// data, serializes -1 as its third int.
		this.interval = -1;
		this.repeat = 0;
		this.weekdays = 0;
		this.flags = 0;
	}

	public TimeSchedule(byte[] data, int offset) {
		this();
		if (data != null) {
			// data must hold offset+20 bytes, since weekdays comes from offset+16 to +19.
			int cursor = offset;
			this.startTime = ByteUtils.readInt(data, cursor);
			cursor += 4;
			this.endTime = ByteUtils.readInt(data, cursor);
			cursor += 4;
			this.interval = ByteUtils.readInt(data, cursor);
			cursor += 4;
			this.repeat = ByteUtils.readInt(data, cursor);
			cursor += 4;
			this.weekdays = ByteUtils.readInt(data, cursor);
			cursor += 4;
		}
	}

	/**
	 * With four-byte ints the five values fill bytes 0-19, and bytes 20-23 stay zero.
	 */
	public byte[] toBytes() {
		int cursor = 0;
		byte[] buffer = new byte[24];
		Arrays.fill(buffer, (byte) 0);

		byte[] intBytes = ByteUtils.intToBytes(startTime);
		System.arraycopy(intBytes, 0, buffer, cursor, intBytes.length);
		cursor += intBytes.length;
		intBytes = ByteUtils.intToBytes(endTime);
		System.arraycopy(intBytes, 0, buffer, cursor, intBytes.length);
		cursor += intBytes.length;
		intBytes = ByteUtils.intToBytes(interval);
		System.arraycopy(intBytes, 0, buffer, cursor, intBytes.length);
		cursor += intBytes.length;
		intBytes = ByteUtils.intToBytes(repeat);
		System.arraycopy(intBytes, 0, buffer, cursor, intBytes.length);
		cursor += intBytes.length;
		intBytes = ByteUtils.intToBytes(weekdays);
		System.arraycopy(intBytes, 0, buffer, cursor, intBytes.length);
		cursor += intBytes.length;

		return buffer;
	}
}
