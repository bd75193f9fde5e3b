package net.zalvelix.smarthome;

import android.content.Context;
import android.os.IBinder;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

/** Hides the keyboard when editing is done */
class EditorActionListener implements TextView.OnEditorActionListener {
	final IPCSettingSwitchEdit owner;
	
	EditorActionListener( IPCSettingSwitchEdit owner ) {
		this.owner = owner;
	}

	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if( actionId==EditorInfo.IME_ACTION_DONE ) {
			owner.textInput.clearFocus();
			// The window token comes from the edited view itself, so no view needs to
			// hold focus after clearFocus.
			IBinder binder = v.getWindowToken();
		    InputMethodManager imm = (InputMethodManager)owner.getSystemService(Context.INPUT_METHOD_SERVICE);
		    imm.hideSoftInputFromWindow(binder, InputMethodManager.HIDE_NOT_ALWAYS);
		}
		// Returning false lets the default handling of the action still run.
		return false;
	}
}
