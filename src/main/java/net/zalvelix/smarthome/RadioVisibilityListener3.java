/*
 * Shows stFuncView when stOnRadio is chosen, and hides it with GONE for stOffRadio or
 * stIgnoreRadio. GONE also frees the view's layout space.
 */
package net.zalvelix.smarthome;

import android.view.View;
import android.widget.RadioGroup;

class RadioVisibilityListener3 implements RadioGroup.OnCheckedChangeListener {
    final ActSituationSetting setting;

    RadioVisibilityListener3(ActSituationSetting app) {
        this.setting = app;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each id is tested separately, so an id matching none of the three radios leaves the
        // view's visibility unchanged.
        if (checkedId == this.setting.stOnRadio.getId()) {
            this.setting.stFuncView.setVisibility(View.VISIBLE);
        }
        if (checkedId == this.setting.stOffRadio.getId()) {
            this.setting.stFuncView.setVisibility(View.GONE);
        }
        if (checkedId == this.setting.stIgnoreRadio.getId()) {
            this.setting.stFuncView.setVisibility(View.GONE);
        }
    }
}
