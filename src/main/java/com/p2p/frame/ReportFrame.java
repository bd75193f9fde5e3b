/*
 * Builds a zeroed 20-byte report frame with the serial, then ratioA and ratioB as shorts, each
 * written where the previous encoding ended.
 */
package com.p2p.frame;

import java.util.Arrays;

import net.zalvelix.smarthome.ByteUtils;

public class ReportFrame
{
	public static byte[] buildReportFrame( int serial,int ratioA,int ratioB)
	{
		byte [] data = new byte[20];
		Arrays.fill(data, (byte)0);
		
		byte [] buffer = ByteUtils.intToBytes(serial);
		System.arraycopy(buffer, 0, data, 0, buffer.length);
		int pos = 0+buffer.length;

		// The cast keeps only the low 16 bits, so 70000 is written as 4464.
		buffer = ByteUtils.shortToBytes((short)ratioA);
		System.arraycopy(buffer, 0, data, pos, buffer.length);
		pos +=buffer.length;
		
		buffer = ByteUtils.shortToBytes((short)ratioB);
		System.arraycopy(buffer, 0, data, pos, buffer.length);
		pos +=buffer.length;
		
		return data;	
		
	}
}
