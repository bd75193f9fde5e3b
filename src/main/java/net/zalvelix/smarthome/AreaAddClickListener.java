/*
 * Handles the confirm and back buttons of the room-adding screen owned by IPCSettingAreaAdd.
 * Confirm checks the typed name for emptiness and against the names in
 * ActivityLiveView_v3.currentDevice2.streamSegments, then asks the user to confirm.
 * AreaCreateConfirmListener sends the request, and AreaAddResultHandler processes the device's
 * reply. Back unregisters the owner's callback and finishes with a room id of -1.
 */
package net.zalvelix.smarthome;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.p2p.frame.UserRecord;

import java.util.Iterator;

class AreaAddClickListener implements View.OnClickListener {
    final IPCSettingAreaAdd owner;

    AreaAddClickListener(IPCSettingAreaAdd settingAreaAdd) {
        owner = settingAreaAdd;
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_add_confirm:
                // The untrimmed text is checked, so a name made only of spaces passes this check.
                if (owner.roomNameEdit.getText().toString().length() == 0) {
                    AlertDialog.Builder emptyBuilder = new AlertDialog.Builder(owner);
                    emptyBuilder.setMessage(R.string.fsk_room_name_empty);
                    emptyBuilder.setNeutralButton(owner.getText(R.string.btn_ok),
                            new EmptyNameDialogListener(this));
                    emptyBuilder.show();
                    break;
                }

                String roomName = owner.roomNameEdit.getText().toString();
                // With no current device, confirm does nothing: no duplicate check and no dialog.
                if (ActivityLiveView_v3.currentDevice2 != null) {
                    Iterator names = ActivityLiveView_v3.currentDevice2.streamSegments.iterator();
                    while (names.hasNext()) {
                        UserRecord name = (UserRecord) names.next();
                        // The comparison is exact and case-sensitive. The first equal name shows
                        // the duplicate dialog and returns before any confirmation is offered.
                        if (roomName.equals(name.getName())) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(owner);
                            builder.setMessage(R.string.fsk_room_name_duplicate);
                            builder.setNeutralButton(owner.getText(R.string.btn_ok),
                                    new DuplicateNameDialogListener(this));
                            builder.show();
                            return;
                        }
                    }

                    // This point is reached only when no stored name matched the typed one.
                    AlertDialog.Builder builder = new AlertDialog.Builder(owner);
                    builder.setTitle(owner.getText(R.string.fsk_room_new_title));
                    builder.setMessage(owner.getText(R.string.fsk_room_new_content) +
                            " [" + roomName + "] ?");
                    // OK is wired as the negative button and cancel as the positive one, so the OK
                    // label is what reaches AreaCreateConfirmListener and sends the request.
                    builder.setNegativeButton(owner.getText(R.string.btn_ok),
                            new AreaCreateConfirmListener(this));
                    builder.setPositiveButton(R.string.btn_cancel,
                            new AreaCreateCancelListener(this));
                    builder.create().show();
                }
                return;
            case R.id.btn_back:
                // The callback is unregistered before finishing, and result code 0 is returned
                // with current_room_id set to -1.
                owner.unregisterCallback();
                Intent intent = new Intent();
                intent.putExtra("current_room_id", -1);
                owner.setResult(0, intent);
                owner.finish();
                break;

            default:
                break;
        }
    }
}
