/*
 * Holds one device record and converts it to and from a 96-byte frame. The decoding constructor
 * and toBytes walk a common 48-byte header, then choose field groups by deviceType and mask, so
 * several fields share byte positions and only one of each group is on the wire. Every combination
 * of groups spends the same number of bytes, which keeps the frame at 96 bytes and keeps later
 * fields at fixed positions. The setters change single fields before toBytes packs them.
 */
package com.p2p.frame;

import java.io.Serializable;
import java.util.Arrays;

import net.zalvelix.smarthome.ByteUtils;

public class DeviceRecord implements Serializable {
	private int deviceId = 0;
	private byte deviceName[] = new byte[32];
	private int serverId = 0;
	private int sessionId = 0;
	private byte deviceType = 0;
	private byte subType = 0;
	private byte channel = 0;
	private byte status = 0;
	/**
	 * interval, duration, threshold, enableFlag and priority occupy the same 8 bytes as startTime,
	 * endTime, weekday and repeat; the decoder fills only one of these sets.
	 */
	private short interval = 0;
	private short duration = 0;
	private short threshold = 0;
	private byte enableFlag = 0;
	private byte priority = 0;
	private byte startTime[] = new byte[3];
	private byte endTime[] = new byte[3];
	private byte weekday = 0;
	private byte repeat = 0;
	/**
	 * dataBlock (types 1 and 23), keyA with keyB and two skipped bytes (type 19 with mask 0), and
	 * valueA through extraB (other types) are alternatives for the same 10 bytes before operation.
	 */
	private byte dataBlock[] = new byte[10];
	private byte operation = 0;
	private byte subOperation = 0;
	private int valueA = 0;
	private int valueB = 0;
	private byte extraA = 0;
	private byte extraB = 0;
	private byte keyA[] = new byte[4];
	private byte keyB[] = new byte[4];
	private short timeoutA = 0;
	private short timeoutB = 0;
	/**
	 * paramA, paramB, paramC and timeoutB are alternatives for the 2 bytes after subOperation.
	 */
	private byte paramA[] = new byte[2];
	private byte paramB[] = new byte[2];
	private byte paramC[] = new byte[2];
	private byte mask = 0;
	private byte sync = 0;
	private int timestamp = 0;
	private byte bssid[] = new byte[6];
	private byte macExtra[] = new byte[6];
	private int crcA = 0;
	private int crcB = 0;

	public DeviceRecord() {
		clear();
	}

	/**
	 * A null array yields a cleared record; otherwise 96 bytes must exist from offset, since each
	 * path reads 48 + 8 + 12 + 2 + 26 bytes.
	 */
	public DeviceRecord(byte data[], int offset) {
		clear();
		if (data != null) {
			int tmp;
			int ix = offset;

			this.deviceId = ByteUtils.readInt(data, ix);
			ix += 4;

			System.arraycopy(data, ix, this.deviceName, 0, this.deviceName.length);
			ix += this.deviceName.length;

			this.serverId = ByteUtils.readInt(data, ix);
			ix += 4;

			this.sessionId = ByteUtils.readInt(data, ix);
			ix += 4;

			this.deviceType = data[ix];
			ix++;

			this.subType = data[ix];
			ix++;

			this.channel = data[ix];
			ix++;

			this.status = data[ix];
			ix++;

			// type is taken unsigned, so tests against values such as 19 or 30 see the byte as 0
			// to 255.
			int type = this.deviceType & 0xFF;
			// look ahead at the operation byte and the mask byte, which decide the layout below
			int tc = data[ix + 8 + 10] & 0xFF;

			// Here ix is offset + 48, so operation is read at offset + 66 and mask at offset + 70;
			// these positions hold because every branch below consumes 8, then 12, then 2 bytes.
			tmp = data[ix + 8 + 12 + 2] & 0xFF;
			// Bit 0x2 of the operation byte picks the first 8-byte group: clear means interval,
			// duration, threshold, enableFlag and priority; set means startTime, endTime, weekday
			// and repeat, so an operation byte of 0x03 selects the time fields.
			if ((tc & 0x2) == 0) {
				this.interval = ByteUtils.readShort(data, ix);
				ix += 2;

				this.duration = ByteUtils.readShort(data, ix);
				ix += 2;

				this.threshold = ByteUtils.readShort(data, ix);
				ix += 2;

				this.enableFlag = data[ix];
				ix++;

				this.priority = data[ix];
				ix++;
			} else {
				System.arraycopy(data, ix, this.startTime, 0, this.startTime.length);
				ix += this.startTime.length;

				System.arraycopy(data, ix, this.endTime, 0, this.endTime.length);
				ix += this.endTime.length;

				this.weekday = data[ix];
				ix++;

				this.repeat = data[ix];
				ix++;
			}

			// Type 19 takes the key layout only when the peeked mask is 0; type 19 with mask 5
			// falls through to the value layout in the last branch.
			if ((type == 19) && (tmp == 0)) {
				System.arraycopy(data, ix, this.keyA, 0, this.keyA.length);
				ix += this.keyA.length;

				System.arraycopy(data, ix, this.keyB, 0, this.keyB.length);
				ix += this.keyB.length;
				// The two bytes after keyB are skipped here; toBytes writes timeoutA into them.
				ix += 2;

				this.operation = data[ix];
				ix++;

				this.subOperation = data[ix];
				ix++;
			} else if ((type == 1) || (type == 23)) {
				System.arraycopy(data, ix, this.dataBlock, 0, this.dataBlock.length);
				ix += this.dataBlock.length;

				this.operation = data[ix];
				ix++;

				this.subOperation = data[ix];
				ix++;
			} else {
				this.valueA = ByteUtils.readInt(data, ix);
				ix += 4;

				this.valueB = ByteUtils.readInt(data, ix);
				ix += 4;

				this.extraA = data[ix];
				ix++;

				this.extraB = data[ix];
				ix++;

				this.operation = data[ix];
				ix++;

				this.subOperation = data[ix];
				ix++;
			}

			// Exactly one 2-byte field is read: types 8, 27, 12 and 30 take paramA, type 19 with
			// mask 0 takes paramB, type 20 takes paramC, and any other type takes timeoutB.
			if ((type == 8) || (type == 27) || (type == 12) || (type == 30)) {
				System.arraycopy(data, ix, this.paramA, 0, this.paramA.length);
				ix += this.paramA.length;
			} else if ((type == 19) && (tmp == 0)) {
				System.arraycopy(data, ix, this.paramB, 0, this.paramB.length);
				ix += this.paramB.length;
			} else if (type == 20) {
				System.arraycopy(data, ix, this.paramC, 0, this.paramC.length);
				ix += this.paramC.length;
			} else {
				this.timeoutB = ByteUtils.readShort(data, ix);
				ix += 2;
			}

			// This is the same byte peeked earlier as tmp, since every path above consumes 22
			// bytes after the header.
			this.mask = data[ix];
			ix++;

			this.sync = data[ix];
			ix++;

			this.timestamp = ByteUtils.readInt(data, ix);
			ix += 4;

			System.arraycopy(data, ix, this.bssid, 0, this.bssid.length);
			ix += this.bssid.length;

			System.arraycopy(data, ix, this.macExtra, 0, this.macExtra.length);
			ix += this.macExtra.length;

			// The two trailing CRC ints are stored as read.
			this.crcA = ByteUtils.readInt(data, ix);
			ix += 4;

			this.crcB = ByteUtils.readInt(data, ix);
			ix += 4;
		}
	}

