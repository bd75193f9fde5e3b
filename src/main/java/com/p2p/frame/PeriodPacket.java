/*
 * Decodes a start and an end time, two four-byte ints, from a byte array at an offset.
 */
package com.p2p.frame;

import java.util.Arrays;

import net.zalvelix.smarthome.ByteUtils;

public class PeriodPacket {
	public int startTime = 0;
	public int endTime = 0;
	public int[] values = new int[2];

	public PeriodPacket() {
		clear();
	}

	/**
	 * A null array leaves both times 0; values is never filled from data.
	 */
	public PeriodPacket(byte[] data, int offset) {
		clear();

		if (data != null) {
			int ix = offset;

			this.startTime = ByteUtils.readInt(data, ix);
			ix += 4;

			this.endTime = ByteUtils.readInt(data, ix);
			ix += 4;
		}
	}

	private void clear() {
		Arrays.fill(this.values, 0);
	}
}
