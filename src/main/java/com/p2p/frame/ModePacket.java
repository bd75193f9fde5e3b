/*
 * Packs a mode command into a 20-byte frame.
 */
package com.p2p.frame;

import java.util.Arrays;

import net.zalvelix.smarthome.ByteUtils;

public class ModePacket {
	public int id = 0;
	public byte mode = 0;
	public byte level = 0;
	public byte extra[] = new byte[2];
	public int timeout = 0;

	public int[] timers = new int[2];

	public ModePacket() {
		clear();
	}

	private void clear() {
		Arrays.fill(this.extra, (byte) 0);

		for (int i = 0; i < 2; i++)
			this.timers[i] = 0;
	}

	/**
	 * Only id, mode and level are written, filling 6 bytes; the other 14 stay zero, and extra,
	 * timeout and timers are not encoded.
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

		return tmp;
	}
}
