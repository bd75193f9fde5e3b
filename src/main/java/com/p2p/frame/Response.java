package com.p2p.frame;

/**
 * Carries a result code, a message and an arbitrary data object.
 */
public class Response {
	
	public static int STATE_IDLE = 0;
	
	public static int STATE_BUSY = 1;
	
	public int code;
	
	public String message;
	
	public Object data;
}
