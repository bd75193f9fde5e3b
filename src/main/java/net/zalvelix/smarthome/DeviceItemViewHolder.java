/*
 * Caches one list row's four text views so that EcoManualDeviceAdapter can reuse a row through its
 * view tag without looking the views up again.
 */
package net.zalvelix.smarthome;

import android.widget.TextView;

final class DeviceItemViewHolder {
    DeviceItemViewHolder(EcoManualDeviceAdapter deviceadapter) {
        adapter = deviceadapter;
    }

    public TextView addressView;
    public TextView contentView;
    public TextView typeView;
    public TextView versionView;
    final EcoManualDeviceAdapter adapter;
}
