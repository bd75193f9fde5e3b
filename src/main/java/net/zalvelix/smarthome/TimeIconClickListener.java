/*
 * Opens the switch-edit screen for a lamp when its timer icon is clicked, passing the lamp found
 * in wifiList by the Integer serial in the view's tag.
 */
package net.zalvelix.smarthome;

import android.content.Intent;
import android.view.View;

import com.p2p.frame.DevicePacket;

final class TimeIconClickListener implements View.OnClickListener {
    final LampListAdapter panel;

    TimeIconClickListener(LampListAdapter adapter) {
        panel = adapter;
    }

    public void onClick(View v) {
        int sdid = ((Integer) v.getTag()).intValue();
        DevicePacket selected = null;
        for (DevicePacket item : ActivityLiveView_v3.currentDevice2.wifiList) {
            if (item.getSerial() == sdid) {
                selected = item;
                break;
            }
        }
        // Acts only for the item_icon_time view; the activity gets the result back with request
        // code 6.
        if (selected != null && v.getId() == R.id.item_icon_time) {
            Intent nextIntent = new Intent(panel.context, IPCSettingSwitchEdit.class);
            nextIntent.putExtra("intent_smartdevice_object", selected);
            ActivityLiveView_v3.instance.startActivityForResult(nextIntent, 6);
        }
    }
}
