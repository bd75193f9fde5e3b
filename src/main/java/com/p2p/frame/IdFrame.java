/*
 * Builds a zeroed 8-byte frame that begins with key as encoded by ByteUtils.intToBytes.
 */
package com.p2p.frame;

import java.util.Arrays;

import net.zalvelix.smarthome.ByteUtils;

public class IdFrame
{	
	public static byte[] buildIdFrame( int key)
	{
		byte [] data = new byte[8];
		Arrays.fill(data, (byte)0);
		
		byte [] buf = ByteUtils.intToBytes(key);
		System.arraycopy(buf, 0, data, 0, buf.length);
		int pos = 0+buf.length;
		
		return data;	
	}
}
