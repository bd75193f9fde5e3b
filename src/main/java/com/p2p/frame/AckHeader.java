/*
 * Reads a 4-byte ack code from the start of a reply buffer through ByteUtils.bytesToInt; a buffer
 * shorter than 8 bytes leaves the code at 0.
 */
package com.p2p.frame;

import net.zalvelix.smarthome.ByteUtils;

public class AckHeader {

	private int ackCode = 0;									// 0 -3

	public AckHeader(byte[] data ){

		if(data.length >= 8){
			int offset = 0 ; 

			byte[] tmp = new byte[4];

			// 0-3
			System.arraycopy(data, offset, tmp, 0, tmp.length);
			offset+=tmp.length;

			ackCode = ByteUtils.bytesToInt(tmp) ;
		
		}
	};

	public int getAckCode(){
		return ackCode;
	};
}
