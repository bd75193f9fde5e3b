/*
 * Opens a screen for the tapped smart home row, choosing it by the first four characters of the
 * device id in ActivityMain.allDevices; negative indexes are ignored.
 */
package net.zalvelix.smarthome;

import android.content.Intent;
import android.view.View;

class SmartHomeItemOpenClickListener implements android.view.View.OnClickListener {

    final SmartHomeListAdapter owner;

    SmartHomeItemOpenClickListener(SmartHomeListAdapter owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        int idx = (Integer) v.getTag();
        if (idx >= 0) {
            // substring needs an id of at least four characters. Example: the id actn0001 gives
            // actn, which matches ACTN regardless of case and opens ActivitySmartHome.
            String deviceIdPrefix = ActivityMain.allDevices.get(idx).deviceId.substring(0, 4);
            if (!deviceIdPrefix.equalsIgnoreCase("ACTN")) {
                ActivityMain.sessionState = 1;
                Intent i = new Intent();
                i.putExtra("index", idx);
                i.setClass(owner.activity, ActSmartHomeRoomList.class);
                owner.activity.startActivityForResult(i, 2);
            } else {
                Intent i = new Intent();
                i.putExtra("index", idx);
                // This path starts at section 0 with an empty room name and leaves
                // ActivityMain.sessionState unchanged.
                i.putExtra("section_id", 0);
                i.putExtra("roomName", "");
                i.setClass(owner.activity, ActivitySmartHome.class);
                owner.activity.startActivityForResult(i, 2);
            }
        }
    }
}
