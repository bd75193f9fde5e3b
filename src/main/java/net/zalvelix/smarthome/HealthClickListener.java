/*
 * Click handler for the health settings screen; only the back button is handled, unregistering the
 * callback before finishing the screen.
 */
package net.zalvelix.smarthome;

import android.view.View;

class HealthClickListener implements View.OnClickListener {
    final IPCSettingHealth healthView;

    HealthClickListener(IPCSettingHealth h) {
        healthView = h;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                healthView.unregisterCallback();
                healthView.finish();
                break;
        }

    }
}
