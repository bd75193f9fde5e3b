/*
 * Shows prFuncView when prOnRadio is chosen, and hides it with GONE for prOffRadio or
 * prIgnoreRadio. GONE also frees the view's layout space.
 */
package net.zalvelix.smarthome;

import android.view.View;
import android.widget.RadioGroup;

class RadioVisibilityListener5 implements RadioGroup.OnCheckedChangeListener {
    final ActSituationSetting setting;

    RadioVisibilityListener5(ActSituationSetting app) {
        this.setting = app;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each id is tested separately, so an id matching none of the three radios leaves the
        // view's visibility unchanged.
        if (checkedId == this.setting.prOnRadio.getId()) {
            this.setting.prFuncView.setVisibility(View.VISIBLE);
        }
        if (checkedId == this.setting.prOffRadio.getId()) {
            this.setting.prFuncView.setVisibility(View.GONE);
        }
        if (checkedId == this.setting.prIgnoreRadio.getId()) {
            this.setting.prFuncView.setVisibility(View.GONE);
        }
    }
}
