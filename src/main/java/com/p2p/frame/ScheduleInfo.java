/*
 * Converts a schedule between fields and bytes. The day sits alone in byte 0 with bytes 1-3
 * skipped, then start time, end time and repeat count fill bytes 4-15 through ByteUtils. The byte
 * constructor reads from any given offset. toBytes writes into a 24-byte zeroed buffer whose bytes
 * 16-23 stay 0.
 */
package com.p2p.frame;

import java.io.Serializable;
import java.util.Arrays;

import net.zalvelix.smarthome.ByteUtils;

public class ScheduleInfo implements Serializable{

    public byte dayOfWeek = 0;                       	// 0
    public int startTime = 0;							// 4-7
    public int endTime = 0;                         	// 8 - 11
    public int repeatCount = 0;							// 12 -15

    public ScheduleInfo(){ 

	}; 
	
	public ScheduleInfo(byte[] data , final int dataOffset) {

		if(data != null){

			int offset = dataOffset ; 
			dayOfWeek =data[offset];
			// The step is 4, not 1, because the day byte takes a 4-byte slot; toBytes uses the
			// same 4-byte step.
			offset+=4; // 4

			startTime =ByteUtils.readInt(data, offset);
			offset+=4; // 8

			endTime =ByteUtils.readInt(data, offset);
			offset+=4; // 12

			repeatCount =ByteUtils.readInt(data, offset);
			offset+=4; // 16

		}
	};
	
	
	public byte[] toBytes(){
		byte[] buf= new byte[24] ; 
		Arrays.fill(buf, (byte)0);

		byte[] tmp = null;
		int offset = 0 ;
		buf[offset]=dayOfWeek;	                // 0
		offset+=4;  // 4 

		tmp = ByteUtils.intToBytes(startTime);		                //4-7;
		System.arraycopy(tmp, 0, buf, offset, tmp.length);
		offset+=tmp.length;
		
		tmp = ByteUtils.intToBytes(endTime);		                //8-11;
		System.arraycopy(tmp, 0, buf, offset, tmp.length);
		offset+=tmp.length;
		
		tmp = ByteUtils.intToBytes(repeatCount);		                //12-15;
		System.arraycopy(tmp, 0, buf, offset, tmp.length);
		offset+=tmp.length;
		
		return buf;

	}

}
