package net.zalvelix.smarthome;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;

import java.io.File;

class SnapshotClickListener3 implements View.OnClickListener {
    private final ActivityLiveView_v3 liveView;

    SnapshotClickListener3(ActivityLiveView_v3 lv) {
        liveView = lv;
    }

    @Override
    public void onClick(View v) {
        boolean result = false;

        SharedPreferences perferenceSettings = liveView.getApplicationContext().getSharedPreferences("FET", liveView.MODE_PRIVATE);
        perferenceSettings.edit();
        // When the key is absent, the default false selects the standard folder.
        boolean isUseCustomDir = perferenceSettings.getBoolean("saveFile", false);
        String defaultPath = Environment.getExternalStorageDirectory()
                .getAbsolutePath();
        // When "saveFilePath" is absent, the external storage root is used as the custom
        // directory.
        String customDir = perferenceSettings.getString("saveFilePath", defaultPath);
        if (!isUseCustomDir) {
            // In the default branch, unmounted storage leads only to the tips_save1 toast.
            if (ActivityLiveView_v3.isExternalStorageMounted()) {
                File destDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                        + "/"
                        + liveView.getResources().getString(R.string.app_name) + "/");
                if (!destDir.exists()) {
                    try {
                        // mkdir creates only the last folder level. A SecurityException ends the
                        // click with no toast.
                        destDir.mkdir();
                    } catch (SecurityException e) {
                        return;
                    }
                }

                String savePath = destDir.getAbsoluteFile().toString();
                String fileName = savePath + "/" + ActivityLiveView_v3.getSnapshotFileName();

                Bitmap bitmap = null;
                // If the video view is null or has no frame, result stays false and the failure
                // toast is shown.
                if (liveView.liveView != null) {
                    bitmap = liveView.liveView.getLastFrame();
                }

                if (bitmap != null) {
                    result = liveView.saveBitmap(fileName, bitmap);
                }

                if (result) {
                    try {
                        Uri uri = Uri.parse("file://" + savePath);
                        // The saved file is scanned so gallery apps can find it; a scan exception
                        // is only printed and the success toast still appears.
                        MediaScannerConnection.scanFile(liveView, new String[]{fileName}, null, null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    ToastHelper.show(liveView, liveView.getText(R.string.tips_snapshot1).toString());
                } else {
                    ToastHelper.show(liveView, liveView.getText(R.string.tips_snapshot0).toString());
                }
            } else {
                ToastHelper.show(liveView, liveView.getText(R.string.tips_save1).toString());
            }
        } else {
            // In the custom branch, any exception is caught and printed with no toast, and
            // unmounted storage shows nothing at all.
            try {
                if (ActivityLiveView_v3.isExternalStorageMounted()) {
                    // An empty stored path falls back to the external storage root, so the folder
                    // becomes "<root>/<app_name>".
                    if (TextUtils.isEmpty(customDir)) {
                        customDir = Environment.getExternalStorageDirectory()
                                .getAbsolutePath();
                    }
                    File destDir = new File(customDir + "/"
                            + liveView.getResources().getString(R.string.app_name));
                    System.out.println("dir:" + destDir);
                    if (!destDir.exists()) {
                        try {
                            destDir.mkdir();
                        } catch (SecurityException e) {
                            return;
                        }
                    }

                    String savePath = destDir.getAbsoluteFile().toString();
                    String fileName = savePath + "/" + ActivityLiveView_v3.getSnapshotFileName();

                    Bitmap bitmap = null;
                    if (liveView.liveView != null) {
                        bitmap = liveView.liveView.getLastFrame();
                    }

                    // Same as the default branch: without a frame, result stays false and the
                    // failure toast is shown.
                    if (bitmap != null) {
                        result = liveView.saveBitmap(fileName, bitmap);
                    }

                    if (result) {
                        try {
                            Uri uri = Uri.parse("file://" + savePath);
                            MediaScannerConnection.scanFile(liveView, new String[]{fileName}, null,
                                    null);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        ToastHelper.show(liveView, liveView.getText(R.string.tips_snapshot1).toString());
                    } else {
                        ToastHelper.show(liveView, liveView.getText(R.string.tips_snapshot0).toString());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
