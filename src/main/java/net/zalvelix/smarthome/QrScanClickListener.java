/*
 * Starts the zBar scanning activity for a result with request code 0, so the scan comes back to
 * the setting activity's onActivityResult.
 */
package net.zalvelix.smarthome;

import android.content.Intent;
import android.view.View;

import zbar.android.zBarActivity;

class QrScanClickListener implements View.OnClickListener {
    final ActivitySetting activity;

    QrScanClickListener(ActivitySetting activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent it = new Intent(this.activity, zBarActivity.class);
        this.activity.startActivityForResult(it, 0);
    }
}
