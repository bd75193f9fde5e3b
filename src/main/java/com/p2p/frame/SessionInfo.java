/*
 * Holds a session number and a token, read as two ints from a given offset; null data leaves both
 * at 0. toBytes writes sessionNo into the first bytes of an 8-byte zeroed buffer, and setSessionNo
 * can change that number before the call.
 */
package com.p2p.frame;

import java.io.Serializable;
import java.util.Arrays;

import net.zalvelix.smarthome.ByteUtils;

public class SessionInfo implements Serializable{

	private int sessionNo = 0;				 	// 0-3
	private int sessionToken = 0;				// 4-7

	public SessionInfo(){ 

	}; 

	public SessionInfo(byte[] data , final int dataOffset) {
		if(data != null){

			int offset = dataOffset ; 
			sessionNo =ByteUtils.readInt(data, offset);
			offset+=4; // 4

			sessionToken =ByteUtils.readInt(data, offset);
			offset+=4; // 8

		}
	};
	public void setSessionNo( int param ) {
		sessionNo =param;
	}

	public byte[] toBytes(){
		byte[] buf= new byte[8] ; 
		Arrays.fill(buf, (byte)0);

		byte[] tmp = null;
		int offset = 0 ;
		tmp = ByteUtils.intToBytes(sessionNo);		                //0-3;
		System.arraycopy(tmp, 0, buf, offset, tmp.length);
		offset+=tmp.length;

		return buf;

	}
	public int getSessionNo(){
		return sessionNo;
	};

	public int getSessionToken(){
		return sessionToken;
	};

}
