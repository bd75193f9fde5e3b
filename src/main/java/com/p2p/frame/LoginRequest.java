/*
 * Builds a 36-byte login packet with the account id at bytes 0-3 and a 24-byte password field at
 * bytes 4-27, leaving bytes 28-35 zero. The password buffer is zeroed by the constructor and again
 * on each setPassword call, before toBytes copies it.
 */
package com.p2p.frame;

import java.util.Arrays;

import net.zalvelix.smarthome.ByteUtils;

public class LoginRequest {

	private int accountId = 0;				// 0-3
	private byte[] password = new byte[24];	// 4-27
	private int reservedA = 0;				// 28-31 ;预留
	private int reservedB = 0;              // 32-35 ;预留


	public LoginRequest(){ 
		clearPassword();
		
	}; 

	private void clearPassword(){
		Arrays.fill(password, (byte)0 );
	}

	
	public void setAccountId(int param ) {
		this.accountId =param;
	}
	
	public void setPassword(String param) {
		clearPassword(); 

		if(param != null ){
			// getBytes uses the platform default charset. A 30-byte password is cut to its first
			// 24 bytes, and a shorter one is zero-padded.
			byte[] name= param.getBytes();
			int len=name.length;
			if(len>password.length)
			{
				len=password.length;
			}
			System.arraycopy(name,0, password,0, len);
		}
	};

	public byte[] toBytes(){
		byte[] buf= new byte[36] ; 
		Arrays.fill(buf, (byte)0);
		
		byte[] tmp = null;
		int offset = 0 ;
		
		tmp = ByteUtils.intToBytes(accountId);		                //0-3;
		System.arraycopy(tmp, 0, buf, offset, tmp.length);
		offset+=tmp.length;

		System.arraycopy(password, 0, buf, offset, password.length);     //4-27
		offset+=password.length;

		
		return buf;

	}

}
