/*
 * Reads the device, status and error codes as three 4-byte ints from bytes 0-11 through
 * ByteUtils.bytesToInt. This happens only when the buffer has at least 16 bytes. Otherwise the
 * device and status codes stay -1 and the error code stays 0.
 */
package com.p2p.frame;

import net.zalvelix.smarthome.ByteUtils;

public class StatusHeader {

	/**
	 * 16字节
	 * 0-3 deviceCode
	 * 4-7 statusCode
	 * 8 - 11  errorCode
	 */

	private int deviceCode = -1;									// 0 -3

	private int statusCode = -1;									// 4-7

	private int errorCode = 0;										// 8 - 11

	public StatusHeader(byte[] data ){

		if(data.length >= 16){
			int offset = 0 ; 

			// One array is reused for the three reads; each copy fully overwrites it.
			byte[] tmp = new byte[4];

			// 0-3
			System.arraycopy(data, offset, tmp, 0, tmp.length);
			offset+=tmp.length;

			deviceCode = ByteUtils.bytesToInt(tmp) ;
			// 4 - 7
			System.arraycopy(data, offset, tmp, 0, tmp.length);
			offset+=tmp.length;

			statusCode = ByteUtils.bytesToInt(tmp) ;
			// 8 - 11
			System.arraycopy(data, offset, tmp, 0, tmp.length);
			offset+=tmp.length;

			errorCode = ByteUtils.bytesToInt(tmp) ;
		}
	};

	public int getDeviceCode(){
		return deviceCode;
	};

	public int getStatusCode(){
		return statusCode;
	};

	public int getErrorCode(){
		return errorCode;
	};
}
