/*
 * Builds a zeroed 20-byte schedule frame by writing key, start, end, interval, a zero int and slot
 * one after another, each where the previous encoding ended.
 */
package com.p2p.frame;

import java.util.Arrays;

import net.zalvelix.smarthome.ByteUtils;

public class ScheduleFrame
{
	
	public static byte[] buildScheduleFrame(int key,int start,int end,int interval, int slot)
	{
		byte [] data = new byte[20];
		Arrays.fill(data, (byte)0);
		
		byte [] buffer = ByteUtils.intToBytes(key);
		System.arraycopy(buffer, 0, data, 0, buffer.length);
		int pos = 0+buffer.length;

		
		// start and end are cast to short, so only their low 16 bits are kept; 65537 is written as
		// 1.
		buffer = ByteUtils.shortToBytes((short)start);
		System.arraycopy(buffer, 0, data, pos, buffer.length);
		pos +=buffer.length;
		
		buffer = ByteUtils.shortToBytes((short)end);
		System.arraycopy(buffer, 0, data, pos, buffer.length);
		pos +=buffer.length;
		
		buffer = ByteUtils.intToBytes(interval);
		System.arraycopy(buffer, 0, data, pos, buffer.length);
		pos +=buffer.length;
		
		buffer = ByteUtils.intToBytes(0);
		System.arraycopy(buffer, 0, data, pos, buffer.length);
		pos +=buffer.length;
		
		buffer = ByteUtils.intToBytes(slot);
		System.arraycopy(buffer, 0, data, pos, buffer.length);
		pos +=buffer.length;
		
		return data;	
	}
}
