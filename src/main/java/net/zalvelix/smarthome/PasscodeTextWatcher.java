/*
 * Turns edits of the hidden input into PIN progress. Each new character puts a placeholder in the
 * next digit box and advances pinIndex, and the fourth character posts the current mode to the
 * handler.
 */
package net.zalvelix.smarthome;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;

public class PasscodeTextWatcher implements TextWatcher {

	final ActivityPasscodeLock lock;

	public PasscodeTextWatcher(ActivityPasscodeLock lock) {
		this.lock = lock;
		lock.hiddenInput.requestFocus();
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (s.length() == 0) {
			lock.verified = false;
			return;
		}
		String value = null;
		// A backspace set verified, so this edit is consumed without counting a digit.
		if (lock.verified) {
			lock.verified = false;
		} else {
			value = s.toString();

			int valueLength = value.length();
			if (valueLength <= 4) {
				lock.pinInputs[lock.pinIndex].setText("0");
				lock.pinIndex += 1;
			}
			// Posts only when the length is exactly 4; longer input fills no box and posts
			// nothing.
			if (valueLength == 4) {
				lock.handler.sendEmptyMessageDelayed(lock.mode, 200);
			}
		}

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		Log.d("Lyon", "isEnableLock=" + lock.passcodeEnabled);
		if (!lock.passcodeEnabled)
			try {
				lock.handler.sendEmptyMessageDelayed(999, 10);

			} catch (Exception e) {
			}

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}
}
