/*
 * Handles long presses on TV controls whose device sits in the current gateway's roomCache. The
 * view's tag is stored in the static selectedDid before the device is looked up. The name button
 * offers a preset dialog answered by TvSendPresetListener, while other buttons of a sub type 2
 * device that map to a stored record offer a training dialog answered by TvTrainConfirmListener.
 * Both listeners read selectedDid when tapped rather than holding the id themselves. Every path
 * returns true, so the press is always treated as handled.
 */
package net.zalvelix.smarthome;

import android.app.AlertDialog;
import android.view.View;

import java.util.Iterator;

import com.p2p.frame.DevicePacket;
import com.p2p.frame.ExtraInfo;

class TvLongClickListener implements View.OnLongClickListener {
    final ActivityLiveView_v3 host;

    TvLongClickListener(ActivityLiveView_v3 host) {
        this.host = host;
    }

    @Override
    public boolean onLongClick(View view) {
        try {
            System.out.println("long click");
            // With no current gateway the press is consumed and nothing else happens.
            if (ActivityLiveView_v3.currentDevice2 == null) {
                return true;
            }

            DevicePacket device;
            Iterator<DevicePacket> deviceIterator;
            DevicePacket candidate;
            switch (view.getId()) {
                case R.id.btn_tv_name:
                    // Set before the lookup, so selectedDid changes even when no device matches.
                    ActivityLiveView_v3.selectedDid = (Integer) view.getTag();
                    device = null;
                    // No break in the scan, so the last device with the serial wins.
                    deviceIterator = ActivityLiveView_v3.currentDevice2.roomCache.iterator();

                    while (deviceIterator.hasNext()) {
                        candidate = deviceIterator.next();
                        if (candidate.getSerial() == ActivityLiveView_v3.selectedDid) {
                            device = candidate;
                        }
                    }

                    if (device != null) {
                        // The preset dialog is built on the static instance, the training dialog
                        // below on host.
                        AlertDialog.Builder presetBuilder = new AlertDialog.Builder(ActivityLiveView_v3.instance);
                        presetBuilder.setTitle(this.host.getText(R.string.txt_ptz_preset));
                        presetBuilder.setMessage(this.host.getText(R.string.txt_set_sh_preset));
                        presetBuilder.setNegativeButton(this.host.getText(R.string.btn_ok), new TvSendPresetListener(this));
                        presetBuilder.setPositiveButton(R.string.btn_cancel, new TvCancelListener(this));
                        presetBuilder.create().show();
                    }
                    break;
                default:
                    ActivityLiveView_v3.selectedDid = (Integer) view.getTag();
                    device = null;
                    deviceIterator = ActivityLiveView_v3.currentDevice2.roomCache.iterator();

                    while (deviceIterator.hasNext()) {
                        candidate = deviceIterator.next();
                        if (candidate.getSerial() == ActivityLiveView_v3.selectedDid) {
                            device = candidate;
                        }
                    }

                    if (device != null) {
                        // tvButtonCode returns -1 for views it does not map; only sub type 2
                        // devices can be trained.
                        int buttonIndex = this.host.tvButtonCode(view.getId());
                        if (buttonIndex != -1 && device.getSubType() == 2) {
                            ExtraInfo button = null;
                            if (device.records != null) {
                                Iterator<ExtraInfo> recordIterator = device.records.iterator();

                                while (recordIterator.hasNext()) {
                                    ExtraInfo record = recordIterator.next();
                                    // The first record with total equal to the code is used; a
                                    // null list or no match shows nothing.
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
                                // OK is on the negative button and gets the button code; Cancel is
                                // on the positive one.
                                trainBuilder.setNegativeButton(this.host.getText(R.string.btn_ok), new TvTrainConfirmListener(this, buttonIndex));
                                trainBuilder.setPositiveButton(R.string.btn_cancel, new TvTrainCancelListener2(this));
                                trainBuilder.create().show();
                            }
                        }
                    }
            }
        } catch (Exception e) {
            // Exceptions, such as a ClassCastException from a tag that is not an Integer, are
            // printed and swallowed, and true is still returned.
            System.out.println(e);
        }

        return true;
    }
}
