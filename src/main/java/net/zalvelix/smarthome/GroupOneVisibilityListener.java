/*
 * Drives curtain0FuncView from the curtain0 radio group. On and Off both show the panel, because
 * either needs its function options, while Ignore hides it with GONE so it takes no space. An id
 * matching none of the three radios changes nothing.
 */
package net.zalvelix.smarthome;

import android.view.View;
import android.widget.RadioGroup;

//窗帘（卷闸）控制功能的显示和隐藏
class GroupOneVisibilityListener implements RadioGroup.OnCheckedChangeListener {

    final ActSituationSetting setting;

    GroupOneVisibilityListener(ActSituationSetting setting) {
        this.setting = setting;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == setting.curtain0OnRadio.getId()) {
            setting.curtain0FuncView.setVisibility(View.VISIBLE);
        }
        if (checkedId == setting.curtain0OffRadio.getId()) {
            setting.curtain0FuncView.setVisibility(View.VISIBLE);
        }
        if (checkedId == setting.curtain0IgnoreRadio.getId()) {
            setting.curtain0FuncView.setVisibility(View.GONE);
        }

    }
}
