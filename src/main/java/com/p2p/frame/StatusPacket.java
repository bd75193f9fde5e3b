/*
 * Packs a status command into a 20-byte frame: id, mode, level, speed and flags, then 12 reserved
 * bytes.
 */
package com.p2p.frame;

import java.util.Arrays;

import net.zalvelix.smarthome.ByteUtils;

public class StatusPacket {
	public int id = 0;
	public byte mode = 0;
	public byte level = 0;
	public byte speed = 0;
	public byte flags = 0;
	private byte reserved[] = new byte[12];

	public StatusPacket() {
		clear();
	}

	private void clear() {
		Arrays.fill(this.reserved, (byte) 0);
	}

	/**
	 * 4 + 1 + 1 + 1 + 1 + 12 fills all 20 bytes; reserved is only ever zeros, as only clear writes
	 * it.
	 */
	public byte[] toBytes() {
		int ix = 0;
		byte tmp[] = new byte[20];
		Arrays.fill(tmp, (byte) 0);
		byte t[] = ByteUtils.intToBytes(this.id);
		System.arraycopy(t, 0, tmp, ix, t.length);
		ix += t.length;
		tmp[ix] = this.mode;
		ix++;
		tmp[ix] = this.level;
		ix++;
		tmp[ix] = this.speed;
		ix++;
		tmp[ix] = this.flags;
		ix++;
		System.arraycopy(this.reserved, 0, tmp, ix, this.reserved.length);
		ix += this.reserved.length;

		return tmp;
	}
}
