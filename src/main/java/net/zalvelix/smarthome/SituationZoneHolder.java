/*
 * Caches the widgets of one zone row for SituationZoneAdapter: the name text and the on/off/ignore
 * radio group with its buttons. Fields start null until the row is inflated.
 */
package net.zalvelix.smarthome;

import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

/**
 * 组件保存
 */
public final class SituationZoneHolder {
    /**
     * 组件定义
     */
    public TextView nameText = null; // 设备名
    public RadioGroup powerGroup = null; // 开关选择操作
    public RadioButton onButton = null;
    public RadioButton offButton = null;
    public RadioButton ignoreButton = null;
    final SituationZoneAdapter adapter;

    public SituationZoneHolder(SituationZoneAdapter adapter) {
        super();
        this.adapter = adapter;
    }
}
