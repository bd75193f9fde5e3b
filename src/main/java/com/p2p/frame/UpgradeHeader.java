/*
 * Parses an upgrade header from a given offset: kind at byte 0, version at byte 1, bytes 2-3
 * skipped, a 4-byte checksum at 4-7 and a 64-byte body at 8-71. Null data or fewer than 80 bytes
 * resets kind to 0, version to 1 and both arrays to zeros.
 */
package com.p2p.frame;

import java.util.Arrays;

public class UpgradeHeader {

	byte kind = 0;			// 0
	byte version = 1;		// 1
	byte[] checksum = new byte[4];	// 4
	byte[] body = new byte[64];		// 8

	private void reset(){
		kind = 0 ; 
		version = 1 ; 
		Arrays.fill(checksum, (byte)0 );
		Arrays.fill(body, (byte)0 );
	}

	public void parse(byte[] data , final int dataOffset){
		if(data == null || data.length < 80){
			reset();
			return ; 
		}

		int offset = dataOffset ; 

		kind =data[offset] ;
		offset+=1;

		version =data[offset] ;
		offset+=3;

		System.arraycopy(data, offset, checksum, 0, checksum.length);
		offset+=checksum.length;

		System.arraycopy(data, offset, body, 0, body.length);
		offset+=body.length;
	}

}
