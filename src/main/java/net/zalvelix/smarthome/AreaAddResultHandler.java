/*
 * Processes device messages for the room-adding screen. Code 101 opens IOS_Dialog and drops the
 * owner's callback. Code 121 parses the payload as a DeviceRecord2 reply to the creation request.
 * It then either shows a failure dialog or records the new room and sets an OK result that carries
 * the new room's serial.
 */
package net.zalvelix.smarthome;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.p2p.frame.DeviceRecord2;
import com.p2p.frame.UserRecord;

class AreaAddResultHandler
        extends Handler {
    final IPCSettingAreaAdd owner;

    AreaAddResultHandler(IPCSettingAreaAdd settingAreaAdd) {
        owner = settingAreaAdd;
    }

    public void handleMessage(Message message) {
        byte[] data = null;
        Bundle bundle = message.getData();
        if (bundle != null)
            data = bundle.getByteArray("data");
        switch (message.what) {
            default:
                break;
            // The callback is dropped, but this activity stays open.
            case 101:
                owner.startActivity(new Intent(owner, IOS_Dialog.class));
                owner.unregisterCallback();

                 break;
            case 121:
                DeviceRecord2 response =
                        new DeviceRecord2(data, 0);

                // A negative level means no record is added and no result is set; only the OK
                // dialog appears.
                if (response.getLevel() < 0) {
                    AlertDialog.Builder failedBuilder = new AlertDialog.Builder(owner);
                    failedBuilder.setMessage(R.string.fsk_room_new_failed);
                    failedBuilder.setNeutralButton(owner.getText(R.string.btn_ok)
                            , new AddFailedDialogListener(this));
                    failedBuilder.show();
                    break;
                }

                // The new room is added to currentDevice2.streamSegments so later duplicate checks include
                // it.
                if (ActivityLiveView_v3.currentDevice2 != null) {
                    // The new record's user ID is the reply's serial, which is the same value
                    // returned to the caller below.
                    UserRecord record = new UserRecord();
                    record.setUserId(response.getSerial());
                    record.setName(response.getName());
                    ActivityLiveView_v3.currentDevice2.streamSegments.add(record);
                }

                Intent intent = new Intent();
                intent.putExtra("intent_room_id", response.getSerial());
                // Result -1 is RESULT_OK, and the extra key here is intent_room_id, not the
                // current_room_id used by the back button. The activity is not finished at this
                // point.
                owner.setResult(-1, intent);
                break;
        }

        // Runs for every code once the switch is done, including the failure path.
        super.handleMessage(message);
    }
}
