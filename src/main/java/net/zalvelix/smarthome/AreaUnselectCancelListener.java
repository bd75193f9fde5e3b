/*
 * Does nothing when the cancel button of the remove-from-room dialog is pressed, so the dialog
 * closes and the member stays where it is.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class AreaUnselectCancelListener implements DialogInterface.OnClickListener {
    final AreaCheckClickListener owner;

    AreaUnselectCancelListener( final AreaCheckClickListener owner) { this.owner = owner; }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
