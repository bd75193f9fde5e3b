/*
 * Closes the edit screen when either the back or the close button is tapped, handing result code 0
 * and an empty Intent to the caller, so no device data comes back.
 */
package net.zalvelix.smarthome;

import android.content.Intent;
import android.view.View;

class AircRFEditBackClickListener implements View.OnClickListener {
    final IPCSettingAircRFEdit activity;

    AircRFEditBackClickListener(IPCSettingAircRFEdit activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.yc_btn_back:
            Intent intent = new Intent();
            activity.setResult(0, intent);
            activity.finish();
            break;
        // The close button takes the same path as back.
        case R.id.yc_btn_close:
            Intent intent2 = new Intent();
            activity.setResult(0, intent2);
            activity.finish();
        }
    }
}
