/*
 * Records a feeder timer's enabled flag from its check box, finding the row through the Integer
 * tag on the view; the row is marked changed only when the value actually differs.
 */
package net.zalvelix.smarthome;

import android.view.View;
import android.widget.CheckBox;

class FeederCheckClickListener implements View.OnClickListener {
    final FeederTimerAdapter adapter;

    FeederCheckClickListener(FeederTimerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        adapter.selectedItem = (Integer) view.getTag();
        int newEnabled = ((CheckBox) view).isChecked() ? 1 : 0;
        if (newEnabled != adapter.enabled[adapter.selectedItem]) {
            adapter.enabled[adapter.selectedItem] = newEnabled;
            adapter.changed[adapter.selectedItem] = true;
        }
    }
}
