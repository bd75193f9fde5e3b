/*
 * Holds a scene entry and converts it to and from a 44-byte frame: four ints, five single-byte
 * fields, a 7-byte header and a 16-byte body. The decoding constructor and toBytes walk the same
 * order, so encoding a decoded entry reproduces those 44 bytes. setBody sets both the body bytes
 * and the length byte sent with them.
 */
package com.p2p.frame;

import java.util.Arrays;

import net.zalvelix.smarthome.ByteUtils;

public class SceneInfo {
	public int startTime = 0;
	public int endTime = 0;
	public int interval = 0;
	public int offset = 0;
	public byte flagA = 0;
	public byte length = 0;
	public byte flagB = 0;
	public byte flagC = 0;
	public byte flagD = 0;
	private byte header[] = new byte[7];
	private byte body[] = new byte[16];

	public SceneInfo() {
		clear();
	}

	/**
	 * A null array leaves a cleared entry; otherwise 44 bytes must exist from offset.
	 */
	public SceneInfo(byte[] data, int offset) {
		int len = data != null ? data.length : 0;
		clear();

		if (data != null) {
			int ix = offset;

			this.startTime = ByteUtils.readInt(data, ix);
			ix += 4;

			this.endTime = ByteUtils.readInt(data, ix);
			ix += 4;

			this.interval = ByteUtils.readInt(data, ix);
			ix += 4;

			this.offset = ByteUtils.readInt(data, ix);
			ix += 4;

			this.flagA = data[ix];
			ix++;

			this.length = data[ix];
			ix++;

			this.flagB = data[ix];
			ix++;

			this.flagC = data[ix];
			ix++;

			this.flagD = data[ix];
			ix++;

			System.arraycopy(data, ix, this.header, 0, this.header.length);
			ix += this.header.length;

			System.arraycopy(data, ix, this.body, 0, this.body.length);
			ix += this.body.length;
		}
	}

	private void clear() {
		Arrays.fill(this.header, (byte) 0);
		Arrays.fill(this.body, (byte) 0);
	}

	/**
	 * length takes body.length and then bounds the copy, so callers must pass at most 16 bytes: 5
	 * bytes sets length 5 and leaves the rest zero, while 20 bytes makes System.arraycopy throw
	 * IndexOutOfBoundsException. A null body changes nothing.
	 */
	public void setBody(byte[] body) {
		if (body != null) {
			Arrays.fill(this.body, (byte) 0);
			this.length = ((byte) body.length);
			System.arraycopy(body, 0, this.body, 0, this.length);
		}
	}

	public byte[] toBytes() {
		int ix = 0;
		byte tmp[] = new byte[44];
		Arrays.fill(tmp, (byte) 0);
		byte t[] = ByteUtils.intToBytes(this.startTime);
		System.arraycopy(t, 0, tmp, ix, t.length);
		ix += t.length;
		t = ByteUtils.intToBytes(this.endTime);
		System.arraycopy(t, 0, tmp, ix, t.length);
		ix += t.length;
		t = ByteUtils.intToBytes(this.interval);
		System.arraycopy(t, 0, tmp, ix, t.length);
		ix += t.length;
		t = ByteUtils.intToBytes(this.offset);
		System.arraycopy(t, 0, tmp, ix, t.length);
		ix += t.length;
		tmp[ix] = this.flagA;
		ix++;
		// length goes out at byte 17, right after flagA at byte 16.
		tmp[ix] = this.length;
		ix++;
		tmp[ix] = this.flagB;
		ix++;
		tmp[ix] = this.flagC;
		ix++;
		tmp[ix] = this.flagD;
		ix++;
		System.arraycopy(this.header, 0, tmp, ix, this.header.length);
		ix += this.header.length;
		System.arraycopy(this.body, 0, tmp, ix, this.body.length);
		ix += this.body.length;

		return tmp;
	}

	public String getBodyText() {
		return ByteUtils.readString(this.body, 0, this.body.length);
	}
}
