/*
 * Maps a 29-byte user entry: id at bytes 0-3, a 24-byte name at 4-27 and a level byte at 28, read
 * from a given offset or set through setters. The name is zeroed before each parse or setName
 * call, so a shorter new name keeps no tail bytes of an older one.
 */
package com.p2p.frame;

import java.util.Arrays;

import net.zalvelix.smarthome.ByteUtils;

public class UserRecord {

	private int userId = 0;								// 0-3
	private byte[] name = new byte[24] ;				// 4-27
	private byte level = 0;								// 28

	public UserRecord(){ 
		clearName();
	}; 

	public UserRecord(byte[] data , final int dataOffset) {

		clearName();
		if(data != null){
			int offset = dataOffset ; 
			userId =ByteUtils.readInt(data, offset);
			offset+=4; // 0-3

			System.arraycopy(data , offset, name, 0, name.length);
			offset+=name.length; // 4-27

			level=data[offset];
			offset+=1; // 28

		}

	};
	private void clearName(){
		Arrays.fill(name, (byte)0);
	};

	public int getLevel(){
		return level & 0xff;
	};

	public void setUserId(int param){
		userId=param;
	};

	public void setName(String param) {
		clearName(); 
		if(param != null ){
			byte[] value= param.getBytes();
			int len=value.length;
			if(len>name.length)
			{
				len=name.length;
			}
			System.arraycopy(value,0, name,0, len);
		}
	};

	public String getName(){
		return ByteUtils.readString(name,0, name.length);
	};

	public void setLevel(int param){
		// Keeps only the low 8 bits: 300 is stored as 44, and 200 is stored as -56 but getLevel
		// reads it back as 200.
		level=(byte)param;
	};

	public int getUserId(){
		return userId;
	};

}
