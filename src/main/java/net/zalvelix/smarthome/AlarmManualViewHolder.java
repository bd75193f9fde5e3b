/*
 * Caches a list row's four TextViews and is kept as the row view's tag, so a recycled row skips
 * the findViewById lookups.
 */
package net.zalvelix.smarthome;

import android.widget.TextView;

final class AlarmManualViewHolder
{
    public TextView addrText;
    public TextView typeText;
    public TextView contentText;
    public TextView versionText;
    final AlarmManualAdapter adapter;
    
    AlarmManualViewHolder(AlarmManualAdapter parent)
    {
        adapter = parent;
    }
}
