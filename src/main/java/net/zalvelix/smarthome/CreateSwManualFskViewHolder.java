/*
 * Holds a row's four text views so that getView looks them up once per inflated row and reuses
 * them through the view tag.
 */
package net.zalvelix.smarthome;

import android.widget.TextView;

final class CreateSwManualFskViewHolder {
    final CreateSwManualFskAdapter adapter;
    CreateSwManualFskViewHolder(CreateSwManualFskAdapter adptr)
    {
        super();
        adapter = adptr;
    }
    public TextView addrView;
    public TextView typeView;
    public TextView contentView;
    public TextView versionView;
}
