/*
 * Opens the settings screen for the current device and expects a result back, but only when a
 * device index is set.
 */
package net.zalvelix.smarthome;

import android.content.Intent;
import android.view.View;

class SettingsClickListener2 implements View.OnClickListener {
    final ActivityLiveView liveView;

    SettingsClickListener2(ActivityLiveView view) {
        this.liveView = view;
    }

    @Override
    public void onClick(View v) {
        if (this.liveView.curIndex >= 0) {
            this.liveView.releaseOnStop = true;
            Intent itSet = new Intent(this.liveView, ActivitySetting.class);
            itSet.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            itSet.putExtra("P2PDev_index", this.liveView.curIndex);
            // The result comes back to the live view with request code 1.
            this.liveView.startActivityForResult(itSet, 1);
        }
    }
}
