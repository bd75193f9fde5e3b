/*
 * Turns video spinner choices into I/O control 23 commands for the current camera, but only after
 * a touch. VideoTouchListener sets the loaded flag on finger-up, and the next selection clears the
 * flag and sends. A selection made from code with no touch in between sends nothing. Each command
 * is an 8-byte array, all zero except byte 1 and one value byte picked by the spinner's view id.
 */
package net.zalvelix.smarthome;

import android.view.View;
import android.widget.AdapterView;

import java.util.Arrays;

class VideoSpinnerListener implements AdapterView.OnItemSelectedListener {
    final ActivitySettingVideo video;

    VideoSpinnerListener(ActivitySettingVideo ActivitySettingVideo) {
        this.video = ActivitySettingVideo;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
        if (this.video.loaded) {
            // Cleared before the camera check, so a selection with no camera still uses up the
            // touch.
            this.video.loaded = false;
            if (ActivityLiveView_v3.currentDevice2 != null) {
                byte[] param_set = null;
                switch (parent.getId()) {
                    // Quality: byte 1 is 1 and byte 2 is the position plus 2, so position 0 sends
                    // 2 and position 2 sends 4.
                    case R.id.spinVideoQuality:
                        param_set = new byte[8];
                        Arrays.fill(param_set, (byte) 0);
                        param_set[1] = 1;
                        param_set[2] = (byte) (pos + 2);
                        ActivityLiveView_v3.currentDevice2.sendIoCtrl(23, param_set, param_set.length);
                        break;
                    // Screen direction: byte 1 is 2 and byte 3 is the position unchanged.
                    case R.id.spnScreeDirection:
                        param_set = new byte[8];
                        Arrays.fill(param_set, (byte) 0);
                        param_set[1] = 2;
                        param_set[3] = (byte) pos;
                        ActivityLiveView_v3.currentDevice2.sendIoCtrl(23, param_set, param_set.length);
                        break;
                    // Environment mode: byte 1 is 4 and byte 4 is the position plus 1, so position
                    // 0 sends 1.
                    case R.id.spinEnvironmentMode:
                        param_set = new byte[8];
                        Arrays.fill(param_set, (byte) 0);
                        param_set[1] = 4;
                        param_set[4] = (byte) (pos + 1);
                        ActivityLiveView_v3.currentDevice2.sendIoCtrl(23, param_set, param_set.length);
                        break;
                    // Install direction: byte 1 is 8 and byte 5 is the position unchanged.
                    case R.id.spinInstallDirect:
                        param_set = new byte[8];
                        Arrays.fill(param_set, (byte) 0);
                        param_set[1] = 8;
                        param_set[5] = (byte) pos;
                        ActivityLiveView_v3.currentDevice2.sendIoCtrl(23, param_set, param_set.length);
                        break;
                }
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {
    }
}
