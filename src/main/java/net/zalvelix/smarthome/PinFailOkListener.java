/*
 * Dialog button callback for PIN failure dialogs; it holds the UserPinHandler and adds no action
 * beyond dismissal.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class PinFailOkListener implements DialogInterface.OnClickListener {
    final UserPinHandler handler;

    PinFailOkListener(UserPinHandler userPinHandler) {
        this.handler = userPinHandler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
