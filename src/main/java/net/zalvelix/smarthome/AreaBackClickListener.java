/*
 * Handles the back button of IPCSettingArea. It unregisters the owner's callback first, then
 * finishes the activity; any other view id is ignored.
 */
package net.zalvelix.smarthome;

import android.view.View;

class AreaBackClickListener implements View.OnClickListener {
    final IPCSettingArea owner;

    AreaBackClickListener(IPCSettingArea settingArea) {
        owner = settingArea;
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                owner.unregisterCallback();
                owner.finish();
                break;
        }
    }
}
