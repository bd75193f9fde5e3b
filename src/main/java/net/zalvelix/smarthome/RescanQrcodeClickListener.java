/*
 * Starts a fresh scan. It dismisses the activity's dialog, clears scanResult, and opens
 * zBarActivity through startActivityForResult with request code 0, so the result returns to that
 * activity.
 */
package net.zalvelix.smarthome;

import android.content.Intent;
import android.view.View;

import zbar.android.zBarActivity;

/** 重新扫描二维码 */
class RescanQrcodeClickListener implements View.OnClickListener  {

    private final CreateAnyQrcode activity;

    RescanQrcodeClickListener(CreateAnyQrcode ui) {
        this.activity = ui;
    }

    @Override
    public void onClick(View v) {
    	activity.dialog.dismiss();
    	activity.scanResult = "";
		Intent intent = new Intent(activity, zBarActivity.class);
		activity.startActivityForResult(intent, 0); 
 
    }
}
