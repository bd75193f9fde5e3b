/*
 * Encodes a name into a 16-byte zeroed buffer, copying at most its first 8 bytes in the default
 * charset, so "television" keeps "televisi". Null input returns null instead of a buffer.
 */
package com.p2p.frame;

import java.util.Arrays;

/**
 * 名称编码 
 * 16 bytes
 *
 */
public class NameCodec {

	public static byte[] encodeName( String param ){
		
        byte[] recordData= new byte[16] ; 
        Arrays.fill(recordData, (byte)0);
		
        int offset = 0 ; 
        
		if(param != null){
			byte[] name= param.getBytes();
			int len=name.length;
			if(len>8)
			{
				len=8 ; 
			}
			System.arraycopy(name, 0, recordData , offset , len);
			offset+=len;
		}else {
			
			recordData = null ; 
		}
		return recordData;
	}
}
