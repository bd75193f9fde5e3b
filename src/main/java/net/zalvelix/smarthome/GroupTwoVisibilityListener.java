/*
 * Shows or hides curtain1FuncView as the curtain1 radio group changes. The On and Off choices both
 * make the function panel visible, and Ignore removes it from layout with GONE. Any other checked
 * id leaves the panel as it is.
 */
package net.zalvelix.smarthome;

import android.view.View;
import android.widget.RadioGroup;

class GroupTwoVisibilityListener implements RadioGroup.OnCheckedChangeListener {

    final ActSituationSetting setting;

    GroupTwoVisibilityListener(ActSituationSetting setting) {
        this.setting = setting;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == setting.curtain1OnRadio.getId()) {
            setting.curtain1FuncView.setVisibility(View.VISIBLE);
        }
        if (checkedId == setting.curtain1OffRadio.getId()) {
            setting.curtain1FuncView.setVisibility(View.VISIBLE);
        }
        if (checkedId == setting.curtain1IgnoreRadio.getId()) {
            setting.curtain1FuncView.setVisibility(View.GONE);
        }

    }
}
