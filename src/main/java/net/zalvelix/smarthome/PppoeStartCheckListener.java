/*
 * Shows the PPPoE account section while the start switch is on and removes it while off; GONE,
 * unlike INVISIBLE, also frees the space it took.
 */
package net.zalvelix.smarthome;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

class PppoeStartCheckListener implements CompoundButton.OnCheckedChangeListener {
    final PppoeDialogClickListener parent;

    final LinearLayout layout;

    PppoeStartCheckListener(PppoeDialogClickListener parent, LinearLayout layout) {
        this.parent = parent;
        this.layout = layout;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked)
            layout.setVisibility(View.VISIBLE);
        else
            layout.setVisibility(View.GONE);
    }
}
