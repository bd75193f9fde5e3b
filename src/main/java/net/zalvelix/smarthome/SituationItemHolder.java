/*
 * Caches the widgets of one situation device row for SituationItemAdapter: the name, the
 * on/off/ignore radio group with its buttons, and the slider with its container. Fields start null
 * until the row is inflated.
 */
package net.zalvelix.smarthome;

import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * 组件保存
 */
public final class SituationItemHolder {
    /**
     * 组件定义
     */
    public TextView nameText = null; // 设备名
    public RadioGroup powerGroup = null; // 开关选择操作
    public RadioButton onButton = null;
    public RadioButton offButton = null;
    public RadioButton ignoreButton = null;
    public SeekBar seekBar = null; // 卷闸设备进度调节
    public LinearLayout seekBarContainer = null;
    final SituationItemAdapter adapter;

    public SituationItemHolder(SituationItemAdapter adapter) {
        super();
        this.adapter = adapter;
    }
}
