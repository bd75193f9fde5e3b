/*
 * Does nothing when its dialog button is pressed, so the dialog closes with no further effect.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class SceneDismissListener implements DialogInterface.OnClickListener {
    final AreaEditClickListener owner;

    SceneDismissListener( final AreaEditClickListener owner) { this.owner = owner; }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
