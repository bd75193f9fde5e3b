/*
 * Hides the setting screen's password row while the switch is checked and shows it again when
 * unchecked; GONE also frees the row's space.
 */
package net.zalvelix.smarthome;

import android.view.View;
import android.widget.CompoundButton;

class VisibilityToggleListener implements CompoundButton.OnCheckedChangeListener {
    final ActivitySetting activity;

    VisibilityToggleListener(ActivitySetting activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked)
            activity.passwordRow.setVisibility(View.GONE);
        else
            activity.passwordRow.setVisibility(View.VISIBLE);
    }
}
