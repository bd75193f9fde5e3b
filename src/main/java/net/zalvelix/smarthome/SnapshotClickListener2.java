/*
 * Branches on the shared ActivityMain.sessionState. In state 2 it flips activity.firstRun, sends
 * playRecord 2 or 1 and sets the matching button image. Otherwise, when storage is mounted, it
 * writes the live view's last frame to a timestamped file and asks the media scanner to index it.
 * Success and failure each get their own toast.
 */
package net.zalvelix.smarthome;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import java.io.File;

/**
 * Snapshot button of ActivitySmartHome_v3: pauses or resumes a playback, else saves the last live
 * frame under the external "SmartHome" folder.
 */
class SnapshotClickListener2 implements View.OnClickListener {

    final ActivitySmartHome_v3 activity;

    SnapshotClickListener2(ActivitySmartHome_v3 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (ActivityMain.sessionState == 2) {
            // playback: toggle between pause and resume
            activity.firstRun = !activity.firstRun;
            if (activity.firstRun) {
                activity.curCamera.playRecord(2);
                activity.snapshotButton.setBackgroundResource(R.drawable.btn_selor_playback_pause);
            } else {
                activity.curCamera.playRecord(1);
                activity.snapshotButton.setBackgroundResource(R.drawable.btn_selor_playback_play);
            }
        } else if (ActivitySmartHome_v3.isStorageMounted()) {
            File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/SmartHome");
            if (!dir.exists()) {
                try {
                    // A false return from mkdir is ignored, and the save is attempted anyway; only
                    // a SecurityException stops the click, silently and without a toast.
                    dir.mkdir();
                } catch (SecurityException se) {
                    return;
                }
            }

            String snapshotPath = dir.getAbsoluteFile().toString();
            String filename = snapshotPath + "/" + ActivitySmartHome_v3.timestampFileName();
            Bitmap bmp = null;
            boolean saved = false;
            // With no live view or no frame, bmp stays null, the save is skipped and the failure
            // toast follows.
            if (activity.liveView != null) bmp = activity.liveView.getLastFrame();
            if (bmp != null) saved = activity.saveBitmap(filename, bmp);
            if (saved) {
                Uri uri = Uri.fromFile(new File(filename));
                // The scan broadcast lets media apps find the new file without waiting for a
                // rescan.
                activity.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", uri));
                ToastHelper.show(activity, activity.getText(R.string.tips_snapshot1).toString());
            } else {
                ToastHelper.show(activity, activity.getText(R.string.tips_snapshot0).toString());
            }
        } else {
            ToastHelper.show(activity, activity.getText(R.string.tips_save1).toString());
        }
    }
}
