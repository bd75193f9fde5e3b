/*
 * Splits a 16-byte buffer into an 8-byte account and an 8-byte secret. Both arrays are zero-filled
 * first, so a buffer under 16 bytes leaves them all zeros. getSecret turns the secret bytes into a
 * String through ByteUtils.readString.
 */
package com.p2p.frame;

import java.util.Arrays;

import net.zalvelix.smarthome.ByteUtils;

public class AuthPacket {

	/**
	 * 16字节
	 * 0-7
	 * 8 - 15  
	 * 
	 */

	private byte[] account = new byte[8];                        		// 0 -7
	private byte[] secret = new byte[8];									// 8-15

	public AuthPacket(byte[] data ){
		Arrays.fill(account, (byte)0);
		Arrays.fill(secret, (byte)0);

		if(data.length >= 16){
			int offset = 0 ; 

			// 0-7
			System.arraycopy(data, offset, account, 0, account.length);
			offset+=account.length;

			System.arraycopy(data, offset, secret, 0, secret.length);
			offset+=secret.length;

		}
	};

	public String getSecret(){

		return ByteUtils.readString(secret,0, secret.length);
	};
}
