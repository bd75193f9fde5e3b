/*
 * Handles long presses on control buttons by showing a confirmation dialog whose buttons are
 * handled by separate dialog listener classes. Each press first stores the view's Integer tag in
 * the static ActivityLiveView_v3.selectedSerial, which those listeners read later, and looks the
 * device up in currentDevice2.userCache. The name button opens a preset dialog. Any other button
 * is mapped to a channel code and opens a training dialog only for subtype 2 devices that already
 * hold a record for that channel. Exceptions are printed and swallowed, and every path reports the
 * press as consumed.
 */
package net.zalvelix.smarthome;

import android.app.AlertDialog;
import android.view.View;

import com.p2p.frame.DevicePacket;
import com.p2p.frame.ExtraInfo;

class ControlLongClickListener implements View.OnLongClickListener {
    final ActivityLiveView_v3 activity;

    ControlLongClickListener(final ActivityLiveView_v3 activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        try {
            System.out.println("long click");

            // The preset dialog is built on the static instance, so nothing happens while it is
            // unset; the press is still reported as consumed.
            if (ActivityLiveView_v3.instance == null) {
                return true;
            }

            switch (v.getId()) {
                case R.id.btn_ste_name: {
                    DevicePacket device = null;
                    // Stored statically instead of being passed to the dialog listeners:
                    // PresetSaveListener reads selectedSerial only when its button is pressed, so
                    // another long press in between changes which device it targets. A tag that is
                    // not an Integer throws ClassCastException, which the catch below swallows.
                    ActivityLiveView_v3.selectedSerial = ((Integer) v.getTag()).intValue();

                    // the last matching device wins
                    for (DevicePacket p : ActivityLiveView_v3.currentDevice2.userCache) {
                        if (p.getSerial() == ActivityLiveView_v3.selectedSerial) {
                            device = p;
                        }
                    }

                    // No device with this serial in userCache, so no dialog is shown.
                    if (device == null) {
                        break;
                    }

                    AlertDialog.Builder builder = new AlertDialog.Builder(ActivityLiveView_v3.instance);
                    builder.setTitle(activity.getText(R.string.txt_ptz_preset));
                    builder.setMessage(activity.getText(R.string.txt_set_sh_preset));

                    // The btn_ok text goes on the negative button, so that is the button that runs
                    // PresetSaveListener and sends the save command.
                    builder.setNegativeButton(activity.getText(R.string.btn_ok), new PresetSaveListener(this));
                    builder.setPositiveButton(R.string.btn_cancel, new PresetCancelListener2(this));

                    builder.create().show();
                    break;
                }

                default: {
                    DevicePacket device = null;
                    ActivityLiveView_v3.selectedSerial = ((Integer) v.getTag()).intValue();

                    for (DevicePacket p : ActivityLiveView_v3.currentDevice2.userCache) {
                        if (p.getSerial() == ActivityLiveView_v3.selectedSerial) {
                            device = p;
                        }
                    }

                    if (device == null) {
                        break;
                    }

                    // Converts the view id to a channel code; -1 marks an id that has no code.
                    int channel = activity.stereoButtonCode(v.getId());
                    if (channel == -1) {
                        // INVALID
                        break;
                    }

                    // Only subtype 2 devices reach the dialog. Any other subtype, a null records
                    // list, or no record whose total equals the channel ends the press without a
                    // dialog. For example, channel 5 needs an ExtraInfo with total 5.
                    if (device.getSubType() == 2) {
                        if (device.records == null) {
                            break;
                        }

                        ExtraInfo extra = null;

                        for (ExtraInfo e : device.records) {
                            if (e.total == channel) {
                                extra = e;
                                break;
                            }
                        }

                        if (extra == null) {
                            break;
                        }
                    } else {
                        break;
                    }

                    // This dialog is built on the activity itself rather than on the static
                    // instance used for the preset dialog.
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setTitle(activity.getText(R.string.txt_train_button_title));
                    builder.setMessage(R.string.txt_train_button);

                    // Only the channel is captured here; ControlTrainConfirmListener reads the
                    // device serial again from selectedSerial when clicked.
                    builder.setNegativeButton(activity.getText(R.string.btn_ok), new ControlTrainConfirmListener(this, channel));
                    builder.setPositiveButton(R.string.btn_cancel, new ControlTrainCancelListener(this));

                    builder.create().show();
                }
            }
        } catch (Exception e) {
            System.out.println(e);
        }
        return true;
    }
}
