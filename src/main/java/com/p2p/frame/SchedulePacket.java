/*
 * Packs a schedule command into a 24-byte frame: id, mode, level, two zero bytes and a 16-byte
 * data block.
 */
package com.p2p.frame;

import java.util.Arrays;

import net.zalvelix.smarthome.ByteUtils;

public class SchedulePacket {
	public int id = 0;
	public byte mode = 0;
	public byte level = 0;
	public short delay = 0;
	private byte data[] = new byte[16];

	public SchedulePacket() {
		clear();
	}

	private void clear() {
		Arrays.fill(this.data, (byte) 0);
	}

	/**
	 * Copies at most 16 bytes without clearing the rest, so a 4-byte array changes only the first
	 * four; null changes nothing.
	 */
	public void setData(byte[] adata) {
		if (adata != null) {
			int tp = this.data.length;
			int len = adata.length;
			if (tp > len) {
				tp = len;
			}
			System.arraycopy(adata, 0, this.data, 0, tp);
		}
	}

	public byte[] toBytes() {
		int ix = 0;
		byte tmp[] = new byte[24];
		Arrays.fill(tmp, (byte) 0);
		byte t[] = ByteUtils.intToBytes(this.id);
		System.arraycopy(t, 0, tmp, ix, t.length);
		ix += t.length;
		tmp[ix] = this.mode;
		ix++;
		tmp[ix] = this.level;
		ix++;
		// These two bytes stay zero; delay is not written.
		ix += 2;
		System.arraycopy(this.data, 0, tmp, ix, this.data.length);
		ix += this.data.length;

		return tmp;
	}
}
