/*
 * Collects a login name, password and token into fixed-size zero-filled buffers and packs them
 * with two single-byte fields into a 140-byte frame.
 */
package com.p2p.frame;

import java.util.Arrays;

public class LoginInfo {
	public byte[] name = new byte[32];
	public byte[] password = new byte[64];
	public byte[] token = new byte[32];
	public byte type = 0;
	public byte flag = 0;

	public LoginInfo() {
		clear();
	}

	private void clear() {
		Arrays.fill(this.name, (byte) 0);
		Arrays.fill(this.password, (byte) 0);
		Arrays.fill(this.token, (byte) 0);
	}

	/**
	 * Copies at most 32 default-charset bytes without clearing first, so bytes past a shorter new
	 * name keep what an earlier call wrote; null changes nothing. setPassword and setToken follow
	 * the same rule for 64 and 32 bytes.
	 */
	public void setName(String name) {
		if (name != null) {
			byte bname[] = name.getBytes();
			int tp = bname.length;
			int len = this.name.length;
			if (tp > len) {
				tp = len;
			}
			System.arraycopy(bname, 0, this.name, 0, tp);
		}
	}

	/**
	 * The fields fill 130 bytes (32 + 64 + 32 + 1 + 1); the last 10 of the 140 stay zero.
	 */
	public byte[] toBytes() {
		int ix = 0;
		byte tmp[] = new byte[140];
		Arrays.fill(tmp, (byte) 0);
		System.arraycopy(this.name, 0, tmp, ix, this.name.length);
		ix += this.name.length;
		System.arraycopy(this.password, 0, tmp, ix, this.password.length);
		ix += this.password.length;
		System.arraycopy(this.token, 0, tmp, ix, this.token.length);
		ix += this.token.length;
		tmp[ix] = this.type;
		ix++;
		tmp[ix] = this.flag;
		ix++;

		return tmp;
	}

	public void setPassword(String password) {
		if (password != null) {
			byte bpassword[] = password.getBytes();
			int tp = bpassword.length;
			int len = this.password.length;
			if (tp > len) {
				tp = len;
			}
			System.arraycopy(bpassword, 0, this.password, 0, tp);
		}
	}

	public void setToken(String token) {
		if (token != null) {
			byte btoken[] = token.getBytes();
			int tp = btoken.length;
			int len = this.token.length;
			if (tp > len) {
				tp = len;
			}
			System.arraycopy(btoken, 0, this.token, 0, tp);
		}
	}
}
