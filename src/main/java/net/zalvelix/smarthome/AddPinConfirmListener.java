/*
 * Runs when the user confirms adding a PIN. It packs the typed PIN and its validity into a new
 * SceneInfo, refuses a short-term window whose begin is not before its end, and sends the packet
 * to the current device with IO control code 303. A failed send opens IOS_Dialog and unregisters
 * the screen's listener.
 */
package net.zalvelix.smarthome;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.p2p.frame.SceneInfo;

class AddPinConfirmListener implements DialogInterface.OnClickListener {

    final PinButtonClickListener parent;

    AddPinConfirmListener(PinButtonClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) 
    {
        SceneInfo scene = new SceneInfo();
        scene.setBody(parent.pinActivity.pinEdit.getText().toString().getBytes());
        // startTime carries the lock's zone id, and flagD 1 marks an add.
        scene.startTime = parent.pinActivity.zoneId;
        scene.flagD = 1;
        scene.flagA = 1;
        
        // A permanent PIN is encoded as endTime 0 and interval -1, and PinListItemClickListener
        // treats interval -1 as permanent when it reads items back.
        if (parent.pinActivity.permanentCheck.isChecked())
        {
            scene.endTime = 0;
            scene.interval = -1;
        } else {
            if (parent.pinActivity.beginTime >= parent.pinActivity.endTime) {
                AlertDialog.Builder builder = new AlertDialog.Builder(parent.pinActivity);
                builder.setMessage(R.string.txt_time_range_warning);
                builder.setNeutralButton(parent.pinActivity.getText(R.string.btn_ok), 
                           new AddTimeRangeWarningOkListener(this));
                builder.show();
                return;
            }
            // The window reuses fields: endTime holds the begin second and interval the end
            // second, so begin 1000 and end 1059 give endTime 1000 and interval 1059.
            scene.endTime = (int) parent.pinActivity.beginTime;
            scene.interval = (int) parent.pinActivity.endTime;
        }
        
        byte[] packet = scene.toBytes();
        int result = ActivityLiveView_v3.currentDevice2.sendIoCtrl(303, packet, packet.length);
        if (result < 0) {
            parent.pinActivity.startActivity(new Intent(parent.pinActivity, IOS_Dialog.class));
            parent.pinActivity.unregisterListener();
        }  
    }
}
