package net.zalvelix.smarthome;

import android.os.IBinder;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

class CreateSwQrcodeEditorActionListener implements android.widget.TextView.OnEditorActionListener {
	final CreateSwQrcode qrcode;

	CreateSwQrcodeEditorActionListener(CreateSwQrcode createswqrcode) {
		super();
		qrcode = createswqrcode;
	}

	/**
	 * 6 is EditorInfo.IME_ACTION_DONE and 2 is InputMethodManager.HIDE_NOT_ALWAYS.
	 */
	public boolean onEditorAction(TextView tv, int actionId, KeyEvent event) {
		int flag = 2;
		int i = actionId;
		if (i == 6) {
			qrcode.deviceName.clearFocus();
			// The window token is read from the edited view. Returning false lets the default editor
			// action still run.
			IBinder ibinder = tv.getWindowToken();
			Object obj = qrcode.getSystemService("input_method");
			InputMethodManager inputmethodmanager = (InputMethodManager) obj;
			inputmethodmanager.hideSoftInputFromWindow(ibinder, flag);
		}

		return false;
	}
}
