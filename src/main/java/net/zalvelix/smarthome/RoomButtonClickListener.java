/*
 * Dispatches the room screen's buttons by view id. Back and confirm unregister the observer and
 * finish with a result holding current_room_id, and add toggles the new-room panel. Delete and
 * add-confirm check the input first, then show a confirmation dialog whose OK listener sends the
 * device request. The replies are applied in RoomHandler.
 */
package net.zalvelix.smarthome;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.p2p.frame.DeviceRecord2;
import com.p2p.frame.UserRecord;

class RoomButtonClickListener implements View.OnClickListener {

    final ActivityRoom room;

    RoomButtonClickListener(ActivityRoom room) {
        this.room = room;
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Any other view id falls to default and does nothing.
        switch (v.getId()) {
            case R.id.btn_back:
                // The observer is unregistered before finish(), as on the confirm path.
                room.unregisterObserver();
                intent = new Intent();
                // -1 marks that no room was chosen and is returned with RESULT_CANCELED.
                intent.putExtra("current_room_id", -1);
                room.setResult(Activity.RESULT_CANCELED, intent);
                room.finish();
                break;
            case R.id.tv_room_confirm:
                // Without a selection, only a notice is shown and the screen stays open.
                if (room.selectedRoom == null) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(room);
                    builder.setMessage(R.string.fsk_room_not_selected);
                    builder.setNeutralButton(room.getText(R.string.btn_ok), new RoomConfirmNoSelectionListener(this));
                    builder.show();
                } else {
                    room.unregisterObserver();
                    intent = new Intent();
                    // The selected room's user id is returned, not its list position.
                    intent.putExtra("current_room_id", room.selectedRoom.getUserId());
                    room.setResult(Activity.RESULT_OK, intent);
                    room.finish();
                }
                break;
            case R.id.tv_room_add:
                // Each press flips isAdding, so the panel alternates between shown and gone.
                room.isAdding = !room.isAdding;
                if (room.isAdding) {
                    room.newRoomLayout.setVisibility(View.VISIBLE);
                } else {
                    room.newRoomLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.tv_room_del:
                if (room.selectedRoom == null) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(room);
                    builder.setMessage(R.string.fsk_room_not_selected);
                    builder.setNeutralButton(room.getText(R.string.btn_ok), new RoomNoSelectionDialogListener(this));
                    builder.show();
                } else {
                    // A room with user id 0 cannot be deleted; a notice is shown instead of the
                    // confirmation.
                    if (room.selectedRoom.getUserId() == 0) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(room);
                        builder.setMessage(R.string.fsk_room_del_failed_default);
                        builder.setNeutralButton(room.getText(R.string.btn_ok), new RoomDelFailedDialogListener(this));
                        builder.show();
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(room);
                        builder.setTitle(room.getText(R.string.fsk_room_del_title));
                        builder.setMessage(room.getText(R.string.fsk_room_del_content)+" ["+room.selectedRoom.getName()+"] ?");
                        // OK sits on the negative button and cancel on the positive one, so the
                        // negative button sends the delete request.
                        builder.setNegativeButton(room.getText(R.string.btn_ok), new RoomDeleteConfirmListener(this));
                        builder.setPositiveButton(R.string.btn_cancel, new RoomDeleteCancelListener(this));
                        builder.create().show();
                    }
                }
                break;
            case R.id.btn_add_confirm:
                // With no current device nothing happens, since there is no room list to check or
                // send to.
                if (ActivityLiveView_v3.currentDevice2 != null) {
                    DeviceRecord2 deviceRecord = new DeviceRecord2();
                    // An empty name is rejected; text made only of spaces passes this check.
                    if (room.roomNameInput.getText().toString().length() == 0) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(room);
                        builder.setMessage(R.string.fsk_room_name_empty);
                        builder.setNeutralButton(room.getText(R.string.btn_ok), new RoomNameEmptyDialogListener(this));
                        builder.show();
                    } else {
                        boolean isDuplicate = false;
                        String roomName = room.roomNameInput.getText().toString();
                        // Duplicates are exact, case-sensitive matches against every existing room
                        // name; for example, Kitchen and kitchen can both exist.
                        for(UserRecord i : ActivityLiveView_v3.currentDevice2.streamSegments){
                            if(roomName.equals(i.getName())) {
                                isDuplicate = true;
                                break;
                            }
                        }
                        if(isDuplicate==true){
                            AlertDialog.Builder builder = new AlertDialog.Builder(room);
                            builder.setMessage(R.string.fsk_room_name_duplicate);
                            builder.setNeutralButton(room.getText(R.string.btn_ok), new RoomNameDuplicateDialogListener(this));
                            builder.show();
                            // Leaves the switch, so no confirmation dialog is shown.
                            break;
                        }
                        final AlertDialog.Builder builder = new AlertDialog.Builder(room);
                        builder.setTitle(room.getText(R.string.fsk_room_new_title));
                        builder.setMessage(room.getText(R.string.fsk_room_new_content)+" ["+roomName+"] ?");
                        // As with delete, OK is the negative button; it sends the add request.
                        builder.setNegativeButton(room.getText(R.string.btn_ok), new RoomAddConfirmListener(this));
                        builder.setPositiveButton(R.string.btn_cancel, new RoomAddCancelListener(this));
                        builder.create().show();
                    }
                }
                break;
            default:
                break;
        }
    }
}
