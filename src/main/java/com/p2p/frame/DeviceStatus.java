/*
 * Parses a 48-byte status block starting at a given offset. It reads the serial, mode and flags,
 * skips reserved bytes 7-11, then reads the timestamp and a 32-byte payload. Null data leaves
 * every field at zero.
 */
package com.p2p.frame;

import java.util.Arrays;

import net.zalvelix.smarthome.ByteUtils;

public class DeviceStatus {

	private int serial = 0;							// 0 - 3
	private short mode = 0;							// 4 - 5
	private byte flags = 0;							// 6
	private byte[] reserved = new byte[5];			// 7 - 11
	private int timestamp = 0;						// 12 - 15
	private byte[] payload = new byte[32];			// 16 - 47

	public DeviceStatus(){ 
		resetPayload();
	}; 

	public DeviceStatus(byte[] data , final int dataOffset) {
		resetPayload(); 
		if(data != null){
			int offset = dataOffset ; 
			serial =ByteUtils.readInt(data, offset);
			offset+=4; // 4

			mode = ByteUtils.readShort(data, offset);
			offset+=2; // 6

			flags=data[offset];
			offset+=1; // 7

			// The reserved bytes are skipped rather than copied, so the reserved array stays all
			// zeros.
			offset+=5; // 12

			timestamp = ByteUtils.readInt(data, offset);
			offset+=4; // 16

			System.arraycopy(data, offset, payload, 0, payload.length);
			offset+=payload.length;
		}
	};

	private void resetPayload(){
		Arrays.fill(payload, (byte)0 );
	}

	/**
	 * Returns the internal array itself, so any write by the caller changes this object.
	 */
	public byte[] getPayload(){
		return payload;
	}

	public int getSerial(){
		return serial;
	}

	public short getMode(){
		return mode;
	};
}
