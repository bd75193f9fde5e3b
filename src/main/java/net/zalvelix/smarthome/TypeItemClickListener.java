/*
 * Stores the tapped position as the shared ActivityLiveView_v3.curTypeIndex and logs it, then,
 * when the host's live view has a deviceCallback, calls its notifyDataSetChanged.
 */
package net.zalvelix.smarthome;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

class TypeItemClickListener implements AdapterView.OnItemClickListener {
    final ObjectFragment host;

    TypeItemClickListener(ObjectFragment hostIn) { host = hostIn; }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        // arg2 is the tapped row's position.
        ActivityLiveView_v3.curTypeIndex = arg2;
        Log.i("ActivityLiveView_v3", "m_curTypeIndex " + ActivityLiveView_v3.curTypeIndex);
        if (host.liveView.deviceCallback != null)
            host.liveView.deviceCallback.notifyDataSetChanged();
    }
}
