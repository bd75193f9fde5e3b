/*
 * Reads three 4-byte ints (base index, x offset, y offset) from bytes 0-11 through
 * ByteUtils.bytesToInt. All three start at -1, so a buffer under 12 bytes yields -1 for each field
 * rather than 0.
 */
package com.p2p.frame;

import net.zalvelix.smarthome.ByteUtils;

public class PositionHeader {

	/**
	 * 12字节
	 * 0-3 base index
	 * 4-7 offset x
	 * 8 - 11 offset y
	 */

	private int baseIndex = -1;									// 0 -3

	private int offsetX = -1;									// 4-7

	private int offsetY = -1;										// 8 - 11

	public PositionHeader(byte[] data ){

		if(data.length >= 12){
			int offset = 0 ; 

			// This array is reused for all three fields; each arraycopy fully overwrites it before
			// bytesToInt reads it.
			byte[] tmp = new byte[4];

			// 0-3
			System.arraycopy(data, offset, tmp, 0, tmp.length);
			offset+=tmp.length;

			baseIndex = ByteUtils.bytesToInt(tmp) ;

			// 4 - 7
			System.arraycopy(data, offset, tmp, 0, tmp.length);
			offset+=tmp.length;

			offsetX = ByteUtils.bytesToInt(tmp) ;
			// 8 - 11
			System.arraycopy(data, offset, tmp, 0, tmp.length);
			offset+=tmp.length;

			offsetY = ByteUtils.bytesToInt(tmp) ;
		}
	};

	public int getOffsetX(){
		return offsetX;
	};

	public int getOffsetY(){
		return offsetY;
	};

}
