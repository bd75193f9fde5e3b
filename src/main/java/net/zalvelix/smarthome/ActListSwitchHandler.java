/*
 * Applies messages to an ActListSwitch activity on the thread that owns this handler, reading and
 * writing the activity's fields directly. A message may carry a byte array under the "data" key.
 * Message 1 reloads the activity's current list. Message 0x1012 splits a text reply on "&&" into
 * the activity's switchItems and rebinds its section adapter.
 */
package net.zalvelix.smarthome;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

class ActListSwitchHandler extends Handler {

    final ActListSwitch activity;

    ActListSwitchHandler(ActListSwitch als) {
        super();
        this.activity = als;
    }

    @Override
    public void handleMessage(Message msg) {
        Bundle data = msg.getData();
        byte[] result = null;
        if (data != null) {
            result = data.getByteArray("data");
        }
        System.out.println("====LiveView, handler, msg.what=" + msg.what);
        switch (msg.what) {

            case 1:
                activity.refreshList(activity.listId);
                break;
            case 0x1012:
                String response = new String(result);
                Log.v("ActListSwitch - RF_GET_SECTION", response.trim());
                String[] array = response.trim().split("&&");
                if (array.length > 0) {
                    activity.switchItems.clear();
                    // The first three "&&" fields are skipped, so "a&&b&&c&&x&&y" gives only x and
                    // y as switch items.
                    for (int i = 3; i < array.length; i++) {
                        activity.switchItems.add(array[i]);
                    }
                    // The adapter is set and notified only when the split gave fields; otherwise
                    // the old items stay shown.
                    activity.setListAdapter(activity.sectionAdapter);
                    activity.sectionAdapter.notifyDataSetChanged();
                }
                break;
        }
    }
}
