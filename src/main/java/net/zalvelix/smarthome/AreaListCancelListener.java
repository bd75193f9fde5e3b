/*
 * Does nothing when its dialog button is pressed, so the dialog closes without changing or sending
 * the area assignment.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class AreaListCancelListener implements DialogInterface.OnClickListener {
    final AreaListCheckListener owner;

    AreaListCancelListener( final AreaListCheckListener owner) { this.owner = owner; }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
