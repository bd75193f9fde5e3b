/*
 * Switching the passcode on shows the prompt and digit boxes, forces the soft keyboard, focuses
 * the first box and posts reset message 999. Switching it off hides the prompt, the boxes and the
 * keyboard. In both cases it copies the state to pinCheckBox and re-saves any stored PIN with that
 * state.
 */
package net.zalvelix.smarthome;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;

class PasscodeSwitchListener implements CompoundButton.OnCheckedChangeListener {

    final ActivityPasscodeLock lock;

    PasscodeSwitchListener(ActivityPasscodeLock lock) {
        this.lock = lock;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        lock.passcodeEnabled = isChecked;
        Log.d("Lyon", "switch=" + isChecked);
        if (isChecked) {
            // The 10 ms delay lets the handler's reset to mode 3 run after this callback returns.
            lock.handler.sendEmptyMessageDelayed(999, 10);
            lock.tipsText.setVisibility(View.VISIBLE);
            lock.inputLayout.setVisibility(View.VISIBLE);
            InputMethodManager imm = (InputMethodManager) lock
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            lock.pinInputs[0].setFocusable(true);
            lock.pinInputs[0].requestFocus();
            Log.d("Lyon", "key board=" + imm.isActive());

        } else {
            lock.tipsText.setVisibility(View.GONE);
            lock.inputLayout.setVisibility(View.GONE);
            ((InputMethodManager) lock
                    .getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(buttonView.getWindowToken(), 0);
        }
        // pinCheckBox follows the switch, so a later save in handler case 4 uses the same state.
        lock.pinCheckBox.setChecked(isChecked);
        if (ActivityMain.pinCode.length() != 0) {
            String oldPin = ActivityMain.pinCode.substring(1);
            ActivityPasscodeLock.savePinCode(lock, isChecked, oldPin);
        }
    }
}
