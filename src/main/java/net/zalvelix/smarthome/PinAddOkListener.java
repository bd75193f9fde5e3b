/*
 * Dialog button callback that holds the UserPinHandler and adds no action beyond the dialog's own
 * dismissal.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class PinAddOkListener implements DialogInterface.OnClickListener {
    final UserPinHandler handler;

    PinAddOkListener(UserPinHandler userPinHandler) {
        this.handler = userPinHandler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
