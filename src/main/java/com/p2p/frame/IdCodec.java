/*
 * Writes an int id, converted by ByteUtils.intToBytes, at the start of an 8-byte zeroed buffer;
 * the remaining bytes stay zero.
 */
package com.p2p.frame;

import java.util.Arrays;

import net.zalvelix.smarthome.ByteUtils;

/**
 * ID编码 ; 
 * 8 bytes
 *
 */
public class IdCodec {
	
	public static byte[] encodeId( int id ){
		
        byte[] buf= new byte[8] ; 
        Arrays.fill(buf, (byte)0);
		
		
        int offset = 0 ; 
        
        byte[] tmp = ByteUtils.intToBytes(id);
        System.arraycopy(tmp, 0, buf, offset, tmp.length);
        offset+=tmp.length;

        return buf;
		
	}
}
