/*
 * Toggles video recording on the current camera, with liveView.stopping as the state: true means a
 * recording is running. Stopping calls stopRecord, shows a toast and restores the btn_lv_record
 * drawable. Starting makes sure the app-named folder under ActivityMain.storageDir exists, then
 * starts recording there with 15.0F. On success it sets the flag, asks the media scanner to scan
 * the folder and switches to btn_lv_record2.
 */
package net.zalvelix.smarthome;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class RecordToggleListener2 implements View.OnClickListener {
    final ActivityLiveView liveView;

    RecordToggleListener2(final ActivityLiveView view)
    {
        this.liveView = view;
    }

    @Override
    public void onClick(View v) {
        if (liveView.stopping) {
            liveView.stopping = false;
            liveView.curCamera.stopRecord();
            ToastHelper.show(liveView, liveView.getText(R.string.tips_record_stop).toString());
            liveView.recordButton.setBackgroundDrawable(liveView.getResources().getDrawable(
                    R.drawable.btn_lv_record));
        } else {
            String path = ActivityMain.storageDir + "/" + liveView.getResources().getString(R.string.app_name);
            boolean successOp = false;
            if (!liveView.ensureDirectory(path)) {
                ToastHelper.show(liveView, liveView.getText(R.string.tips_failed_createdir).toString());
            } else {
                successOp = true;
            }

            if (successOp) {
                String recordPath = path + "/" + ActivityLiveView.recordFileName();

                int state = liveView.curCamera.startRecord(recordPath, 15.0F);
                // Any negative return from startRecord counts as failure and leaves stopping
                // false.
                if (state >= 0) {
                    ToastHelper.show(liveView, liveView.getText(R.string.tips_record_succ).toString());
                    liveView.stopping = true;
                    // This URI names the folder, not the new recording file.
                    Uri uri = Uri.parse("file://" + path);
                    liveView.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                    liveView.recordButton.setBackgroundDrawable(liveView.getResources().getDrawable(
                            R.drawable.btn_lv_record2));
                } else {
                    liveView.stopping = false;
                    ToastHelper.show(liveView, liveView.getText(R.string.tips_record_fail).toString());
                }
            }
        }
    }
}
