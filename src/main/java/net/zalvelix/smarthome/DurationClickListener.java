/*
 * Lets the user pick a watering duration for one valve row. A click on the duration text opens a
 * list dialog, and the chosen entry comes back through DurationItemClickListener into setDuration.
 * setDuration writes the new value into the matching cached device packets and sends it to the
 * device. The dialog field is shared with that item listener, which dismisses it.
 */
package net.zalvelix.smarthome;

import android.app.Dialog;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Iterator;

import com.p2p.frame.CommandHeader2;
import com.p2p.frame.DevicePacket;

class DurationClickListener implements View.OnClickListener {
    
    /**
     * Replaced on each click, so the item listener closes whichever dialog was opened last.
     */
    Dialog dialog = null;
    final ValveListAdapter adapter;
    
    DurationClickListener(ValveListAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * durationIndex is a position in VALVE_DURATION_STR, and indexToMinutes turns it into the
     * stored multiplier: index 7 gives 40. Nothing is changed or sent while no current device is
     * set.
     */
    public void setDuration(int devId, int durationIndex) {
        
        // Find the packet object
        if (ActivityLiveView_v3.currentDevice2 != null) {
            Iterator<DevicePacket> iterator = ActivityLiveView_v3.currentDevice2.userList.iterator();
            DevicePacket devicePacket = null;
            // The loop does not stop at the first hit, so every packet with this serial is
            // updated.
            while (iterator.hasNext()) {
                devicePacket = iterator.next();

                if (devicePacket.getSerial() == devId) {
                    // Update the duration field
                    devicePacket.setRatioA((byte)adapter.indexToMinutes(durationIndex));
                }
            }
            
            CommandHeader2 ch = new CommandHeader2();
            ch.senderAddress = devId;
            ch.subCommand = (byte)adapter.indexToMinutes(durationIndex);
            ch.commandType = 0;
            byte[] bb = ch.toBytes();
            ActivityLiveView_v3.currentDevice2.sendIoCtrl(245, bb, bb.length);
            
        }
    }

    
    @Override
    public void onClick(View v) {
        TextView tvdur = (TextView) v;
        // The tag holds the device serial that ValveListAdapter.getView puts on the row's duration
        // view.
        Integer devId =  (Integer) v.getTag();
        
        
        dialog = new Dialog(
                ActivityLiveView_v3.instance);
        dialog.setTitle(ActivityLiveView_v3.instance.getResources().getString(R.string.fsk_set_curt_duration));
        dialog.setContentView(R.layout.search_criteria_dialog);
        
        ListView lv = (ListView)dialog.findViewById(R.id.listView5);
        String[] listItems =ActivityLiveView_v3.instance.getResources().getStringArray(R.array.VALVE_DURATION_STR);
        ArrayAdapter<String> adapter = new ArrayAdapter<String> ( ActivityLiveView_v3.instance,  R.layout.simple_list_item, R.id.textView13, listItems);
        lv.setAdapter (adapter);
        lv.setOnItemClickListener(
                new DurationItemClickListener(
                        this,
                        devId,
                        tvdur)
                );
        dialog.show();
        
    
    }
    
    
    
}
