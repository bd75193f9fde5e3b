/*
 * Shows the TV function panel when tvOnRadio is chosen, and hides it with GONE for tvOffRadio or
 * tvIgnoreRadio. GONE also frees the panel's layout space.
 */
package net.zalvelix.smarthome;

import android.view.View;
import android.widget.RadioGroup;

class RadioVisibilityListener2 implements RadioGroup.OnCheckedChangeListener {
    final ActSituationSetting setting;

    RadioVisibilityListener2(ActSituationSetting app) {
        this.setting = app;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each id is tested separately, so an id matching none of the three radios leaves the
        // panel's visibility unchanged.
        if (checkedId == this.setting.tvOnRadio.getId()) {
            this.setting.tvFuncView.setVisibility(View.VISIBLE);
        }
        if (checkedId == this.setting.tvOffRadio.getId()) {
            this.setting.tvFuncView.setVisibility(View.GONE);
        }
        if (checkedId == this.setting.tvIgnoreRadio.getId()) {
            this.setting.tvFuncView.setVisibility(View.GONE);
        }
    }
}
