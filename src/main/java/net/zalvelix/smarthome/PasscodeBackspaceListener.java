/*
 * On a delete key-down, steps the shared pinIndex back and blanks that digit box. It sets verified
 * so PasscodeTextWatcher skips the resulting edit; at index 0 it clamps and clears verified
 * instead. Returning false lets the key still reach the view.
 */
package net.zalvelix.smarthome;

import android.view.KeyEvent;
import android.view.View;

class PasscodeBackspaceListener implements View.OnKeyListener {

    final ActivityPasscodeLock lock;

    PasscodeBackspaceListener(ActivityPasscodeLock lock) {
        this.lock = lock;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
            lock.pinIndex--;
            if (lock.pinIndex < 0) {
                lock.verified = false;
                lock.pinIndex = 0;
            } else {
                lock.pinInputs[lock.pinIndex].setText("");
                lock.verified = true;
            }
        }
        return false;
    }

}
