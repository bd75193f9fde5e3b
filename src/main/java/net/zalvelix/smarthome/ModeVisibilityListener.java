/*
 * Keeps at most one of the two schedule panels visible as the mode radio group changes. One-time
 * shows onetimeView, repeat shows repeatView, and schedule-off hides both with GONE. Each branch
 * sets both panels, so switching modes never leaves a stale one showing.
 */
package net.zalvelix.smarthome;

import android.view.View;
import android.widget.RadioGroup;

//模式选择控制工作选项的显示
class ModeVisibilityListener implements RadioGroup.OnCheckedChangeListener {
    final ActSituationSetting setting;

    ModeVisibilityListener(ActSituationSetting setting) {
        this.setting = setting;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == setting.onetimeRadio.getId())
        {
            setting.onetimeView.setVisibility(View.VISIBLE);
            setting.repeatView.setVisibility(View.GONE);
        }

        if (checkedId == setting.repeatRadio.getId())
        {
            setting.onetimeView.setVisibility(View.GONE);
            setting.repeatView.setVisibility(View.VISIBLE);
        }

        // An id matching none of the three radios falls through every test and leaves both panels
        // unchanged.
        if (checkedId == setting.scheduleOffRadio.getId())
        {
            setting.onetimeView.setVisibility(View.GONE);
            setting.repeatView.setVisibility(View.GONE);
        }

    }
}
