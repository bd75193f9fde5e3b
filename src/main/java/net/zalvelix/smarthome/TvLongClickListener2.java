/*
 * Handles long presses on the TV name button. It stores the view's Integer tag in the static
 * ActivityLiveView_v3.selectedSerial, which TvPresetSaveListener reads when its button is pressed.
 * It then opens a preset dialog, but only if currentDevice2.fileCache holds a device with that
 * serial. Every other view id does nothing. Exceptions are printed and swallowed, and every path
 * reports the press as consumed.
 */
package net.zalvelix.smarthome;

import android.app.AlertDialog;
import android.view.View;

import com.p2p.frame.DevicePacket;

class TvLongClickListener2 implements View.OnLongClickListener {
    final ActivityLiveView_v3 activity;

    TvLongClickListener2(final ActivityLiveView_v3 activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        try {
            System.out.println("long click");

            // The dialog is built on the static instance, so nothing happens while it is unset.
            if (ActivityLiveView_v3.instance == null) {
                return true;
            }

            switch (v.getId()) {
                case R.id.btn_tv_name: {
                    DevicePacket device = null;
                    ActivityLiveView_v3.selectedSerial = ((Integer) v.getTag()).intValue();

                    // the last matching device wins
                    for (DevicePacket p : ActivityLiveView_v3.currentDevice2.fileCache) {
                        if (p.getSerial() == ActivityLiveView_v3.selectedSerial) {
                            device = p;
                        }
                    }

                    // No device with this serial in fileCache, so no dialog is shown.
                    if (device == null) {
                        break;
                    }

                    AlertDialog.Builder builder = new AlertDialog.Builder(ActivityLiveView_v3.instance);
                    builder.setTitle(activity.getText(R.string.txt_ptz_preset));
                    builder.setMessage(activity.getText(R.string.txt_set_sh_preset));

                    // The btn_ok text goes on the negative button, so that is the button that runs
                    // TvPresetSaveListener.
                    builder.setNegativeButton(activity.getText(R.string.btn_ok), new TvPresetSaveListener(this));
                    builder.setPositiveButton(R.string.btn_cancel, new TvPresetCancelListener(this));

                    builder.create().show();
                    break;
                }

                default:
                    break;
            }
        } catch (Exception e) {
            System.out.println(e);
        }
        return true;
    }
}
