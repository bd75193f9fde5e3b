/*
 * When a text view reports the done action, clears focus from the IPCSettingEditTrainTV screen's
 * remoteText field and hides the soft keyboard.
 */
package net.zalvelix.smarthome;

import android.content.Context;
import android.os.IBinder;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

class TvEditorActionListener implements TextView.OnEditorActionListener {
    final IPCSettingEditTrainTV tv;

    TvEditorActionListener(IPCSettingEditTrainTV tv) {
        this.tv = tv;
    }

    public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
    {
        // Any other action id leaves focus and keyboard as they are.
        if(actionId == EditorInfo.IME_ACTION_DONE) {
            tv.remoteText.clearFocus();
            // The token comes from the name field itself, so no view needs focus. Flag 2 is
            // HIDE_NOT_ALWAYS.
            IBinder ibinder = v.getWindowToken();
            ((InputMethodManager)tv.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(ibinder, 2);
        }
        // Returning false leaves the action unconsumed, so the platform's default handling for it
        // still runs.
        return false;
    }

}