	/**
	 * Zeroes each byte-array field; numeric fields keep their declared initial values.
	 */
	private void clear() {
		Arrays.fill(this.deviceName, (byte) 0);
		Arrays.fill(this.startTime, (byte) 0);
		Arrays.fill(this.endTime, (byte) 0);
		Arrays.fill(this.dataBlock, (byte) 0);
		Arrays.fill(this.keyA, (byte) 0);
		Arrays.fill(this.keyB, (byte) 0);
		Arrays.fill(this.paramA, (byte) 0);
		Arrays.fill(this.paramB, (byte) 0);
		Arrays.fill(this.paramC, (byte) 0);
		Arrays.fill(this.bssid, (byte) 0);
		Arrays.fill(this.macExtra, (byte) 0);
	}

	public void setDeviceType(byte type) {
		this.deviceType = type;
	}

	public void setServerId(int id) {
		this.serverId = id;
	}

	/**
	 * Clears the 32-byte buffer, then copies the name's default-charset bytes cut to 32, so a
	 * 40-byte name keeps its first 32 bytes and null leaves all zeros.
	 */
	public void setDeviceName(String name) {
		Arrays.fill(this.deviceName, (byte) 0);
		if (name != null) {
			byte tmp[] = name.getBytes();
			int tp = tmp.length;
			int len = this.deviceName.length;
			if (tp > len) {
				tp = len;
			}
			System.arraycopy(tmp, 0, this.deviceName, 0, tp);
		}
	}

	/**
	 * Copies at most 3 bytes without clearing, so a 2-byte array changes only the first two bytes;
	 * null changes nothing.
	 */
	public void setEndTime(byte time[]) {
		if (time != null) {
			int tp = this.endTime.length;
			int len = time.length;
			if (tp > len) {
				tp = len;
			}
			System.arraycopy(time, 0, this.endTime, 0, tp);
		}
	}

