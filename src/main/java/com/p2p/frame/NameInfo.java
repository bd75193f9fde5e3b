/*
 * Holds a name record: decodes address, protocol, version, channel, flags and a timestamp from a
 * byte array, and keeps a 25-byte name set separately.
 */
package com.p2p.frame;

import java.util.Arrays;

import net.zalvelix.smarthome.ByteUtils;

public class NameInfo {
	public byte address[] = new byte[4];
	public byte protocol = 0;
	public byte version = 0;
	public byte channel = 0;
	public int timestamp = 0;
	public byte flagA = 0;
	public byte flagB = 0;
	public byte flagC = 0;
	public byte flagD = 0;
	public byte name[] = new byte[25];
	public byte extra = 0;

	public NameInfo() {
		clear();
	}

	/**
	 * Reads 15 bytes from offset; name and extra are not taken from the data, and a null array
	 * leaves the address zero.
	 */
	public NameInfo(byte[] data, int offset) {
		int len = data != null ? data.length : 0;
		clear();

		if (data != null) {
			int ix = offset;

			System.arraycopy(data, ix, this.address, 0, this.address.length);
			ix += this.address.length;

			this.protocol = data[ix];
			ix++;

			this.version = data[ix];
			ix++;
			this.channel = data[ix];
			ix++;

			// flagC comes before the timestamp in the layout, while flagA, flagB and flagD follow
			// it.
			this.flagC = data[ix];
			ix++;

			this.timestamp = ByteUtils.readInt(data, ix);
			ix += 4;

			this.flagA = data[ix];
			ix++;

			this.flagB = data[ix];
			ix++;

			this.flagD = data[ix];
			ix++;
		}
	}

	private void clear() {
		Arrays.fill(this.address, (byte) 0);
	}

	public String getName() {
		return ByteUtils.readString(this.name, 0, this.name.length);
	}

	/**
	 * Zeroes the 25-byte buffer, then copies the default-charset bytes cut to 25; null leaves it
	 * all zeros.
	 */
	public void setName(String name) {
		Arrays.fill(this.name, (byte) 0);

		if (name != null) {
			byte tmp[] = name.getBytes();
			int tp = tmp.length;
			int len = this.name.length;
			if (tp > len) {
				tp = len;
			}
			System.arraycopy(tmp, 0, this.name, 0, tp);
		}
	}
}
