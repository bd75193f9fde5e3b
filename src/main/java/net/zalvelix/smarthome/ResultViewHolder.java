/*
 * Caches the device-id TextView of one search result row, so recycled rows skip findViewById.
 */
package net.zalvelix.smarthome;

import android.widget.TextView;

public final class ResultViewHolder {
    public TextView didText;

    final SearchResultAdapter adapter;

    public ResultViewHolder(SearchResultAdapter adapter) {
        this.adapter = adapter;
    }

}
