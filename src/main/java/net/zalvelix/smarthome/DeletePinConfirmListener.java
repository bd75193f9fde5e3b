/*
 * Sends a delete request for the selected PIN. It marks the shared list item with flagD 2,
 * serializes it, sends it with IO control code 303, and then sets flagD back to 0.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;
import android.content.Intent;

class DeletePinConfirmListener implements DialogInterface.OnClickListener {
    
    final PinButtonClickListener parent;
    
    DeletePinConfirmListener (PinButtonClickListener parent)
    {
        this.parent = parent;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) 
    {
        parent.pinActivity.selectedPin.flagD = 2;

        byte[] packet = parent.pinActivity.selectedPin.toBytes();
        int result = ActivityLiveView_v3.currentDevice2.sendIoCtrl(303, packet, packet.length);
        if (result < 0) {
            parent.pinActivity.startActivity(new Intent(parent.pinActivity, IOS_Dialog.class));
            parent.pinActivity.unregisterListener();
        }  
        // The reset runs even after a failed send, so the item left in pinItems no longer carries
        // the delete mark.
        parent.pinActivity.selectedPin.flagD = 0;
    }

}
