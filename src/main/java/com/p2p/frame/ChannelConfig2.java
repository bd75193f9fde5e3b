/*
 * Decodes a fixed-layout channel record from a byte array. The no-argument constructor sets zero
 * defaults with a 16-byte data buffer. The parsing constructor runs it first, then overwrites the
 * fields from the payload.
 */
package com.p2p.frame;

import java.util.Arrays;

import net.zalvelix.smarthome.ByteUtils;

public class ChannelConfig2 {
	public int id;
	public byte[] data;
	public int checksum;
	public short dataLength;
	public byte kind;
	public byte state;

	public ChannelConfig2() {
		this.id = 0;
		this.data = new byte[16];
		this.checksum = 0;
		this.dataLength = 0;
		this.kind = 0;
		this.state = 0;
		clearData();
	}

	public ChannelConfig2(byte[] payload, int offset) {
		this();
		if (payload != null) {
			// Reads id at offset, 16 data bytes at offset+4, checksum at +20, dataLength at +24
			// and kind at +26, so the payload needs offset+27 bytes; state is never read and stays
			// 0.
			int cursor = offset;
			this.id = ByteUtils.readInt(payload, cursor);
			cursor += 4;
			System.arraycopy(payload, cursor, this.data, 0, 16);
			cursor += 16;
			this.checksum = ByteUtils.readInt(payload, cursor);
			cursor += 4;
			this.dataLength = ByteUtils.readShort(payload, cursor);
			cursor += 2;
			this.kind = payload[cursor];
			cursor++;
		}
	}

	private void clearData() {
		Arrays.fill(this.data, (byte) 0);
	}
}
