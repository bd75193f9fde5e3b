/*
 * Builds zeroed 8-byte control frames with slot's low byte at index 1, mode at 2 and, in the
 * second form, ratio at 3.
 */
package com.p2p.frame;

import java.util.Arrays;

public class ControlFrame
{
	public static byte[] buildControlFrame( int slot,byte mode)
	{
	   byte [] data = new byte[8];
	   Arrays.fill(data, (byte)0);
		
       data[1] = (byte)slot;
       data[2] = mode;
       
       return data;
	}

	public static byte[] buildControlFrame( int slot,byte mode,byte ratio)
	{
		byte [] data = new byte[8];
		Arrays.fill(data, (byte)0);
		
		data[1] = (byte)slot;
		data[2] = mode;
		data[3] = ratio;
		
		return data;
	}
}
