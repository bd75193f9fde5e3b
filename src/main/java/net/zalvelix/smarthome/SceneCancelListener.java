/*
 * Does nothing when its dialog button is pressed, so the dialog just closes.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class SceneCancelListener implements DialogInterface.OnClickListener {
    final AreaEditClickListener owner;

    SceneCancelListener( final AreaEditClickListener owner) { this.owner = owner; }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
