/*
 * When the checkbox changes, re-saves the existing PIN (the stored value minus its flag character)
 * with the new checked state. Nothing is saved while no PIN is stored.
 */
package net.zalvelix.smarthome;

import android.widget.CompoundButton;

class PasscodeSaveSwitchListener implements CompoundButton.OnCheckedChangeListener {

    final ActivityPasscodeLock lock;

    PasscodeSaveSwitchListener(ActivityPasscodeLock lock) {
        this.lock = lock;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (ActivityMain.pinCode.length() != 0) {
            String oldPin = ActivityMain.pinCode.substring(1);
            ActivityPasscodeLock.savePinCode(lock, isChecked, oldPin);
        }

    }

}
