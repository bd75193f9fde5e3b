/*
 * On long press of a camera row, copies the index tagged on its thumbnail into the device popup
 * menu and shows the menu there; returning true consumes the press.
 */
package net.zalvelix.smarthome;

import android.view.View;

class DeviceItemLongClickListener implements android.view.View.OnLongClickListener {

    final DeviceListAdapter owner;

    DeviceItemLongClickListener(DeviceListAdapter owner) {
        this.owner = owner;
    }

    public boolean onLongClick(View v) {
        View anchor = v.findViewById(R.id.image);
        owner.activity.devicePopupMenu.position = (Integer) anchor.getTag();
        owner.activity.devicePopupMenu.show(anchor);
        owner.activity.devicePopupMenu.setAnimationStyle(4);
        return true;
    }
}
