/*
 * Handles taps on projector panel buttons. Each tap plays a click sound, vibrates, and finds the
 * device in currentDevice2.sceneCache whose serial equals the view's Integer tag. The name button
 * sends IO control command 181 with the serial as payload. Other buttons are mapped to a channel
 * code: devices whose subtype is not 2 send it at once through sendDeviceTime. Subtype 2 devices
 * send it only when the matching record has kind 1; otherwise a dialog appears with
 * TrainedItemConfirmListener and ProjectorClickCancelListener on its buttons.
 */
package net.zalvelix.smarthome;

import android.app.AlertDialog;
import android.view.SoundEffectConstants;
import android.view.View;

import com.p2p.frame.DevicePacket;
import com.p2p.frame.ExtraInfo;

import org.apache.http.util.ByteArrayBuffer;

class ProjectorClickListener2 implements View.OnClickListener {
    final ActivityLiveView_v3 activity;

    ProjectorClickListener2(final ActivityLiveView_v3 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Integer tag = (Integer) v.getTag();
        v.playSoundEffect(SoundEffectConstants.CLICK);
        ActivityLiveView_v3.vibrator.vibrate(150);

        DevicePacket device = null;

        for (DevicePacket p : ActivityLiveView_v3.currentDevice2.sceneCache) {
            if (p.getSerial() == tag.intValue()) {
                device = p;
                break;
            }
        }

        if (device == null) {
            return;
        }

        if (v.getId() == R.id.btn_pjt_name) {
            // Capacity is 8, but only bytes 0 to 3 of intToBytes are appended, so the payload sent
            // is 4 bytes long.
            ByteArrayBuffer buff = new ByteArrayBuffer(8);
            buff.append(ActivityMain.intToBytes(tag), 0, 4);
            ActivityLiveView_v3.currentDevice2.sendIoCtrl(181, buff.toByteArray(), buff.toByteArray().length);
        } else // Handling projector button code
        {
            final int channel = activity.projectorButtonCode(v.getId());
            // -1 means the id has no projector code, so nothing is sent.
            if (channel == -1) {
                return;
            }

            if (device.getSubType() == 2) {
                if (device.records == null) {
                    return;
                }

                ExtraInfo extra = null;

                for (ExtraInfo e : device.records) {
                    if (e.total == channel) {
                        extra = e;
                        break;
                    }
                }

                // No record whose total equals this channel: the tap is ignored.
                if (extra == null) {
                    return;
                }

                // Kind 1 sends straight away; any other kind needs the dialog.
                if (extra.kind == 1) {
                    activity.sendDeviceTime(tag, channel);
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setTitle(activity.getText(R.string.txt_train_button_title));
                    builder.setMessage(R.string.txt_train_button_not_trained);
                    builder.setNegativeButton(activity.getText(R.string.btn_ok), new TrainedItemConfirmListener(this, tag, channel));
                    builder.setPositiveButton(R.string.btn_cancel, new ProjectorClickCancelListener(this));
                    builder.create().show();
                }

                return;
            } else {
                activity.sendDeviceTime(tag, channel);
            }
        }

    }
}
