/*
 * Applies device replies to the video settings screen on the thread that owns this handler. A type
 * 26 reply that carries bytes is parsed into video parameters, which enable the four spinners and
 * preset their rows. A type 2106 message stops the activity's waiting session and shows a
 * disconnected toast.
 */
package net.zalvelix.smarthome;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.p2p.pppp_api.Ex_IOCTRLGetVideoParameterResp;

class SettingVideoHandler extends Handler {
    final ActivitySettingVideo activity;

    SettingVideoHandler(ActivitySettingVideo activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        byte[] data = null;
        Bundle bd = msg.getData();
        // The payload travels under the "data" key; when it is absent, data stays null and case 26
        // does nothing.
        if (bd != null) {
            data = bd.getByteArray("data");
        }

        switch (msg.what) {
            case 2106:
                if (this.activity.session != null) {
                    this.activity.session.stopWaiting();
                }
                ToastHelper.show(this.activity, this.activity.getText(R.string.tips_disconnected_dev).toString());
                break;
            case 26:
                if (data != null) {
                    Ex_IOCTRLGetVideoParameterResp type1 = new Ex_IOCTRLGetVideoParameterResp();
                    type1.setData(data, 0);
                    // The reported quality is shifted down by two and clamped to the three spinner
                    // rows: 3 gives 1, 1 gives 0 and 6 gives 2.
                    int quality = type1.getQuality() - 2;
                    if (quality < 0)
                        quality = 0;
                    else if (quality > 2)
                        quality = 2;
                    this.activity.videoQualitySpinner.setEnabled(true);
                    this.activity.environmentModeSpinner.setEnabled(true);
                    this.activity.screenDirectionSpinner.setEnabled(true);
                    this.activity.installDirectionSpinner.setEnabled(true);
                    this.activity.videoQualitySpinner.setSelection(quality);
                    // Environment is 1-based and is shifted to a row index; orientation and
                    // install direction are used as rows directly.
                    this.activity.environmentModeSpinner.setSelection(type1.getEnvironment() - 1);
                    this.activity.screenDirectionSpinner.setSelection(type1.getOrientation());
                    this.activity.installDirectionSpinner.setSelection(type1.getInstallDirect());
                }
                break;
            default:
                break;
        }
    }
}
