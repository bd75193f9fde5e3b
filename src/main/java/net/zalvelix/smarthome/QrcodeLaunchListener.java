/*
 * Starts CreateAnyQrcode for a result with request code 17, so the reply reaches the host
 * activity's onActivityResult under that code.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;
import android.content.Intent;

class QrcodeLaunchListener implements DialogInterface.OnClickListener {
    final ActivityLiveView_v3 host;

    QrcodeLaunchListener(ActivityLiveView_v3 host) {
        this.host = host;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(this.host, CreateAnyQrcode.class);
        this.host.startActivityForResult(intent, 17);
    }
}
