/*
 * Hides the soft keyboard and drops focus from the alarm name field when the editor reports action
 * id 6, using the token of the window holding the field.
 */
package net.zalvelix.smarthome;

import android.content.Context;
import android.os.IBinder;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

class AlarmEditEditorListener implements TextView.OnEditorActionListener {
    final IPCSettingAlarmEdit activity;

    AlarmEditEditorListener(IPCSettingAlarmEdit activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        if (actionId == 6) {
            activity.alarmNameEdit.clearFocus();

            IBinder iBinder = view.getWindowToken();
            InputMethodManager inputMethodManager = (InputMethodManager) 
                activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(iBinder, 2);
        }

        // False means the event is not consumed, so default editor handling still runs after the
        // keyboard is hidden.
        return false;
    }
}
