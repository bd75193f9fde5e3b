/*
 * Any touch focuses the hidden PIN input and asks the input method manager to show the keyboard
 * for it. Returning false leaves the touch to the view's normal handling.
 */
package net.zalvelix.smarthome;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class PasscodeTouchListener implements View.OnTouchListener {

    final ActivityPasscodeLock lock;

    PasscodeTouchListener(ActivityPasscodeLock lock) {
        this.lock = lock;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        lock.hiddenInput.requestFocus();
        ((InputMethodManager) lock.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(lock.hiddenInput.findFocus(), 2);
        return false;
    }
}
