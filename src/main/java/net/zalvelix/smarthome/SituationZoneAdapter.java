/*
 * Binds setting.pendingList to zone rows with on/off/ignore radios. Each record is "##"-separated,
 * with the zone id in field 0 and the name in field 4. A row's state is looked up in
 * setting.zoneEntries, a list of "id,state" strings, and a zone with no entry shows as ignore. The
 * radio group is tagged with the zone id rather than the position, and SituationZoneChangeListener
 * uses that id to find or add the entry.
 */
package net.zalvelix.smarthome;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

/**
 * 设备列表数据适配器
 */
class SituationZoneAdapter extends BaseAdapter {
    final ActSituationSetting setting;
    // 界面控制
    private LayoutInflater inflater = null;
    private Context context = null;


    public SituationZoneAdapter(ActSituationSetting setting, Context context) {
        super();
        this.setting = setting;
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        return setting.pendingList.size();
    }

    @Override
    public Object getItem(int index) {
        return setting.pendingList.get(index);
    }

    @Override
    public long getItemId(int index) {
        return index;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // 保存组件
        SituationZoneHolder holder = null;
        // 数据分割
        String record = (String) getItem(position);
        // A plain split drops trailing empty fields, so a record needs non-empty content through
        // field 4 for the name to be read.
        String[] as = record.split("##");

        if (convertView == null) {
            // 界面对象加载
            convertView = inflater.inflate(R.layout.swlistview_z_situ, null);
            // 生成组件保存实例
            holder = new SituationZoneHolder(this);
            holder.nameText = (TextView) convertView.findViewById(R.id.ztextView1);
            holder.powerGroup = (RadioGroup) convertView.findViewById(R.id.zsw_power_rg);
            holder.onButton = (RadioButton) convertView.findViewById(R.id.zsw_on);
            holder.offButton = (RadioButton) convertView.findViewById(R.id.zsw_off);
            holder.ignoreButton = (RadioButton) convertView.findViewById(R.id.zsw_ignore);

            // 保存实例到标签
            convertView.setTag(holder);
            // 事件处理绑定
            holder.powerGroup.setOnCheckedChangeListener(new SituationZoneChangeListener(this));
        } else {
            // 从标签中取出组件实例
            holder = (SituationZoneHolder) convertView.getTag();
        }
        // 初始化组件
        holder.powerGroup.setTag(Integer.valueOf(as[0].trim()));
        // The name text keeps the row position as its tag, while the group holds the zone id.
        holder.nameText.setTag(new Integer(position));
        holder.nameText.setText(as[4].trim());

        // Ignore (2) remains the state when no entry matches. Example: for a record starting
        // "12##" with entries {"5,1","12,0"}, the loop stops at "12,0" and the status becomes 0.
        int status = 2;
        for (int i = 0; i < setting.zoneEntries.size(); i++) {
            String[] pd = setting.zoneEntries.get(i).split(",");

            // Both ids are trimmed and compared as Integer values, so " 12" and "12" match, and
            // the first matching entry wins.
            if (Integer.valueOf(as[0].trim()).equals(Integer.valueOf(pd[0].trim()))) {
                status = Integer.valueOf(pd[1].trim());
                break;
            }
        }
        Log.v("value", "value=" + status);
        // RadioButton
        if (status == 2) {
            // setChecked can fire SituationZoneChangeListener when the checked radio changes, and
            // that listener rewrites this zone's entry from the radio's id.
            holder.ignoreButton.setChecked(true);
        } else if (status == 0) {
            holder.offButton.setChecked(true);
        } else {
            holder.onButton.setChecked(true);
        }

        return convertView;
    }

}
