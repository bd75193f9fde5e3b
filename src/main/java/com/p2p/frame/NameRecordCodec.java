/*
 * Builds a 32-byte record: the id cast to short in bytes 0-1, a checked byte at 2, and up to 24
 * name bytes from byte 3, leaving bytes 27-31 zero. A negative id returns null, and any checked
 * value other than 1 writes 0.
 */
package com.p2p.frame;

import java.util.Arrays;

import net.zalvelix.smarthome.ByteUtils;

/**
 * 名称编码 
 * 32 bytes
 *
 */
public class NameRecordCodec {

	public static byte[] encodeRecord( int id , int checked , String param){

		byte[] recordData = null ; 
		if (id < 0 ) {
			return recordData;
		}
		recordData= new byte[32] ; 
		Arrays.fill(recordData, (byte)0);

		int offset = 0 ; 

		byte[] tmp = ByteUtils.shortToBytes((short)id);
		System.arraycopy(tmp, 0, recordData, offset, tmp.length);
		offset+=tmp.length;

		if (checked == 1) {
			recordData[offset] = 0x01 ; 
		}else {
			recordData[offset] = 0x00 ; 
		}

		offset+=1;

		if(param != null){
			byte[] name= param.getBytes();
			int len=name.length;
			if(len>24)
			{
				len=24 ; 
			}
			System.arraycopy(name,0, recordData , offset , len);
			offset+=len;
		}
		return recordData;
	}

}
