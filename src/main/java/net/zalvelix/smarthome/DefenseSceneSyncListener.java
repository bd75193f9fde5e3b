/*
 * Sorts the defense scene list in descending order when its view is clicked, through the owner's
 * sortDescending.
 */
package net.zalvelix.smarthome;

import android.view.View;

class DefenseSceneSyncListener implements View.OnClickListener {
    final IPCSettingDefenseSceneEdit owner;

    DefenseSceneSyncListener( final IPCSettingDefenseSceneEdit owner) { this.owner = owner; }

    @Override
    public void onClick(View v) {
        owner.sortDescending();
    }
}
