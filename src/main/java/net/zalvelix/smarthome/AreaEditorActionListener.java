/*
 * When the room name field reports action 6, the field loses focus and the soft keyboard is hidden
 * from the field's window.
 */
package net.zalvelix.smarthome;

import android.os.IBinder;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

class AreaEditorActionListener implements TextView.OnEditorActionListener {
    final IPCSettingAreaEdit owner;

    AreaEditorActionListener(IPCSettingAreaEdit areaEdit) {
        owner = areaEdit;
    }

    public boolean onEditorAction(TextView view, int actionId,
                                  KeyEvent event) {
        // 6: the "done" action of the keyboard
        if (actionId == 6) {
            owner.areaNameInput.clearFocus();
            // The token of the view that fired the action identifies which window's keyboard to
            // hide.
            IBinder windowToken = view.getWindowToken();
            ((InputMethodManager) this.owner.getSystemService("input_method"))
                    .hideSoftInputFromWindow(windowToken, 2);
        }
        // Returning false leaves the action unconsumed, so the TextView's default handling still
        // runs.
        return false;
    }
}
