/*
 * Dialog button callback for the PIN-set success dialog; it holds the UserPinHandler and only
 * dismisses.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class PinSetOkListener implements DialogInterface.OnClickListener {
    final UserPinHandler handler;

    PinSetOkListener(UserPinHandler userPinHandler) {
        this.handler = userPinHandler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
