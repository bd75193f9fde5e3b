/*
 * When a device row's on/off/ignore choice changes, saves that row's previous state into
 * defaultSwitchStates, writes "1", "0" or "2" into switchStates by the checked radio's id, and
 * asks switchAdapter to redraw.
 */
package net.zalvelix.smarthome;

import android.widget.RadioGroup;

/**
 * 开关选择组变化处理
 */
class SituationPowerChangeListener implements RadioGroup.OnCheckedChangeListener {
    final SituationItemAdapter adapter;

    SituationPowerChangeListener(SituationItemAdapter adapter) {
        this.adapter = adapter;
    }

    public void onCheckedChanged(RadioGroup group, int id) {
        // The row position comes from the group's tag, which SituationItemAdapter.getView resets
        // on every bind.
        Integer position = (Integer) group.getTag();

        adapter.setting.defaultSwitchStates[position] = adapter.setting.switchStates[position]; // 记录原始开关状态
        if (id == R.id.sw_on) {
            adapter.setting.switchStates[position] = "1";
        } else if (id == R.id.sw_off) {
            adapter.setting.switchStates[position] = "0";
        } else {
            // Any other id, including -1 when the group's check is cleared, is stored as ignore.
            adapter.setting.switchStates[position] = "2";
        }

        // 更新界面
        adapter.setting.switchAdapter.notifyDataSetChanged();
    }
}
