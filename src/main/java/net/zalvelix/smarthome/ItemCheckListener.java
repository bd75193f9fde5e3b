/*
 * Copies a zone check box's new state into the scene screen's deviceStates array. It reads the
 * zone id from the box's tag, finds the first taskList entry with that min value, and stores 1 for
 * checked or 0 for unchecked at deviceStates[minValue].
 */
package net.zalvelix.smarthome;

import android.view.View;
import android.widget.CheckBox;

import com.p2p.frame.DeviceSettings;

import java.util.Iterator;

class ItemCheckListener implements View.OnClickListener {
    final AlarmZoneAdapter2 adapter;

        ItemCheckListener(AlarmZoneAdapter2 adapterIn) {
            adapter = adapterIn;
        }

        public void onClick(View v) {
            CheckBox checkBox = (CheckBox) v;
            int zoneId = (Integer) checkBox.getTag();

            if (ActivityLiveView_v3.currentDevice2 != null) {
                Iterator<DeviceSettings> iterator = ActivityLiveView_v3.currentDevice2.taskList.iterator();

                while (true) {
                    if (!iterator.hasNext()) {
                        break;
                    }

                    DeviceSettings device = iterator.next();
                    // No write happens when no entry matches the tag or no device is connected, so
                    // the array keeps its old value while the box shows the new one.
                    if (device.getMinValue() != zoneId) {
                        continue;
                    }

                    byte state = 0;
                    if (checkBox.isChecked()) {
                        state = 1;
                    }

                    adapter.activity.deviceStates[device.getMinValue()] = state;
                    break;
                }
            }
        }
}
