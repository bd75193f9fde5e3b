/*
 * Closes the defense scene editor when OK is pressed on the store-success dialog.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class DefenseSceneFinishListener implements DialogInterface.OnClickListener {
    final DefenseSceneHandler owner;

    DefenseSceneFinishListener( final DefenseSceneHandler owner) { this.owner = owner; }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.owner.finish();
    }
}
