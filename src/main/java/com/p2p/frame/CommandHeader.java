/*
 * Parses a command header: bytes 0-3 become the command id through ByteUtils.bytesToInt, and byte
 * 4 becomes the sub-command. A buffer under 8 bytes leaves both at 0.
 */
package com.p2p.frame;

import net.zalvelix.smarthome.ByteUtils;

public class CommandHeader {

	private int commandId = 0;									// 0 -3

	private byte subCommand = 0;									// 4	

	public CommandHeader(byte[] data ){

		if(data.length >= 8){
			int offset = 0 ; 

			byte[] tmp = new byte[4];

			// 0-3
			System.arraycopy(data, offset, tmp, 0, tmp.length);
			offset+=tmp.length;

			commandId = ByteUtils.bytesToInt(tmp) ;

			subCommand = data[offset];
			offset+=1;

		}
	};

	public int getCommandId(){
		return commandId;
	};

	public int getSubCommand(){
		// Masking gives 0-255, so a stored byte of -1 reads as 255.
		return subCommand & 0xff;
	};
}
