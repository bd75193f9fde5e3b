/*
 * Toggles manual recording on the activity's current camera. Without a camera, a click does
 * nothing and isRunning keeps its value.
 */
package net.zalvelix.smarthome;

import android.os.Environment;
import android.view.View;

import java.io.File;

class SmartHomeRecordClickListener implements View.OnClickListener {
    final ActivitySmartHome activity;

    SmartHomeRecordClickListener(ActivitySmartHome activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        if (this.activity.currentCamera != null) {
            // isRunning flips first, so its new value decides whether this click starts or stops a
            // recording and which button drawable is shown.
            this.activity.isRunning = (!this.activity.isRunning);
            if (this.activity.isRunning) {
                this.activity.manualRecordButton.setBackgroundDrawable(this.activity.getResources().getDrawable(R.drawable.btn_selor_rec_start));
                File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/SmartHome");
                dir.mkdirs();
                // The file goes into a SmartHome folder on external storage and is named like a
                // snapshot, with .jpg changed to .avi. mkdirs does no harm when the folder already
                // exists.
                this.activity.currentCamera.startRecord(dir.getAbsolutePath() + "/"
                        + ActivitySmartHome.getSnapshotFileName().replace(".jpg", ".avi"), 15.0f);
            } else {
                this.activity.manualRecordButton.setBackgroundDrawable(this.activity.getResources().getDrawable(R.drawable.btn_selor_rec_stop));
                this.activity.currentCamera.stopRecord();
            }
        }
    }
}
