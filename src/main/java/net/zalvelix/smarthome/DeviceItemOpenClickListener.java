/*
 * Opens live view for the device whose index is tagged on the tapped row, after setting
 * ActivityMain.sessionState to 1, using request code 2; negative indexes are ignored.
 */
package net.zalvelix.smarthome;

import android.content.Intent;
import android.view.View;

class DeviceItemOpenClickListener implements android.view.View.OnClickListener {

    final DeviceListAdapter owner;

    DeviceItemOpenClickListener(DeviceListAdapter owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        int idx = (Integer) v.getTag();
        if (idx >= 0) {
            ActivityMain.sessionState = 1;
            Intent i = new Intent();
            i.putExtra("index", idx);
            i.setClass(owner.activity, ActivityLiveView.class);
            owner.activity.startActivityForResult(i, 2);
        }
    }
}
