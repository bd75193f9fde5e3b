/*
 * A click on the attached view closes the passcode screen through the lock's closeScreen,
 * whichever view it is.
 */
package net.zalvelix.smarthome;

import android.view.View;

class PasscodeClickListener implements View.OnClickListener {

    final ActivityPasscodeLock lock;

    PasscodeClickListener(ActivityPasscodeLock lock) {
        this.lock = lock;
    }

    @Override
    public void onClick(View v) {
        lock.closeScreen();

    }
}
