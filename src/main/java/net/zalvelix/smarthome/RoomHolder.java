/*
 * Caches the widgets of one room-list row so RoomListAdapter can reuse an inflated row through the
 * view's tag without looking each widget up again; fields start null until the row is first
 * inflated.
 */
package net.zalvelix.smarthome;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 组件保存
 */
public final class RoomHolder {
    /**
     * 组件定义
     */
    public TextView nameText = null; // 房间名
    public TextView locationText = null;
    public Button editButton = null;
    public Button situationButton = null;
    public LinearLayout layout = null;
    public Button intoRoomButton = null;
    final RoomListAdapter adapter;

    public RoomHolder(RoomListAdapter adapter) {
        super();
        this.adapter = adapter;
    }
}
