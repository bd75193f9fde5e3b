/*
 * Sorts the defense scene list in ascending order when its view is clicked, through the owner's
 * sortAscending.
 */
package net.zalvelix.smarthome;

import android.view.View;

class DefenseSceneInitListener implements View.OnClickListener {
    final IPCSettingDefenseSceneEdit owner;

    DefenseSceneInitListener( final IPCSettingDefenseSceneEdit owner) { this.owner = owner; }

    @Override
    public void onClick(View v) {
        owner.sortAscending();
    }
}
