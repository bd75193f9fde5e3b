/*
 * Cancel action of the fan preset and training dialogs; its handler is empty, so tapping only
 * closes the dialog.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class FanCancelListener implements DialogInterface.OnClickListener {
    final FanLongClickListener host;

    FanCancelListener(FanLongClickListener host) {
        this.host = host;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
