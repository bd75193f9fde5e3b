/*
 * When the soft keyboard's Done key is pressed, clears the alarm name field's focus and hides the
 * keyboard for the window of the view that fired the action.
 */
package net.zalvelix.smarthome;

import android.content.Context;
import android.os.IBinder;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

class KeyboardHideListener implements TextView.OnEditorActionListener {
    final IPCSettingECOAlarmEdit activity;

    KeyboardHideListener(IPCSettingECOAlarmEdit activityIn) {
        activity = activityIn;
    }

    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            activity.alarmNameInput.clearFocus();
            IBinder token = v.getWindowToken();
            ((InputMethodManager) activity.getSystemService(
                    Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                            token, InputMethodManager.HIDE_NOT_ALWAYS);
        }

        // Returning false leaves the action unconsumed, so the editor's default handling still
        // runs; any action other than Done only reaches this line.
        return false;
    }
}
