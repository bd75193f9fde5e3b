/*
 * Does nothing when the cancel button of the unassign dialog is pressed, so the dialog closes and
 * the area keeps its room.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class AreaListUnselectCancelListener implements DialogInterface.OnClickListener {
    final AreaListCheckListener owner;

    AreaListUnselectCancelListener( final AreaListCheckListener owner) { this.owner = owner; }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
