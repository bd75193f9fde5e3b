/*
 * Row view holder for PinListAdapter, caching the four text views of one inflated PIN list item.
 */
package net.zalvelix.smarthome;

import android.widget.TextView;

final class PinItemViews {
    public TextView beginTimeText;
    public TextView endTimeText;
    public TextView indexText;
    public TextView pinText;
    final PinListAdapter adapter;

    PinItemViews(PinListAdapter pinListAdapter) {
        this.adapter = pinListAdapter;
    }
}
