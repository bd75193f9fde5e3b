/*
 * Reads a 4-byte result code, then an unsigned retry count from byte 4 and a version from byte 5,
 * each 0-255. This happens only when the buffer has at least 12 bytes; otherwise all three stay 0.
 */
package com.p2p.frame;

import net.zalvelix.smarthome.ByteUtils;

public class ReplyHeader {

	private int resultCode = 0;									// 0 -3

	private int retryCount = 0;									// 4	

	private int version = 0;									// 5

	public ReplyHeader(byte[] data ){

		if(data.length >= 12){
			int offset = 0 ; 

			byte[] tmp = new byte[4];


			// 0-3
			System.arraycopy(data, offset, tmp, 0, tmp.length);
			offset+=tmp.length;

			resultCode = ByteUtils.bytesToInt(tmp) ;

			retryCount = data[offset] & 0xff;		// 4
			offset+=1;
			
			version  = data[offset] & 0xff;			// 5
			offset+=1;
			
			
		}
	};
	
	public int getResultCode(){
		return resultCode;
	};

}
