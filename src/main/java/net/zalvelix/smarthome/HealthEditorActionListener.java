/*
 * Closes the soft keyboard when the name field's input method reports Done, first clearing the
 * field's focus.
 */
package net.zalvelix.smarthome;

import android.content.Context;
import android.os.IBinder;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

class HealthEditorActionListener implements TextView.OnEditorActionListener {
    final IPCSettingHealthEdit healthEditView;

    HealthEditorActionListener(IPCSettingHealthEdit ihb) {
        healthEditView = ihb;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            healthEditView.nameEdit.clearFocus();
            // The edited view's token works here, since all views share the activity's window.
            IBinder binder = textView.getWindowToken();
            ((InputMethodManager)healthEditView.getSystemService(Context.INPUT_METHOD_SERVICE)).
                    hideSoftInputFromWindow(binder, InputMethodManager.HIDE_NOT_ALWAYS);
        }

        // Returning false leaves the action unconsumed, so the TextView's own default handling for
        // it still runs; other action ids pass through untouched.
        return false;
    }
}
