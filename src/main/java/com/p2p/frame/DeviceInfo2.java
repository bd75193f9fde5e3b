/*
 * Decodes a device information block whose middle section varies with the device type. The parsing
 * constructor reads the fixed fields, looks ahead at the type byte, then reads the type-specific
 * bytes into one of three field groups. Fields outside the chosen group keep their zero defaults,
 * as do minorVersion and channelLimits.
 */
package com.p2p.frame;

import java.util.Arrays;

import net.zalvelix.smarthome.ByteUtils;

public class DeviceInfo2 {
	public int deviceId;
	public byte[] ipAddress;
	public short port;
	public byte majorVersion;
	public byte minorVersion;
	public byte reserved;
	public byte[] mode1Data;
	public byte[] mode2Data;
	public byte extraA;
	public byte extraB;
	public byte extraC;
	public byte extraD;
	public byte valueA;
	public byte valueB;
	public byte deviceType;
	public byte subType;
	public short[] channelLimits;

	public DeviceInfo2() {
		this.deviceId = 0;
		this.ipAddress = new byte[4];
		this.port = 0;
		this.majorVersion = 0;
		this.minorVersion = 0;
		this.reserved = 0;
		this.mode1Data = new byte[2];
		this.mode2Data = new byte[2];
		this.extraA = 0;
		this.extraB = 0;
		this.extraC = 0;
		this.extraD = 0;
		this.valueA = 0;
		this.valueB = 0;
		this.deviceType = 0;
		this.subType = 0;
		this.channelLimits = new short[3];
		clearBuffers();
	}

	public DeviceInfo2(byte[] data, int offset) {
		this();
		if (data != null) {
			int cursor = offset;
			this.deviceId = ByteUtils.readInt(data, cursor);
			cursor += 4;
			System.arraycopy(data, cursor, this.ipAddress, 0, this.ipAddress.length);
			cursor += this.ipAddress.length;
			this.port = ByteUtils.readShort(data, cursor);
			cursor += 2;
			this.majorVersion = data[cursor];
			cursor++;
			cursor++; // minorVersion is not read
			// device type and subtype follow the four type-specific bytes
			this.deviceType = data[cursor + 4];
			this.subType = data[cursor + 5];
			// Types 8, 27 and 30 split the four bytes into mode1Data and mode2Data. Type 23 uses
			// only the first two as valueA and valueB. Type 20 takes all four as extraA to extraD.
			// Any other type reads none of them. Example: offset 0 with data[16] = 23 sets valueA
			// = data[12] and valueB = data[13].
			if (this.deviceType == 8
					|| this.deviceType == 27
					|| this.deviceType == 30) {
				System.arraycopy(data, cursor, this.mode1Data, 0, this.mode1Data.length);
				cursor += this.mode1Data.length;
				System.arraycopy(data, cursor, this.mode2Data, 0, this.mode2Data.length);
				cursor += this.mode2Data.length;
			} else if (this.deviceType == 23) {
				this.valueA = data[cursor];
				cursor++;
				this.valueB = data[cursor];
				cursor++;
			} else if (this.deviceType == 20) {
				this.extraA = data[cursor];
				cursor++;
				this.extraB = data[cursor];
				cursor++;
				this.extraC = data[cursor];
				cursor++;
				this.extraD = data[cursor];
				cursor++;
			}
		}
	}

	private void clearBuffers() {
		Arrays.fill(this.ipAddress, (byte) 0);
		Arrays.fill(this.mode1Data, (byte) 0);
		Arrays.fill(this.mode2Data, (byte) 0);
		Arrays.fill(this.channelLimits, (short) 0);
	}

}
