/*
 * Serializes a command into a fixed 8-byte packet. The id fills bytes 0-3 and the opcode fills
 * bytes 4-5, both through ByteUtils. The fields are public and are set directly before toBytes is
 * called.
 */
package com.p2p.frame;

import java.util.Arrays;

import net.zalvelix.smarthome.ByteUtils;

public class ControlCommand {

	/**
	 * 8 Bytes
	 */

	public static int packetSize = 8 ; 
	public int commandId = 0;										// 0-3
	public short opcode = 0;										// 4-5
	public byte channel = 0;                                        // 6
	public byte flags=0;                                            // 7

	public ControlCommand(){ 

	}; 

	public byte[] toBytes(){
		byte[] buf= new byte[packetSize] ; 
		// Every byte not written below keeps the value 0.
		Arrays.fill(buf, (byte)0);

		byte[] tmp = null;
		int offset = 0 ;
		tmp = ByteUtils.intToBytes(commandId);		                    //0-3;
		System.arraycopy(tmp, 0, buf, offset, tmp.length);
		offset+=tmp.length;

		tmp = ByteUtils.shortToBytes(opcode);
		System.arraycopy(tmp, 0, buf, offset, tmp.length);	        //4-5
		offset+=tmp.length;

		return buf;

	}

}
