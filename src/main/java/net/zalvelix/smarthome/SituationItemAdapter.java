/*
 * Binds the situation's device list from setting.itemList to rows with an on/off/ignore radio
 * group and, for curtain devices, a level slider. Each record is "##"-separated; field 2 is the
 * name, and a leading "^" marks a curtain. Each row's state comes from setting.switchStates at the
 * same position: "2" means ignore, "0" off, and anything else on, while curtain levels are drawn
 * on the slider. Rows are reused through SituationItemHolder, and the listeners attached to a
 * fresh row find their position from the tags reset on each bind.
 */
package net.zalvelix.smarthome;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * 设备列表数据适配器
 */
class SituationItemAdapter extends BaseAdapter {
    final ActSituationSetting setting;
    // 界面控制
    private LayoutInflater inflater = null;
    private Context context = null;

    public SituationItemAdapter(ActSituationSetting setting, Context context) {
        super();
        this.setting = setting;
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        return setting.itemList.size();
    }

    @Override
    public Object getItem(int index) {
        return setting.itemList.get(index);
    }

    @Override
    public long getItemId(int index) {
        return index;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // 保存组件
        SituationItemHolder holder = null;
        // 数据分割
        String record = (String) getItem(position);
        // Records are "##"-separated. Field 2 is the name and must exist.
        String[] as = record.split("##");
        // A row is a curtain only when the "^" is the first character of field 2; "^Blind" is a
        // curtain, while "Blind^" is not.
        boolean isCurtain = (as[2].indexOf("^") == 0) ? true : false;

        // A fresh row is inflated and its widgets are looked up once; a recycled row brings its
        // holder, and its already attached listeners, through the tag.
        if (convertView == null) {
            // 界面对象加载
            convertView = inflater.inflate(R.layout.swlistview_situ, null);
            // 生成组件保存实例
            holder = new SituationItemHolder(this);
            holder.nameText = (TextView) convertView.findViewById(R.id.textView1);
            holder.powerGroup = (RadioGroup) convertView.findViewById(R.id.sw_power_rg);
            holder.onButton = (RadioButton) convertView.findViewById(R.id.sw_on);
            holder.offButton = (RadioButton) convertView.findViewById(R.id.sw_off);
            holder.ignoreButton = (RadioButton) convertView.findViewById(R.id.sw_ignore);
            holder.seekBar = (SeekBar) convertView.findViewById(R.id.seekbar);
            holder.seekBarContainer = (LinearLayout) convertView.findViewById(R.id.seekbarView);

            // 保存实例到标签
            convertView.setTag(holder);
            // 事件处理绑定
            holder.powerGroup.setOnCheckedChangeListener(new SituationPowerChangeListener(this));
            // Each inflated row gets its own listener pair, which stays with the row when it is
            // recycled; both listeners rely on the position tags set below.
            holder.seekBar.setOnSeekBarChangeListener(new SituationSeekBarListener(this));
        } else {
            // 从标签中取出组件实例
            holder = (SituationItemHolder) convertView.getTag();
        }
        // 初始化组件
        holder.powerGroup.setTag(new Integer(position));
        // Tags are reset on every bind because a recycled row may have shown another position.
        holder.nameText.setTag(new Integer(position));
        holder.seekBar.setTag(new Integer(position));
        holder.seekBarContainer.setTag(new Integer(position));

        // replace removes every "^" in the name, not only the leading marker.
        holder.nameText.setText((isCurtain == false) ? as[2].trim() : as[2].trim().replace("^", ""));

        // switchStates needs an entry at this position for every row. setChecked fires the group's
        // listener only when the checked radio changes, and SituationPowerChangeListener then
        // rewrites switchStates[position] from the radio's id.
        if (isCurtain == false) {
            // 隐藏进度调节组件
            holder.seekBarContainer.setVisibility(View.GONE);

            // RadioButton
            if (setting.switchStates[position].equalsIgnoreCase("2")) {
                holder.ignoreButton.setChecked(true);
            } else if (setting.switchStates[position].equalsIgnoreCase("0")) {
                holder.offButton.setChecked(true);

            } else {
                holder.onButton.setChecked(true);
            }
        } else { // 卷帘设备
            // 记录进度调节区域的高度
            ActSituationSetting.defaultSectionCount = holder.seekBarContainer.getMeasuredHeight() + 8;
            // The measured height plus 8 is stored in a static field shared by all settings
            // screens.
            holder.seekBarContainer.setVisibility(View.VISIBLE);
            // On without a level shows the slider full
            String level = setting.switchStates[position];
            // The slider position is |level-2|×20, so "3" gives 20, "5" gives 60 and "7" gives
            // 100, which match the snap points in SituationSeekBarListener.
            if (level.equalsIgnoreCase("1"))
                level = "7";
            // SeekBar
            holder.seekBar.setProgress(Math.abs(Integer.valueOf(level) - 2) * 20);

            // RadioButton
            if (setting.switchStates[position].equalsIgnoreCase("2")) {
                holder.ignoreButton.setChecked(true);
                // The container was made visible above, so off and ignore hide it again; only rows
                // that are on show a level.
                holder.seekBarContainer.setVisibility(View.GONE);
            } else if (setting.switchStates[position].equalsIgnoreCase("0")) {
                holder.offButton.setChecked(true);
                holder.seekBarContainer.setVisibility(View.GONE);
            } else {
                holder.onButton.setChecked(true);
            }
        }
        return convertView;
    }

}
