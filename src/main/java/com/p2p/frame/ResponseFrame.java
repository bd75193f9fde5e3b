/*
 * Decodes a 52-byte response frame, starting at a given offset, into package-private fields. The
 * frame holds a 16-byte nonce, a 12-byte iv, a type byte and 3 skipped pad bytes. Then come code,
 * status, length, sequence, timestamp, flags and checksum, each a little-endian integer assembled
 * by hand from masked bytes. A rejected buffer makes parse call clear, which zeroes the nonce, iv
 * and every scalar field instead of keeping values from an earlier call.
 */
package com.p2p.frame;

import java.util.Arrays;

public class ResponseFrame {

	byte[] nonce= new byte[16] ;							// 0
	byte[] iv= new byte[12] ;                             	// 16
	byte type;			                               		// 28
	byte[] pad= new byte[3] ;                             	// 29
	int code = 0;		                               		// 32 - 35 
	short status = 0;	                               		// 36 
	short length = 0;					               		// 38
	int sequence = 0;					               		// 40
	int timestamp = 0;									// 44

	short flags = 0;				                   		// 48
	short checksum = 0;			                   			// 50

	/**
	 * reset data
	 */
	private void clear(){

		Arrays.fill(nonce, (byte)0 );
		Arrays.fill(iv, (byte)0 );

		type = 0 ; 

		code = 0 ; 
		status = 0 ; 
		length = 0 ; 
		sequence = 0 ; 
		timestamp = 0 ; 
		flags = 0 ; 
		checksum = 0 ; 

	}

	public short getChecksum(){
		return checksum;
	}

	/**
	 * Null data, data shorter than 56 bytes, or fewer than 52 bytes from dataOffset clears the
	 * fields and reads nothing.
	 */
	public void parse(byte[] data , final int dataOffset ){

		if(data == null || data.length < 56 || data.length - dataOffset < 52){
			this.clear();
			return;
		}

		int offset = dataOffset ; 

		System.arraycopy(data, offset, nonce, 0, nonce.length);
		offset+=nonce.length; // 16

		System.arraycopy(data, offset, iv, 0, iv.length);
		offset+=iv.length; // 28

		type=data[offset];
		offset+=1; // 29 

		// The pad bytes are skipped, not copied, and the pad array itself is never written.
		offset+=pad.length; // 32 

		// little-endian fields
		code =((data[offset] & 0xff)|
				((data[offset+1] & 0xff)<<8)|
				((data[offset+2] & 0xff)<<16)|
				((data[offset+3] & 0xff)<<24));
		offset+=4; // 36 

		// Low byte first: bytes 0x34 0x12 give status 0x1234. A high byte of 0x80 or more makes
		// the short negative after the cast.
		status =(short) ((data[offset] & 0xff)|
				((data[offset+1] & 0xff)<<8)) ;
				offset+=2; // 38 

				length =(short) ((data[offset] & 0xff)|
						((data[offset+1] & 0xff)<<8)) ;
						offset+=2; // 40

						// Bytes 01 00 00 80 give 0x80000001, a negative int, because bit 31 comes
						// from the last byte.
						sequence =((data[offset] & 0xff)|
								((data[offset+1] & 0xff)<<8)|
								((data[offset+2] & 0xff)<<16)|
								((data[offset+3] & 0xff)<<24));
						offset+=4; // 44 

						timestamp =((data[offset] & 0xff)|
								((data[offset+1] & 0xff)<<8)|
								((data[offset+2] & 0xff)<<16)|
								((data[offset+3] & 0xff)<<24));
						offset+=4; // 48 

						flags = (short) ((data[offset] & 0xff)|
								((data[offset+1] & 0xff)<<8)) ;
								offset+=2; // 50 

								checksum =(short) ((data[offset] & 0xff)|
										((data[offset+1] & 0xff)<<8)) ;
										offset+=2; // 52 
	};

	public short getFlags(){
		return flags;
	}

	public byte getType(){
		return type;
	}


	public int getCode(){
		return code;
	}

	/**
	 * Widens the signed short, so a raw status of 0xFFFF returns -1, not 65535.
	 */
	public int getStatus(){
		return status;
	}

}
