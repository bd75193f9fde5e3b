/*
 * Cancel action of the TV preset dialog; its handler is empty, so tapping only closes the dialog.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class TvCancelListener implements DialogInterface.OnClickListener {
    final TvLongClickListener host;

    TvCancelListener(TvLongClickListener host) {
        this.host = host;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
