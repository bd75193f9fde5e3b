/*
 * When the remote-name field reports the keyboard's Done action, the field loses focus and the
 * soft keyboard is hidden on the AC training screen.
 */
package net.zalvelix.smarthome;

import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

class TrainEditorActionListener implements TextView.OnEditorActionListener {
    final IPCSettingEditTrainAC editActivity;

    TrainEditorActionListener(IPCSettingEditTrainAC activity) {
        this.editActivity = activity;
    }

    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // 6 is the IME Done action; flag 2 is HIDE_NOT_ALWAYS.
        if (actionId == 6) {
            this.editActivity.remoteText.clearFocus();
            ((InputMethodManager) this.editActivity.getSystemService("input_method"))
                    .hideSoftInputFromWindow(v.getWindowToken(), 2);
        }
        // Returning false leaves the event unconsumed.
        return false;
    }
}
