/*
 * Decodes a session message from a byte array at an offset: device and session ids, opcode, flags,
 * a retry count, then a 5-byte header and a 20-byte payload.
 */
package com.p2p.frame;

import java.util.Arrays;

import net.zalvelix.smarthome.ByteUtils;

public class SessionPacket {
	public int deviceId = 0;
	public int sessionId = 0;
	public byte opcode = 0;
	public byte flags = 0;
	public byte retries = 0;
	private byte[] header = new byte[5];
	private byte[] payload = new byte[20];

	public SessionPacket() {
		clear();
	}

	/**
	 * Reads 36 bytes (4 + 4 + 1 + 1 + 1 + 5 + 20) from offset; a null array leaves ids and bytes
	 * zero.
	 */
	public SessionPacket(byte[] data, int offset) {
		int len = data != null ? data.length : 0;
		clear();

		if (data != null) {
			int ix = offset;

			this.deviceId = ByteUtils.readInt(data, ix);
			ix += 4;

			this.sessionId = ByteUtils.readInt(data, ix);
			ix += 4;

			this.opcode = data[ix];
			ix++;

			this.flags = data[ix];
			ix++;

			this.retries = data[ix];
			ix++;

			System.arraycopy(data, ix, this.header, 0, this.header.length);
			ix += this.header.length;

			System.arraycopy(data, ix, this.payload, 0, this.payload.length);
			ix += this.payload.length;
		}
	}

	private void clear() {
		Arrays.fill(this.header, (byte) 0);
		Arrays.fill(this.payload, (byte) 0);
	}
}
