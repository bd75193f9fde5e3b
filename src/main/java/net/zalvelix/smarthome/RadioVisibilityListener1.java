/*
 * Shows the AC function panel when acOnRadio is chosen, and hides it with GONE for acOffRadio or
 * acIgnoreRadio. GONE also frees the panel's layout space.
 */
package net.zalvelix.smarthome;

import android.view.View;
import android.widget.RadioGroup;

class RadioVisibilityListener1 implements RadioGroup.OnCheckedChangeListener {
    final ActSituationSetting setting;

    RadioVisibilityListener1(ActSituationSetting app) {
        this.setting = app;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each id is tested separately, so an id matching none of the three radios leaves the
        // panel's visibility unchanged.
        if (checkedId == this.setting.acOnRadio.getId()) {
            this.setting.acFuncView.setVisibility(View.VISIBLE);
        }
        if (checkedId == this.setting.acOffRadio.getId()) {
            this.setting.acFuncView.setVisibility(View.GONE);
        }
        if (checkedId == this.setting.acIgnoreRadio.getId()) {
            this.setting.acFuncView.setVisibility(View.GONE);
        }
    }
}
