/*
 * Runs the delete once the user confirms. It shows a progress dialog and starts DeleteWaitThread,
 * which closes the screen about a second later. It then drops the matching idle entry from the
 * shared schedule and sends the encoded channel with command 214. Last, it sets result code 99
 * with the zone's min value under "intent_alarmzone_index".
 */
package net.zalvelix.smarthome;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.p2p.frame.ChannelCodec;
import com.p2p.frame.DeviceSettings;
import com.p2p.frame.Response;

class DeleteConfirmListener2 implements DialogInterface.OnClickListener {
    final AlarmEditClickListener2 owner;

    DeleteConfirmListener2(AlarmEditClickListener2 ownerIn) {
        owner = ownerIn;
    }

    public void onClick(DialogInterface dialog, int which) {
        owner.activity.progressDialog = ProgressDialog.show(owner.activity, null, "Deleting...");
        new DeleteWaitThread(this).start();
        byte[] temp = ChannelCodec.encodeChannel(owner.activity.device.getMinValue());
        if (ActivityLiveView_v3.currentDevice2 != null) {
            int minValue = owner.activity.device.getMinValue();
            // Only idle responses are inspected. The first whose settings share the device's min
            // value is removed, and the break ends the for-each right after the removal, so
            // iteration does not go on over the changed collection.
            for (Response response : ActivityLiveView_v3.currentDevice2.schedule) {
                if (response.code != Response.STATE_IDLE) {
                    continue;
                }

                DeviceSettings setting = (DeviceSettings) response.data;
                if (setting.getMinValue() == owner.activity.device.getMinValue()) {
                    ActivityLiveView_v3.currentDevice2.schedule.remove(response);
                    break;
                }
            }

            int nres = ActivityLiveView_v3.currentDevice2.sendIoCtrl(214, temp, temp.length);
            if (nres < 0) {
                Intent intent = new Intent(owner.activity, IOS_Dialog.class);
                owner.activity.startActivity(intent);
                owner.activity.unregisterPage();
            }

            Intent intent = new Intent();
            intent.putExtra("intent_alarmzone_index", minValue);
            // The result is set even when the send failed, so the caller receives the deleted
            // index either way.
            owner.activity.setResult(99, intent);
        }
    }
}
