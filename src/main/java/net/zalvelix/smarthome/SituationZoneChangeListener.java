/*
 * Records a zone's on/off/ignore choice in setting.zoneEntries as an "id,state" string. The
 * group's tag gives the zone id. An entry with that id is replaced in place; otherwise a new one
 * is appended. The zone list is then redrawn.
 */
package net.zalvelix.smarthome;

import android.util.Log;
import android.widget.RadioGroup;

/**
 * 开关选择组变化处理
 */
class SituationZoneChangeListener implements RadioGroup.OnCheckedChangeListener {
    final SituationZoneAdapter adapter;

    SituationZoneChangeListener(SituationZoneAdapter adapter) {
        this.adapter = adapter;
    }

    public void onCheckedChanged(RadioGroup group, int id) {
        // The tag holds the zone id set by SituationZoneAdapter, not the row position.
        Integer position = (Integer) group.getTag();
        boolean flag = false;
        for (int i = 0; i < adapter.setting.zoneEntries.size(); i++) {
            String[] pd = adapter.setting.zoneEntries.get(i).split(",");
            // Integer.equals compares values, so the boxed tag matches any equal parsed id.
            // Example: tag 12, entry "12,2" and the off radio give "12,0" in place.
            if (Integer.valueOf(pd[0]).equals(position)) {
                String dat = pd[0] + ",";
                if (id == R.id.zsw_on) {
                    dat += "1";
                } else if (id == R.id.zsw_off) {
                    dat += "0";
                } else {
                    // Any other id, including -1 from a cleared group, is stored as 2.
                    dat += "2";
                }
                Log.v("update", dat);
                adapter.setting.zoneEntries.set(i, dat);
                flag = true;
                break;
            }
        }
        // No entry exists for this zone, so one is appended; for example, zone 7 switched on adds
        // "7,1".
        if (flag == false) {
            String dat = "" + position + ",";
            if (id == R.id.zsw_on) {
                dat += "1";
            } else if (id == R.id.zsw_off) {
                dat += "0";
            } else {
                dat += "2";
            }
            Log.v("add", dat);
            adapter.setting.zoneEntries.add(dat);
        }

        // 更新界面
        adapter.setting.zoneAdapter.notifyDataSetChanged();
    }
}