	/**
	 * Frame order: 48 header bytes, 8 time bytes, 12 bytes ending in operation and subOperation, 2
	 * parameter bytes, then mask, sync, timestamp, bssid, macExtra and two CRC ints, ending
	 * exactly at byte 96.
	 */
	public byte[] toBytes() {
		int ix = 0;
		int type;
		int mask;
		int operation;
		byte msg[] = new byte[96];
		Arrays.fill(msg, (byte) 0);
		byte tmp[] = ByteUtils.intToBytes(this.deviceId);
		System.arraycopy(tmp, 0, msg, ix, tmp.length);
		ix += tmp.length;
		System.arraycopy(this.deviceName, 0, msg, ix, this.deviceName.length);
		ix += this.deviceName.length;
		tmp = ByteUtils.intToBytes(this.serverId);
		System.arraycopy(tmp, 0, msg, ix, tmp.length);
		ix += tmp.length;
		tmp = ByteUtils.intToBytes(this.sessionId);
		System.arraycopy(tmp, 0, msg, ix, tmp.length);
		ix += tmp.length;
		msg[ix] = this.deviceType;
		ix++;

		msg[ix] = this.subType;
		ix++;

		msg[ix] = this.channel;
		ix++;

		msg[ix] = this.status;
		ix++;

		type = this.deviceType & 0xFF;
		mask = this.mask & 0xFF;
		operation = this.operation & 0xFF;

		// Unlike the decoder, this always writes the time group; interval, duration, threshold,
		// enableFlag and priority are not encoded.
		System.arraycopy(this.startTime, 0, msg, ix, this.startTime.length);
		ix += this.startTime.length;

		System.arraycopy(this.endTime, 0, msg, ix, this.endTime.length);
		ix += this.endTime.length;

		msg[ix] = this.weekday;
		ix++;

		msg[ix] = this.repeat;
		ix++;

		// The choice follows this.mask, so setMask must run before toBytes for type 19 to get the
		// key layout.
		if ((type == 19) && (mask == 0)) {
			System.arraycopy(this.keyA, 0, msg, ix, this.keyA.length);
			ix += this.keyA.length;

			System.arraycopy(this.keyB, 0, msg, ix, this.keyB.length);
			ix += this.keyB.length;

			tmp = ByteUtils.shortToBytes(this.timeoutA);
			System.arraycopy(tmp, 0, msg, ix, tmp.length);
			ix += tmp.length;

			msg[ix] = this.operation;
			ix++;

			msg[ix] = this.subOperation;
			ix++;
		} else if ((type == 1) || (type == 23)) {
			System.arraycopy(this.dataBlock, 0, msg, ix, this.dataBlock.length);
			ix += this.dataBlock.length;

			msg[ix] = this.operation;
			ix++;

			msg[ix] = this.subOperation;
			ix++;
		} else {
			tmp = ByteUtils.intToBytes(this.valueA);
			System.arraycopy(tmp, 0, msg, ix, tmp.length);
			ix += tmp.length;

			tmp = ByteUtils.intToBytes(this.valueB);
			System.arraycopy(tmp, 0, msg, ix, tmp.length);
			ix += tmp.length;

			msg[ix] = this.extraA;
			ix++;

			msg[ix] = this.extraB;
			ix++;

			msg[ix] = this.operation;
			ix++;

			msg[ix] = this.subOperation;
			ix++;
		}

		if ((type == 8) || (type == 27) || (type == 12) || (type == 30)) {
			System.arraycopy(this.paramA, 0, msg, ix, this.paramA.length);
			ix += this.paramA.length;
		} else if ((type == 19) && (mask == 0)) {
			System.arraycopy(this.paramB, 0, msg, ix, this.paramB.length);
			ix += this.paramB.length;
		} else if (type == 20) {
			System.arraycopy(this.paramC, 0, msg, ix, this.paramC.length);
			ix += this.paramC.length;
		} else {
			tmp = ByteUtils.shortToBytes(this.timeoutB);
			System.arraycopy(tmp, 0, msg, ix, tmp.length);
			ix += tmp.length;
		}

		msg[ix] = this.mask;
		ix++;

		msg[ix] = this.sync;
		ix++;

		tmp = ByteUtils.intToBytes(this.timestamp);
		System.arraycopy(tmp, 0, msg, ix, tmp.length);
		ix += tmp.length;

		System.arraycopy(this.bssid, 0, msg, ix, this.bssid.length);
		ix += this.bssid.length;

		System.arraycopy(this.macExtra, 0, msg, ix, this.macExtra.length);
		ix += this.macExtra.length;

		tmp = ByteUtils.intToBytes(this.crcA);
		System.arraycopy(tmp, 0, msg, ix, tmp.length);
		ix += tmp.length;

		tmp = ByteUtils.intToBytes(this.crcB);
		System.arraycopy(tmp, 0, msg, ix, tmp.length);
		ix += tmp.length;

		return msg;
	}

	public String getBssid() {
		return ByteUtils.readString(this.bssid, 0, this.bssid.length);
	}

	/**
	 * Same clear-then-truncate copy as setDeviceName, limited to 6 bytes; a 17-character text
	 * keeps only its first 6 bytes.
	 */
	public void setBssid(String bssid) {
		Arrays.fill(this.bssid, (byte) 0);
		if (bssid != null) {
			byte tmp[] = bssid.getBytes();
			int tp = tmp.length;
			int len = this.bssid.length;
			if (tp > len) {
				tp = len;
			}
			System.arraycopy(tmp, 0, this.bssid, 0, tp);
		}
	}

	public void setSubType(byte type) {
		this.subType = type;
	}

	public void setChannel(byte channel) {
		this.channel = channel;
	}

	/**
	 * Returns the internal array itself, so writes to it change this record.
	 */
	public byte[] getEndTime() {
		return this.endTime;
	}

	public int getCrcB() {
		return this.crcB;
	}

	public void setMask(byte mask) {
		this.mask = mask;
	}
}
