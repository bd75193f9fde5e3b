/*
 * Builds a control frame as a zero-filled 16-byte array holding the device address followed by the
 * opcode, channel and param bytes; counter is not written and every byte after param stays zero.
 */
package com.p2p.frame;

import java.util.Arrays;

import net.zalvelix.smarthome.ByteUtils;

public class ControlFrame2 {
	public int deviceAddress;
	public byte opcode;
	public byte channel;
	public byte param;
	public int counter;

	public ControlFrame2() {
		this.deviceAddress = 0;
		this.opcode = 0;
		this.channel = 0;
		this.param = 0;
		this.counter = 0;
		reset();
	}

	private void reset() {
	}

	public byte[] toBytes() {
		int cursor = 0;
		byte[] buffer = new byte[16];
		Arrays.fill(buffer, (byte) 0);

		byte[] bytes = ByteUtils.intToBytes(deviceAddress);
		System.arraycopy(bytes, 0, buffer, cursor, bytes.length);
		cursor += bytes.length;
		buffer[cursor] = opcode;
		cursor++;
		buffer[cursor] = channel;
		cursor++;
		buffer[cursor] = param;
		cursor++;

		return buffer;
	}
}
