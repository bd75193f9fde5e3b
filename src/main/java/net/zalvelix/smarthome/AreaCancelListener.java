/*
 * Does nothing when its dialog button is pressed, so the AlertDialog just closes and no area
 * assignment is sent.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class AreaCancelListener implements DialogInterface.OnClickListener {
    final AreaCheckClickListener owner;

    AreaCancelListener( final AreaCheckClickListener owner) { this.owner = owner; }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
