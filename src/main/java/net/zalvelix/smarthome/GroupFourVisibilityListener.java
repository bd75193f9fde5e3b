/*
 * Shows or hides curtain3FuncView as the curtain3 radio group changes. The On and Off choices both
 * make the function panel visible, and Ignore removes it from layout with GONE. Any other checked
 * id leaves the panel as it is.
 */
package net.zalvelix.smarthome;

import android.view.View;
import android.widget.RadioGroup;

class GroupFourVisibilityListener implements RadioGroup.OnCheckedChangeListener {

    final ActSituationSetting setting;

    GroupFourVisibilityListener(ActSituationSetting setting) {
        this.setting = setting;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == setting.curtain3OnRadio.getId()) {
            setting.curtain3FuncView.setVisibility(View.VISIBLE);
        }
        if (checkedId == setting.curtain3OffRadio.getId()) {
            setting.curtain3FuncView.setVisibility(View.VISIBLE);
        }
        if (checkedId == setting.curtain3IgnoreRadio.getId()) {
            setting.curtain3FuncView.setVisibility(View.GONE);
        }

    }
}
