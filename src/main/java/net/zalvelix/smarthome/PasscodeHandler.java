/*
 * Carries out the passcode steps once PasscodeTextWatcher posts a completed 4-character entry with
 * the current mode as msg.what. The unlock check and the old-PIN check compare the hidden input
 * with the stored PIN. New-PIN setup keeps the first entry in pinBuffer, moves mode from 3 to 4
 * and saves only when the second entry matches. Mode changes made here decide which case the next
 * entry reaches.
 */
package net.zalvelix.smarthome;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;

class PasscodeHandler extends Handler {

    final ActivityPasscodeLock lock;

    PasscodeHandler(ActivityPasscodeLock lock) {
        this.lock = lock;
    }

    // pinCode holds a one-character flag followed by the PIN itself
    private static boolean matchesPin(String value) {
        String stored = ActivityMain.pinCode;
        // A null or empty stored value never matches, so with no PIN saved both checks fail.
        return stored != null && stored.length() != 0
                && stored.substring(1).equals(value);
    }

    // msg.what: 1 = unlock, 2 = verify old PIN, 3 = first new PIN entry, 4 = confirm new PIN, 999 = reset
    public void handleMessage(Message msg) {
        switch (msg.what) {

            case 1:
                String value = lock.hiddenInput.getText().toString();
                if (!matchesPin(value)) {
                    lock.clearInputs();
                    ToastHelper.show(lock, lock.getText(R.string.fet_pin_lock_wrong_pin).toString());

                } else {
                    // The lock screen closes before ActivityMain starts, and the fade pair is
                    // applied after finish() to this switch.
                    lock.closeScreen();
                    Intent main = new Intent(lock, ActivityMain.class);
                    lock.startActivity(main);
                    lock.finish();
                    lock.overridePendingTransition(R.anim.fadein, R.anim.fadeout);
                }

                break;
            case 2:
                String value2 = lock.hiddenInput.getText().toString();
                if (!matchesPin(value2)) {
                    lock.clearInputs();
                    ToastHelper.showAlert(lock, lock.getText(R.string.tips),
                            lock.getText(R.string.fet_pin_lock_wrong_pin),
                            lock.getText(R.string.btn_ok));

                } else {
                    lock.tipsText.setText(lock
                            .getText(R.string.fet_pin_lock_enter1));
                    lock.clearInputs();
                    // Old PIN accepted: mode 3 makes the next 4-character entry the first new PIN.
                    lock.mode = 3;
                }

                break;
            case 3:
                // With the passcode switched off, the entry is ignored and mode stays 3.
                if (lock.passcodeEnabled) {
                    lock.tipsText.setText(lock
                            .getText(R.string.fet_pin_lock_enter2));
                    lock.tipsText.setTextColor(Color.RED);

                    // The first entry is kept for the comparison in case 4, and the red prompt
                    // asks for the repeat.
                    lock.pinBuffer = lock.hiddenInput.getText().toString();
                    System.out.println(" m_strPinCodeFirst entered");
                    lock.clearInputs();
                    lock.mode = 4;
                }

                break;
            case 4:
                String value3 = lock.hiddenInput.getText().toString();

                // An exact string match is required; for example, 1234 followed by 1243 takes the
                // else branch.
                if (value3.equals(lock.pinBuffer)) {
                    // Passes the checkbox state and the confirmed PIN to savePinCode; mode stays 4
                    // here.
                    ActivityPasscodeLock.savePinCode(lock,
                            lock.pinCheckBox.isChecked(), lock.pinBuffer);
                    AlertDialog dialog = lock.createDialog(
                            lock.getString(R.string.tips),
                            lock.getString(R.string.app_lockpassword_set_success));
                    dialog.show();
                    System.out.println("Twice PIN code is OK");
                } else {
                    lock.clearInputs();
                    lock.tipsText.setText(lock
                            .getText(R.string.fet_pin_lock_enter1));
                    lock.tipsText.setTextColor(Color.BLACK);
                    // A mismatch restarts setup at the first entry, and pinBuffer is overwritten
                    // by the next case 3.
                    lock.mode = 3;

                    AlertDialog dialog = lock.createConfirmDialog(
                            lock.getString(R.string.tips),
                            lock.getString(R.string.fet_pin_lock_dont_match));
                    dialog.show();
                }

                break;
            case 999:
                // Reset, posted by the switch and the text watcher: shows the first new-PIN prompt
                // in black and empties the inputs.
                lock.tipsText.setText(lock
                        .getText(R.string.fet_pin_lock_enter1));
                lock.tipsText.setTextColor(Color.BLACK);
                lock.mode = 3;
                lock.clearInputs();
                break;
            default:
                break;
        }

    }

}
