/*
 * Holds a source id and a target id, read as two consecutive ints from a given offset; null data
 * leaves both at 0. toBytes copies sourceId into the first bytes of a fresh 8-byte zeroed buffer.
 */
package com.p2p.frame;

import java.util.Arrays;

import net.zalvelix.smarthome.ByteUtils;

public class IdPair {

	/**
	 * 8 Bytes
	 */


	public int sourceId = 0 ;
	public int targetId = 0 ;
	public IdPair(){
	}; 

	public IdPair(byte[] data , final int dataOffset) {

		if(data != null){
			int offset = dataOffset ; 
			sourceId =ByteUtils.readInt(data, offset);
			offset+=4; // 0-3

			targetId =ByteUtils.readInt(data, offset);
			offset+=4; // 4-7
		}

	};

	public byte[] toBytes(){
		byte[] buf= new byte[8] ; 
		Arrays.fill(buf, (byte)0);
		
		byte[] tmp = null;
		int offset = 0 ;
		tmp = ByteUtils.intToBytes(sourceId);		                    //0-3;
		System.arraycopy(tmp, 0, buf, offset, tmp.length);
		offset+=tmp.length;

		return buf;

	}

}
