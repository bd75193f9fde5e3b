/*
 * Dialog button callback for the PIN-delete confirmation; it holds the UserPinHandler and does
 * nothing beyond dismissing.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class PinDeleteOkListener implements DialogInterface.OnClickListener {
    final UserPinHandler handler;

    PinDeleteOkListener(UserPinHandler userPinHandler) {
        this.handler = userPinHandler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
