/*
 * Handles long presses on fan controls whose device sits in the current gateway's alarmCache. The
 * press first stores the view's tag in the static selectedDid, then finds the matching device. The
 * name button offers a preset dialog answered by FanSendPresetListener, while other buttons of a
 * sub type 2 device that map to a stored record offer a training dialog answered by
 * TrainChannelConfirmListener. Every path returns true, so the press counts as handled even after
 * an error.
 */
package net.zalvelix.smarthome;

import android.app.AlertDialog;
import android.view.View;

import java.util.Iterator;

import com.p2p.frame.DevicePacket;
import com.p2p.frame.ExtraInfo;

class FanLongClickListener implements View.OnLongClickListener {
    final ActivityLiveView_v3 host;

    FanLongClickListener(ActivityLiveView_v3 host) {
        this.host = host;
    }

    @Override
    public boolean onLongClick(View view) {
        try {
            System.out.println("long click");
            // Without a current gateway the press is consumed with no effect.
            if (ActivityLiveView_v3.currentDevice2 == null) {
                return true;
            }

            DevicePacket device;
            Iterator<DevicePacket> deviceIterator;
            DevicePacket candidate;
            switch (view.getId()) {
                case R.id.btn_fan_name:
                    // Written before the lookup, so selectedDid changes even when no device
                    // matches; FanSendPresetListener reads it later when OK is tapped.
                    ActivityLiveView_v3.selectedDid = (Integer) view.getTag();
                    device = null;
                    // The scan does not break, so the last entry with a matching serial is used.
                    deviceIterator = ActivityLiveView_v3.currentDevice2.alarmCache.iterator();

                    while (deviceIterator.hasNext()) {
                        candidate = deviceIterator.next();
                        if (candidate.getSerial() == ActivityLiveView_v3.selectedDid) {
                            device = candidate;
                        }
                    }

                    if (device != null) {
                        // This dialog uses the activity's static instance as its context, while
                        // the training dialog below is built on host.
                        AlertDialog.Builder presetBuilder = new AlertDialog.Builder(ActivityLiveView_v3.instance);
                        presetBuilder.setTitle(this.host.getText(R.string.txt_ptz_preset));
                        presetBuilder.setMessage(this.host.getText(R.string.txt_set_sh_preset));
                        presetBuilder.setNegativeButton(this.host.getText(R.string.btn_ok), new FanSendPresetListener(this));
                        presetBuilder.setPositiveButton(R.string.btn_cancel, new FanCancelListener(this));
                        presetBuilder.create().show();
                    }
                    break;
                default:
                    ActivityLiveView_v3.selectedDid = (Integer) view.getTag();
                    device = null;
                    deviceIterator = ActivityLiveView_v3.currentDevice2.alarmCache.iterator();

                    while (deviceIterator.hasNext()) {
                        candidate = deviceIterator.next();
                        if (candidate.getSerial() == ActivityLiveView_v3.selectedDid) {
                            device = candidate;
                        }
                    }

                    if (device != null) {
                        // fanButtonCode gives -1 for views it does not map; only sub type 2
                        // devices go on to training.
                        int buttonIndex = this.host.fanButtonCode(view.getId());
                        if (buttonIndex != -1 && device.getSubType() == 2) {
                            ExtraInfo button = null;
                            if (device.records != null) {
                                Iterator<ExtraInfo> recordIterator = device.records.iterator();

                                while (recordIterator.hasNext()) {
                                    ExtraInfo record = recordIterator.next();
                                    // The first record with total equal to the code is taken; a
                                    // null list or no match shows no dialog.
                                    if (record.total == buttonIndex) {
                                        button = record;
                                        break;
                                    }
                                }
                            }

                            if (button != null) {
                                AlertDialog.Builder trainBuilder = new AlertDialog.Builder(this.host);
                                trainBuilder.setTitle(this.host.getText(R.string.txt_train_button_title));
                                trainBuilder.setMessage(R.string.txt_train_button);
                                // OK sits on the negative button and receives the button code;
                                // Cancel sits on the positive one.
                                trainBuilder.setNegativeButton(this.host.getText(R.string.btn_ok), new TrainChannelConfirmListener(this, buttonIndex));
                                trainBuilder.setPositiveButton(R.string.btn_cancel, new TrainChannelCancelListener(this));
                                trainBuilder.create().show();
                            }
                        }
                    }
            }
        } catch (Exception e) {
            // Any exception, such as a ClassCastException from a tag that is not an Integer, is
            // printed and swallowed, and the method still returns true.
            System.out.println(e);
        }

        return true;
    }
}
