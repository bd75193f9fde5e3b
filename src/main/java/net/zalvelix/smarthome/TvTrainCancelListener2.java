/*
 * Cancel action of the TV training dialog; the empty handler means tapping only closes the dialog.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class TvTrainCancelListener2 implements DialogInterface.OnClickListener {
    final TvLongClickListener host;

    TvTrainCancelListener2(TvLongClickListener host) {
        this.host = host;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
