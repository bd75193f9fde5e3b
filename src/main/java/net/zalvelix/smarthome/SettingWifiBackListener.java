/*
 * Finishes the Wi-Fi settings activity when the attached view is clicked, closing that screen.
 */
package net.zalvelix.smarthome;

import android.view.View;

class SettingWifiBackListener implements View.OnClickListener {

    SettingWifiBackListener(ActivitySettingWifi activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        this.activity.finish();
    }

    final ActivitySettingWifi activity;

}
