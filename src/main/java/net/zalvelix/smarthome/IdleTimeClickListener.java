/*
 * Opens a dialog on the IPCSettings activity that lists four idle times and passes the tap to
 * IdleTimeItemClickListener. The dialog is kept in activity.settingsDialog so that the item
 * listener can dismiss it after a choice.
 */
package net.zalvelix.smarthome;

import android.app.Dialog;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

class IdleTimeClickListener implements View.OnClickListener {

    final IPCSettings activity;

    IdleTimeClickListener(IPCSettings ipcSettings) {
        activity = ipcSettings;
    }

    @Override
    public void onClick(View arg0) {
        // Each click builds a new dialog and replaces any earlier one held in settingsDialog.
        activity.settingsDialog = new Dialog(activity);
        activity.settingsDialog.setTitle(activity.getResources().getString(R.string.other_idle_time));
        activity.settingsDialog.setContentView(R.layout.search_criteria_dialog);
        ListView alarm_list = (ListView) activity.settingsDialog.findViewById(R.id.listView5);
        // Row order matters: IdleTimeItemClickListener maps positions 0 to 3 to 5, 10, 15 and 30
        // in this same order.
        String[] alarm_items = new String[4];
        alarm_items[0] = activity.getResources().getString(R.string.other_5m);
        alarm_items[1] = activity.getResources().getString(R.string.other_10m);
        alarm_items[2] = activity.getResources().getString(R.string.other_15m);
        alarm_items[3] = activity.getResources().getString(R.string.other_30m);
        alarm_list.setAdapter(new ArrayAdapter(activity, R.layout.simple_list_item, R.id.textView13, alarm_items));

        alarm_list.setOnItemClickListener(new IdleTimeItemClickListener(this));
        activity.settingsDialog.show();
    }

}
