/*
 * Decodes an acknowledgement from a byte array: the first eight bytes give a sequence number and
 * then a total, each read as a four-byte int.
 */
package com.p2p.frame;

import net.zalvelix.smarthome.ByteUtils;

public class AckPacket {
	private int sequence = 0;
	private int total = 0;
	private byte reserved[] = new byte[8];

	public AckPacket(byte[] data) {
		// With fewer than 16 bytes both values stay 0; bytes 8 to 15 are never read, so reserved
		// stays zero.
		if (data.length >= 16) {
			int ix = 0;
			byte buf[] = new byte[4];

			System.arraycopy(data, ix, buf, 0, buf.length);
			ix += buf.length;
			this.sequence = ByteUtils.bytesToInt(buf);

			System.arraycopy(data, ix, buf, 0, buf.length);
			ix += buf.length;
			this.total = ByteUtils.bytesToInt(buf);
		}
	}

	public int getSequence() {
		return this.sequence;
	}

	public int getTotal() {
		return this.total;
	}
}
