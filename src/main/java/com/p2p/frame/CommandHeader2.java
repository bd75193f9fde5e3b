/*
 * Holds a command header and packs it into a zero-filled 12-byte array: sender address, command
 * type, sub-command, two zero bytes, then the session token.
 */
package com.p2p.frame;

import java.util.Arrays;

import net.zalvelix.smarthome.ByteUtils;

public class CommandHeader2 {
	public int senderAddress;
	public byte commandType;
	public byte subCommand;
	public short flags;
	public int sessionToken;

	public CommandHeader2() {
		this.senderAddress = 0;
		this.commandType = 0;
		// subCommand starts at 15 rather than 0, so a header serialized without changes carries 15
		// in the byte after commandType.
		this.subCommand = 15;
		this.flags = 0;
		this.sessionToken = 0;
	}

	public byte[] toBytes() {
		int cursor = 0;
		byte[] buffer = new byte[12];
		Arrays.fill(buffer, (byte) 0);

		byte[] bytes = ByteUtils.intToBytes(senderAddress);
		System.arraycopy(bytes, 0, buffer, cursor, bytes.length);
		cursor += bytes.length;
		buffer[cursor] = commandType;
		cursor++;
		buffer[cursor] = subCommand;
		cursor++;
		// flags is not written; its two bytes stay zero
		cursor += 2;
		bytes = ByteUtils.intToBytes(sessionToken);
		System.arraycopy(bytes, 0, buffer, cursor, bytes.length);
		cursor += bytes.length;

		return buffer;
	}
}
