/*
 * Saves the last frame of the live video as a JPEG, provided external storage is mounted. It
 * creates a SmartHome folder at the storage root if needed and takes the frame from the live
 * view's display. It writes the frame through saveBitmapAsJpeg, then announces the file to the
 * media scanner and shows a success toast. Any failure shows a failure toast.
 */
package net.zalvelix.smarthome;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import java.io.File;

class SnapshotListener implements View.OnClickListener {
    final ActivityLiveView liveView;

    SnapshotListener(final ActivityLiveView liveView)
    {
        super();
        this.liveView = liveView;
    }

    @Override
    public void onClick(View v) {
        if (ActivityLiveView.isSdCardMounted()) {
            File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/SmartHome");
            if(!file.exists()) {
                // Only a SecurityException ends the click early, and it does so with no toast; if
                // mkdir returns false, the code carries on and the save step decides the outcome.
                try {
                    file.mkdir();
                } catch (SecurityException se) {
                    return;
                }
            }

            boolean successOp = false;
            String file_path = file.getAbsoluteFile().toString();
            String snapshotFullName = file_path + "/" + ActivityLiveView.snapshotFileName();
            Bitmap bitmap = null;
            // With no display view or no frame yet, successOp stays false and the failure toast is
            // shown.
            if (liveView.liveView != null) {
                bitmap = liveView.liveView.getLastFrame();
            }

            if (bitmap != null) {
                successOp = liveView.saveBitmapAsJpeg(snapshotFullName, bitmap);
            }

            if (successOp) {
                // Points at the saved file so the new image gets picked up by the media scanner.
                Uri uri = Uri.fromFile(new File(snapshotFullName));
                liveView.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));

                ToastHelper.show(liveView, liveView.getText(R.string.tips_snapshot1).toString());
            } else {
                ToastHelper.show(liveView, liveView.getText(R.string.tips_snapshot0).toString());
            }
        } else {
            ToastHelper.show(liveView, liveView.getText(R.string.tips_save1).toString());
        }
    }
}
