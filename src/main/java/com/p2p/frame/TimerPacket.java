/*
 * Converts a 12-byte timer record: id at bytes 0-3, weekday at 4, mode at 5, duration at 6-7,
 * flags at 8 and three reserved bytes. A new packet defaults to id 1, weekday 1 and duration 600.
 * The byte constructor overwrites every field except reserved, which stays zero. toBytes writes
 * the same layout back into a fresh zeroed buffer, leaving bytes 9-11 zero.
 */
package com.p2p.frame;

import java.util.Arrays;

import net.zalvelix.smarthome.ByteUtils;

public class TimerPacket {

	/**
	 * 12 Bytes
	 */

	public int timerId = 1;       					// 0-3
	public byte weekday = 1;                         			// 4
	public byte mode = 0;                                   	// 5 
	public short duration = 600;                               	// 6-7
	public byte flags = 0;                                      // 8
	public byte[] reserved = new byte[3];    					// 9-11


	public TimerPacket(){
		clearReserved();
	}; 

	public TimerPacket(byte[] data , final int dataOffset) {

		clearReserved();
		if(data != null){

			int offset = dataOffset ; 
			timerId =ByteUtils.readInt(data, offset);
			offset+=4; // 0-3

			weekday = data[offset];
			offset+=1; // 4

			mode=data[offset];
			offset+=1; // 5

			duration=  ByteUtils.readShort(data, offset) ;
			offset+=2; // 6-7

			flags=data[offset];
			offset+=1; // 8

		}

	};
	private void clearReserved(){
		Arrays.fill(reserved, (byte)0);
	};
	
	public byte[] toBytes(){
		byte[] buf= new byte[12] ; 
		Arrays.fill(buf, (byte)0);
		
		byte[] tmp = null;
		int offset = 0;
		tmp = ByteUtils.intToBytes(timerId);
        System.arraycopy(tmp , 0, buf, offset, tmp.length);
        offset+=tmp.length;

        buf[offset] = weekday ; // 4 
        offset+=1;
        buf[offset] = mode ; // 5 
        offset+=1;
 
        tmp = ByteUtils.shortToBytes(duration);
        System.arraycopy(tmp , 0, buf, offset, tmp.length);
        offset+=tmp.length;

        buf[offset] = flags ; 
        offset+=1;

        return buf ; 
       
	};

	/**
	 * Widens the signed short: 600 returns 600, but a raw value of 0x8000 returns -32768.
	 */
	public int getDuration(){
		return duration;
	};
}
