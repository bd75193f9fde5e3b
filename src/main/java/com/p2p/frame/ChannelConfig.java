/*
 * Holds a channel configuration decoded from a fixed 34-byte layout at an offset: two kind bytes,
 * a short count, three int ranges, two mode bytes, two skipped bytes, three int levels and two
 * status bytes.
 */
package com.p2p.frame;

import net.zalvelix.smarthome.ByteUtils;

public class ChannelConfig {
	public byte kind;
	public byte subkind;
	public short count;
	public int[] ranges;
	public byte modeA;
	public byte modeB;
	public int[] levels;
	public byte statusA;
	public byte statusB;

	public ChannelConfig() {
		this.ranges = new int[3];
		this.modeA = 0;
		this.modeB = 0;
		this.levels = new int[3];
		this.statusA = 0;
		this.statusB = 0;
		clear();
	}

	/**
	 * A null array leaves every field zero; otherwise 34 bytes must exist past offset, or the
	 * array access throws.
	 */
	public ChannelConfig(byte[] data, int offset) {
		this.ranges = new int[3];
		this.modeA = 0;
		this.modeB = 0;
		this.levels = new int[3];
		this.statusA = 0;
		this.statusB = 0;
		clear();

		if (data != null) {
			int ix = offset;

			this.kind = data[ix];
			ix++;

			this.subkind = data[ix];
			ix++;

			this.count = ByteUtils.readShort(data, ix);
			ix += 2;

			for (int i = 0; i < 3; i++) {
				this.ranges[i] = ByteUtils.readInt(data, ix);
				ix += 4;
			}

			this.modeA = data[ix];
			ix++;

			this.modeB = data[ix];
			ix++;
			// The two bytes between modeB and the levels are passed over, not stored.
			ix += 2;

			for (int i = 0; i < 3; i++) {
				this.levels[i] = ByteUtils.readInt(data, ix);
				ix += 4;
			}

			this.statusA = data[ix];
			ix++;

			this.statusB = data[ix];
			ix++;
		}
	}

	private void clear() {
		for (int i = 0; i < 3; i++) {
			this.ranges[i] = 0;
			this.levels[i] = 0;
		}
	}
}
