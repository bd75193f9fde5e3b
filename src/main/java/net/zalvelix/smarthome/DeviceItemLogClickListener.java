/*
 * Click listener that only writes the clicked view to the verbose log under the tag click.
 */
package net.zalvelix.smarthome;

import android.util.Log;
import android.view.View;

class DeviceItemLogClickListener implements android.view.View.OnClickListener {

    final DeviceListAdapter owner;

    DeviceItemLogClickListener(DeviceListAdapter owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        Log.v("click", "" + v);
    }
}
