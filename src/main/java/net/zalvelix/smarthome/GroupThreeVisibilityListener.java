/*
 * Shows or hides curtain2FuncView as the curtain2 radio group changes. The On and Off choices both
 * make the function panel visible, and Ignore removes it from layout with GONE. Any other checked
 * id leaves the panel as it is.
 */
package net.zalvelix.smarthome;

import android.view.View;
import android.widget.RadioGroup;

class GroupThreeVisibilityListener implements RadioGroup.OnCheckedChangeListener {

    final ActSituationSetting setting;

    GroupThreeVisibilityListener(ActSituationSetting setting) {
        this.setting = setting;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == setting.curtain2OnRadio.getId()) {
            setting.curtain2FuncView.setVisibility(View.VISIBLE);
        }
        if (checkedId == setting.curtain2OffRadio.getId()) {
            setting.curtain2FuncView.setVisibility(View.VISIBLE);
        }
        if (checkedId == setting.curtain2IgnoreRadio.getId()) {
            setting.curtain2FuncView.setVisibility(View.GONE);
        }

    }
}
