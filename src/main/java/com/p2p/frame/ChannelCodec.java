/*
 * Encodes a channel as 8 zero bytes with its low byte at index 4, so channel 260 becomes 4.
 */
package com.p2p.frame;

import java.util.Arrays;

/**
 * 通道编码
 *
 */
public class ChannelCodec {
	
	public static byte[] encodeChannel(int channel){
        byte[] buf= new byte[8] ; 

        Arrays.fill(buf, (byte)0);
        
        int offset = 0 ; 
        buf[offset+4]= (byte)channel;    // 4

        return buf;
	}
	
	
}
