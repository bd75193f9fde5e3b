/*
 * Handles the snapshot button in two modes. During playback (sessionState 2) it toggles pause and
 * resume. Otherwise it saves the live view's last frame under a SmartHome folder on external
 * storage, registers the file with the media scanner and reports success or failure with a toast.
 */
package net.zalvelix.smarthome;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import java.io.File;

class SnapshotClickListener implements View.OnClickListener {

    final ActivitySmartHome activity;

    SnapshotClickListener(ActivitySmartHome activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (ActivityMain.sessionState == 2) {
            // playback: toggle between pause and resume
            activity.firstLaunch = activity.firstLaunch ? false : true;
            // After the flip, true sends playRecord(2) with the pause icon and false sends
            // playRecord(1) with the play icon, matching the playing and paused replies in
            // ActivityMessageHandler.
            if (activity.firstLaunch) {
                activity.currentCamera.playRecord(2);
                activity.snapshotButton.setBackgroundResource(R.drawable.btn_selor_playback_pause);
            } else {
                activity.currentCamera.playRecord(1);
                activity.snapshotButton.setBackgroundResource(R.drawable.btn_selor_playback_play);
            }
        } else if (ActivitySmartHome.isSdCardMounted()) {
            File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/SmartHome");
            if (!(dir.exists())) {
                // Only a SecurityException ends the click early, and it does so without a toast.
                try {
                    dir.mkdir();
                } catch (SecurityException se) {
                    return;
                }
            }

            String snapshotPath = dir.getAbsoluteFile().toString();
            String filename = snapshotPath + "/" + ActivitySmartHome.getSnapshotFileName();
            Bitmap bmp = null;
            boolean newTrial = false;
            // With no live view or no frame, bmp stays null and the failure toast is shown.
            if (activity.liveView != null) bmp = activity.liveView.getLastFrame();
            if (bmp != null) newTrial = activity.saveBitmap(filename, bmp);
            if (newTrial == true) {
                // Scanning the new file lets gallery apps list it without waiting for a full media
                // rescan.
                MediaScannerConnection.scanFile(activity, new String[]{filename}, null, null);
                ToastHelper.show(activity, activity.getText(R.string.tips_snapshot1).toString());
            } else {
                ToastHelper.show(activity, activity.getText(R.string.tips_snapshot0).toString());
            }
        } else {
            // Shown when external storage is not mounted.
            ToastHelper.show(activity, activity.getText(R.string.tips_save1).toString());
        }
    }
}
