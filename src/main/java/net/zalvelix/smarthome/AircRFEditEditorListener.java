/*
 * Hides the soft keyboard and drops focus from the name field when the editor reports action id 6;
 * returning false leaves the event unconsumed, so the framework's default handling runs for every
 * action.
 */
package net.zalvelix.smarthome;

import android.content.Context;
import android.os.IBinder;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

class AircRFEditEditorListener implements TextView.OnEditorActionListener {
    final IPCSettingAircRFEdit activity;

    AircRFEditEditorListener(IPCSettingAircRFEdit activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        if (actionId == 6) {
            // Focus leaves the name field first, then the keyboard is hidden using the token of
            // the window the field belongs to.
            activity.nameInput.clearFocus();
            IBinder iBinder = view.getWindowToken();
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(iBinder, 2);
        }
        return false;
    }
}
