/*
 * Shows dvFuncView when dvOnRadio is chosen, and hides it with GONE for dvOffRadio or
 * dvIgnoreRadio. GONE also frees the view's layout space.
 */
package net.zalvelix.smarthome;

import android.view.View;
import android.widget.RadioGroup;

class RadioVisibilityListener4 implements RadioGroup.OnCheckedChangeListener {
    final ActSituationSetting setting;

    RadioVisibilityListener4(ActSituationSetting app) {
        this.setting = app;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each id is tested separately, so an id matching none of the three radios leaves the
        // view's visibility unchanged.
        if (checkedId == this.setting.dvOnRadio.getId()) {
            this.setting.dvFuncView.setVisibility(View.VISIBLE);
        }
        if (checkedId == this.setting.dvOffRadio.getId()) {
            this.setting.dvFuncView.setVisibility(View.GONE);
        }
        if (checkedId == this.setting.dvIgnoreRadio.getId()) {
            this.setting.dvFuncView.setVisibility(View.GONE);
        }
    }
}
