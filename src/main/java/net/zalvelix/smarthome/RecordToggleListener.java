package net.zalvelix.smarthome;

import android.os.Environment;
import android.view.View;

import java.io.File;

/**
 * Toggles manual recording of the current camera of ActivitySmartHome_v3 into the external
 * "SmartHome" folder. With no camera the click is ignored and playbackMode is unchanged.
 */
class RecordToggleListener implements View.OnClickListener {
    final ActivitySmartHome_v3 activity;

    RecordToggleListener(ActivitySmartHome_v3 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.curCamera != null) {
            activity.playbackMode = !activity.playbackMode;
            if (activity.playbackMode) {
                activity.manualRecordButton.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.btn_selor_rec_start));
                File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/SmartHome");
                dir.mkdirs();
                activity.curCamera.startRecord(dir.getAbsolutePath() + "/"
                        + ActivitySmartHome_v3.timestampFileName().replace(".jpg", ".avi"), 15.0f);
            } else {
                activity.manualRecordButton.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.btn_selor_rec_stop));
                activity.curCamera.stopRecord();
            }
        }
    }
}
