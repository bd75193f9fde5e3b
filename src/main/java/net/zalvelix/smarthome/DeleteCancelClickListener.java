/*
 * Listener for the delete dialog's 'no' button; it does nothing, and the AlertDialog closes itself
 * after any button press.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class DeleteCancelClickListener implements DialogInterface.OnClickListener {
    final SettingSaveClickListener owner;

    DeleteCancelClickListener(SettingSaveClickListener ssc) {
        owner = ssc;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
