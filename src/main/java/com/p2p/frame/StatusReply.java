/*
 * Decodes a status reply from the start of a payload: epochSeconds from bytes 0-3, sequenceNumber
 * from 4-7 and statusCode from 8-9, exposed through getters.
 */
package com.p2p.frame;

import net.zalvelix.smarthome.ByteUtils;

public class StatusReply {
	private int epochSeconds;
	private int sequenceNumber;
	private short statusCode;
	private short reserved;

	public StatusReply(byte[] payload) {
	this.epochSeconds = 0;
	this.sequenceNumber = 0;
	this.statusCode = 0;
	this.reserved = 0;
		// A payload shorter than 12 bytes leaves all values at 0; bytes 10-11 are never read.
		if (payload.length >= 12) {
			this.epochSeconds = ByteUtils.readInt(payload, 0);
			this.sequenceNumber = ByteUtils.readInt(payload, 4);
			this.statusCode = ByteUtils.readShort(payload, 8);
		}
	}

	public int getEpochSeconds() {
		return this.epochSeconds;
	}

	public short getStatusCode() {
		return this.statusCode;
	}

	public int getSequenceNumber() {
		return this.sequenceNumber;
	}
}
