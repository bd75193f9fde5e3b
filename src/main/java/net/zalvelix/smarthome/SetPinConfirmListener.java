/*
 * Sends an edited PIN for the selected entry. It builds a new SceneInfo with the typed PIN, the
 * entry's startTime and flagB, flagD 0 and flagA 1, applies the permanent or short-term window,
 * and sends it with IO control code 303. A window whose begin is not before its end shows a
 * warning and sends nothing. A failed send opens IOS_Dialog and unregisters the screen's listener.
 */
package net.zalvelix.smarthome;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.p2p.frame.SceneInfo;

class SetPinConfirmListener implements DialogInterface.OnClickListener {

    final PinButtonClickListener parent;
    
    SetPinConfirmListener(PinButtonClickListener parent) {
        this.parent = parent;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        SceneInfo scene = new SceneInfo();
        scene.setBody(parent.pinActivity.pinEdit.getText().toString().getBytes());
        // selectedPin is non-null here because PinButtonClickListener shows this dialog only after
        // checking the selection.
        scene.startTime = parent.pinActivity.selectedPin.startTime;
        scene.flagD = 0;
        scene.flagB = parent.pinActivity.selectedPin.flagB;
        scene.flagA = 1;
        
        if (parent.pinActivity.permanentCheck.isChecked())
        {
            scene.endTime = 0;
            scene.interval = -1;
        } else {
            if (parent.pinActivity.beginTime >= parent.pinActivity.endTime) {
                AlertDialog.Builder builder = new AlertDialog.Builder(parent.pinActivity);
                builder.setMessage(R.string.txt_time_range_warning);
                builder.setNeutralButton(parent.pinActivity.getText(R.string.btn_ok), 
                           new TimeRangeWarningOkListener(this));
                builder.show();
                return;
            }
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
