/*
 * Handles a tap on a LAN search result: it writes that result's device id into the setting
 * screen's id field and closes the search dialog.
 */
package net.zalvelix.smarthome;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.p2p.pppp_api.SearchLAN_Result;

class SearchResultItemClickListener implements AdapterView.OnItemClickListener {
    final SearchLanClickListener searchListener;
    final AlertDialog dialog;

    SearchResultItemClickListener(SearchLanClickListener searchListener, AlertDialog dialog) {
        this.searchListener = searchListener;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        // The position indexes lanResults directly, which matches the row only because the adapter
        // reads the same list in the same order.
        SearchLAN_Result s = this.searchListener.activity.lanResults.get(position);
        String deviceId = s.getDevId();
        this.searchListener.activity.devIdInput.setText(deviceId);
        dialog.dismiss();
    }
}
