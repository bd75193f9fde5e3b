/*
 * On long press of a smart home row, copies the index tagged on its thumbnail into the event popup
 * menu, shows that menu there, and consumes the press by returning true.
 */
package net.zalvelix.smarthome;

import android.view.View;

class SmartHomeItemLongClickListener implements android.view.View.OnLongClickListener {

    final SmartHomeListAdapter owner;

    SmartHomeItemLongClickListener(SmartHomeListAdapter owner) {
        this.owner = owner;
    }

    public boolean onLongClick(View v) {
        View anchor = v.findViewById(R.id.image);
        owner.activity.eventPopupMenu.position = (Integer) anchor.getTag();
        owner.activity.eventPopupMenu.show(anchor);
        owner.activity.eventPopupMenu.setAnimationStyle(4);
        return true;
    }
}
