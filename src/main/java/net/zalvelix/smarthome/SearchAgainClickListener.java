/*
 * Repeats the LAN search from the open dialog: it clears the activity's shared result list,
 * refills it and tells the adapter to redraw.
 */
package net.zalvelix.smarthome;

import android.view.View;

import com.p2p.pppp_api.SearchLAN;
import com.p2p.pppp_api.SearchLAN_Result;

class SearchAgainClickListener implements View.OnClickListener {
    final SearchLanClickListener searchListener;
    final SearchResultAdapter adapter;

    SearchAgainClickListener(SearchLanClickListener searchListener, SearchResultAdapter adapter) {
        this.searchListener = searchListener;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        searchListener.activity.lanResults.clear();

        // searchLAN reports its result count through the one-element array, and only that many
        // leading entries are copied.
        int[] count = new int[1];
        SearchLAN_Result[] results = SearchLAN.searchLAN(count, 2);    //search LAN

        for (int i = 0; i < count[0]; i++)
            searchListener.activity.lanResults.add(results[i]);

        adapter.notifyDataSetChanged();
    }
}
