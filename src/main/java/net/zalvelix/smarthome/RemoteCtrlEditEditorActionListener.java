/*
 * When the keyboard's Done action (IME_ACTION_DONE, 6) fires, it clears focus from the name field
 * and hides the soft keyboard with HIDE_NOT_ALWAYS (2). Returning false lets the text view's
 * default handling of the action still run.
 */
package net.zalvelix.smarthome;

import android.os.IBinder;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

/**
 * Hides the keyboard when editing of the remote name is done
 *
 */
class RemoteCtrlEditEditorActionListener implements TextView.OnEditorActionListener
{
	final IPCSettingRemoteCtrlEdit activity;
	
	RemoteCtrlEditEditorActionListener(IPCSettingRemoteCtrlEdit editActivity)
	{
		activity = editActivity;
	}
	
	@Override
	public boolean onEditorAction(TextView textView, int actionId,
			KeyEvent event) {
        if (actionId == 6) {
            activity.remoteText.clearFocus();
            IBinder windowToken = textView.getWindowToken();
            ((InputMethodManager) activity
            		.getSystemService("input_method"))
            		.hideSoftInputFromWindow(windowToken, 2);
        }
        return false;
	}
	
}
