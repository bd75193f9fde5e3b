/*
 * One button both starts and stops recording, with stopRequested as the toggle. When the flag is
 * set, a click stops the session's recording and clears it. Otherwise the click creates the app
 * folder under storage and starts recording to a time-stamped file. The flag is set only if
 * startRecord returns zero or more, and a media-scanner broadcast is then sent for the folder.
 */
package net.zalvelix.smarthome;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class RecordToggleClickListener implements View.OnClickListener {
    final ActCamControl_v3 control;

    RecordToggleClickListener(ActCamControl_v3 ownerControl) {
        this.control = ownerControl;
    }

    @Override
    public void onClick(View v) {
        if (this.control.stopRequested) {
            this.control.stopRequested = false;
            this.control.session.stopRecord();
            ToastHelper.show(this.control, this.control.getText(R.string.tips_record_stop).toString());
            return;
        }

        String destDir = ActivityMain.storageDir + "/" + this.control.getResources().getString(R.string.app_name);
        boolean dirReady = true;
        // If the folder cannot be made, only the tip is shown and the flag stays false, so the
        // next click tries to start again.
        if (!this.control.ensureDirectory(destDir)) {
            ToastHelper.show(this.control, this.control.getText(R.string.tips_failed_createdir).toString());
            dirReady = false;
        }

        if (dirReady) {
            String fileName = destDir + "/" + ActCamControl_v3.timestampFileName();
            if (this.control.session.startRecord(fileName, 15.0f) >= 0) {
                ToastHelper.show(this.control, this.control.getText(R.string.tips_record_succ).toString());
                this.control.stopRequested = true;
                Uri uri = Uri.parse("file://" + destDir);
                this.control.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", uri));
            } else {
                // A negative startRecord result keeps the button in start mode.
                this.control.stopRequested = false;
                ToastHelper.show(this.control, this.control.getText(R.string.tips_record_fail).toString());
            }
        }
    }
}
