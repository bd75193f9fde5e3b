/*
 * Starts the unlock flow for the current device. It does nothing without currentDevice2 or when
 * its sceneList is empty, asks for confirmation when the list holds exactly one entry, and
 * otherwise opens list page 11.
 */
package net.zalvelix.smarthome;

import android.app.AlertDialog;
import android.view.View;

import com.p2p.frame.DevicePacket;

class UnlockDialogClickListener implements View.OnClickListener {
    final LiveControlSecondaryFragment fragment;

    UnlockDialogClickListener(LiveControlSecondaryFragment fragmentIn) { fragment = fragmentIn; }

    @Override
    public void onClick(View view) {
        if (ActivityLiveView_v3.currentDevice2 == null)
            return;
        int nDeviceCount = ActivityLiveView_v3.currentDevice2.sceneList.size();
        if (nDeviceCount != 0) {
            if (nDeviceCount == 1) {
                DevicePacket device = ActivityLiveView_v3.currentDevice2.sceneList.get(0);

                AlertDialog.Builder builder = new AlertDialog.Builder(ActivityLiveView_v3.instance);
                builder.setTitle(fragment.getString(R.string.fsk_unlock_title));
                builder.setMessage(fragment.getString(R.string.fsk_unlock_now));
                // The tapped view and the single entry go to the confirm listener, which plays the
                // click on that view and builds the packet from the entry; OK sits in the negative
                // slot and Cancel in the positive one.
                builder.setNegativeButton(fragment.getString(R.string.btn_ok), new UnlockConfirmClickListener(this, view, device));
                builder.setPositiveButton(R.string.btn_cancel, new UnlockCancelClickListener(this));
                AlertDialog dialog = builder.create();
                dialog.show();
            } else {
                ActivityLiveView_v3.instance.openListPage(11);
            }
        }
    }
}
