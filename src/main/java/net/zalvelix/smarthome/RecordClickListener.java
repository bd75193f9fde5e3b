package net.zalvelix.smarthome;

import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.view.View;

class RecordClickListener implements android.view.View.OnClickListener {
    private final ActivityLiveView_v3 liveView;

    RecordClickListener(ActivityLiveView_v3 lv) {
        liveView = lv;
    }

    @Override
    public void onClick(View v) {
        boolean saveFileSuccess = false;

        // isRecording is static, so the recording state is shared by every instance of the live
        // view, not kept per listener.
        if (ActivityLiveView_v3.isRecording) {
            ActivityLiveView_v3.isRecording = false;
            ActivityLiveView_v3.currentDevice2.stopRecord();
            liveView.recordButton.setTextColor(liveView.getResources().getColor(R.color.button_ctrl_default_color));
            liveView.showRecordStopDialog();
        } else {
            String str_dir = ActivityMain.storageDir + "/"
                    + liveView.getResources().getString(R.string.app_name);
            saveFileSuccess = true;

            // If the folder cannot be created, a toast is shown and no recording starts.
            if (!liveView.ensureDirectory(str_dir)) {
                saveFileSuccess = false;
                ToastHelper.show(liveView, liveView.getText(R.string.tips_failed_createdir).toString());
            }
            if (saveFileSuccess) {
                String mFileName = str_dir;
                mFileName += "/";
                // Only the first 11 characters of deviceId are used, so deviceId must be at least
                // 11 characters long. The resulting path has the form "<dir>/<11 chars of
                // id>_<video name>".
                mFileName += ActivityLiveView_v3.currentDevice2.deviceId.substring(0, 11);
                mFileName += "_";
                mFileName += ActivityLiveView_v3.getVideoFileName();
                // Only a return value of 0 or more counts as a started recording.
                if (ActivityLiveView_v3.currentDevice2.startRecord(mFileName, 15.0F) >= 0) {
                    ToastHelper.show(liveView, liveView.getText(R.string.tips_record_succ).toString());
                    ActivityLiveView_v3.isRecording = true;
                    Uri uri = Uri.parse("file://" + str_dir);
                    // A broadcast for the folder and a direct scan of the file are both issued. A
                    // scan exception is only printed and does not undo the recording state.
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                    liveView.sendBroadcast(intent);
                    try {
                        MediaScannerConnection.scanFile(liveView, new String[]{mFileName}, null, null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    liveView.recordButton.setTextColor(liveView.getResources().getColor(R.color.lv_record_color));
                } else {
                    ActivityLiveView_v3.isRecording = false;
                    liveView.recordButton.setTextColor(liveView.getResources().getColor(R.color.lv_ctrl_color));
                }
            }
        }
    }
}
