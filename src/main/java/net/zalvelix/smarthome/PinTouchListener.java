/*
 * Touch listener that focuses the hidden passcode input and asks the input method to show the
 * keyboard for it.
 */
package net.zalvelix.smarthome;

import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class PinTouchListener implements View.OnTouchListener
{
    final ActivityMain activity;

    PinTouchListener(ActivityMain main)
    {

        this.activity=main;
    }

    public final boolean onTouch(View view, MotionEvent event) {
        activity.passcodeInput.requestFocus();
        InputMethodManager imm = (InputMethodManager)activity.getSystemService("input_method");
        // Flag 2 is InputMethodManager.SHOW_FORCED; returning false lets the touch continue to the
        // view.
        imm.showSoftInput(activity.passcodeInput.findFocus(), 2);
        return false;
    }
}
