/*
 * Click listener that only logs the clicked view at verbose level under the tag click.
 */
package net.zalvelix.smarthome;

import android.util.Log;
import android.view.View;

class SmartHomeItemLogClickListener implements android.view.View.OnClickListener {

    final SmartHomeListAdapter owner;

    SmartHomeItemLogClickListener(SmartHomeListAdapter owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        Log.v("click", "" + v);
    }
}
