/*
 * Decodes a 44-byte device info record, starting at an offset the caller gives, into public
 * fields. Bytes 0-7 hold the id, opcode, sub type and channel. Bytes 8-35 carry the version
 * numbers, address, port, state and MAC only when the opcode is 7 and the sub type is 0x17 or
 * 0x18. Otherwise those bytes are skipped, so the reserved bytes are still read from relative
 * offset 36 and the skipped fields keep 0. The no-argument constructor only zeroes the arrays.
 */
package com.p2p.frame;

import java.util.Arrays;

import net.zalvelix.smarthome.ByteUtils;

public class DeviceInfoPacket {

	/**
	 * 44 Bytes
	 */


	public static int packetSize = 44 ; 
	
	public int deviceId = 0 ; 					// 0-3
	public short opcode = 0;					// 4-5 
	public byte subType = 0; 					// 6 
	public byte channel = 0; 					// 7 

	public int major = 0 ; 						// 8-11
	public int minor = 0 ; 						// 12-15
	public int build = 0 ; 						// 16-19
	public int ipAddress = 0 ; 					// 20-23
	public int port = 0 ; 						// 24-27
	public byte state=0;						// 28 

	public byte[] macAddress = new byte[7]; 	// 29-35
	public byte[] reserved = new byte[8] ; 		// 36-43

	public DeviceInfoPacket(){
		clearBuffers(); 
	};

	/**
	 * Reads 44 bytes starting at dataOffset. Null data leaves the defaults.
	 */
	public DeviceInfoPacket(byte[] data , final int dataOffset) {

		int length = data != null ? data.length : 0 ; 
		clearBuffers(); 
		if(data != null){

			int offset = dataOffset ; 
			deviceId =ByteUtils.readInt(data, offset);
			offset+=4; // 4

			opcode = ByteUtils.readShort(data, offset);
			offset+=2; // 6

			subType=data[offset]; 
			offset+=1; // 7

			channel=data[offset];
			offset+=1; // 8

			// fields 8-35 are only present for opcode 7, sub type 0x17 / 0x18
			if ((opcode == 7) && ((subType == 0x17) || (subType==0x18))) {
				major = ByteUtils.readInt(data , offset);
				offset+=4; // 12
		
				minor = ByteUtils.readInt(data , offset);
				offset+=4; // 16
		
				build = ByteUtils.readInt(data , offset);
				offset+=4; // 20
		
				ipAddress = ByteUtils.readInt(data , offset);
				offset+=4; // 24
		
				port = ByteUtils.readInt(data , offset);
				offset+=4; // 28
		
				state=data[offset];
				offset+=1; // 29
		
				System.arraycopy(data , offset, macAddress, 0, macAddress.length);
				offset+=macAddress.length; // 36

			}else {
				// Skips the same 28 bytes the branch above reads (five 4-byte ints, one state byte
				// and 7 MAC bytes), which leaves offset at dataOffset+36.
				offset+=28; 
			}
			
			System.arraycopy(data , offset, reserved, 0, reserved.length);
			offset+=reserved.length; // 44

		}

	};

	/**
	 * Only the arrays are cleared; the int and byte fields keep their declared 0 defaults.
	 */
	private void clearBuffers(){
		Arrays.fill(macAddress, (byte)0);
		Arrays.fill(reserved, (byte)0);
	}

}
