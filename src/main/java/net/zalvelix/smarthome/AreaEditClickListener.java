/*
 * Handles the back, save and delete buttons of the room editing screen owned by
 * IPCSettingAreaEdit. Save trims and validates the name, writes it into currentRoom, and asks for
 * confirmation, with OK going to SceneClearListener. Delete refuses a room whose user ID is 0; for
 * any other room it asks for confirmation, with OK going to RoomSaveListener.
 */
package net.zalvelix.smarthome;

import android.app.AlertDialog;
import android.view.View;

class AreaEditClickListener implements View.OnClickListener {
    final IPCSettingAreaEdit owner;

    AreaEditClickListener(IPCSettingAreaEdit areaEdit) {
        owner = areaEdit;
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.yc_btn_back://return to previous page
                owner.unregisterPage();
                owner.finish();
                break;

            case R.id.tv_btn_save:// change room name value
                String name = owner.areaNameInput.getText().toString();
                // Trimming happens before the checks, so outer spaces never count toward the
                // limit. For example, "  Kitchen " becomes "Kitchen", which has length 7.
                name = name.trim();

                if (name.isEmpty()) {
                    owner.showDialog(owner.getResources().getString(R.string.txt_area_name_empty));
                    return;
                } else if (name.length() > 28) {
                    owner.showDialog(owner.getResources().getString(R.string.please_shortCut_the_name));
                    return;
                }

                // An unchanged name returns silently, without a dialog.
                if (owner.currentRoom.getName().equals(name))
                    return;

                // The name is written to currentRoom before the user confirms, and the dialog text
                // reads it back from there.
                owner.currentRoom.setName(name);
                AlertDialog.Builder builder = new AlertDialog.Builder(owner);
                builder.setTitle(owner.getText(R.string.fsk_room_edit_title));
                builder.setMessage(owner.getText(R.string.fsk_room_edit_content) +
                        " [" + owner.currentRoom.getName() + "] ?");
                // As on the add screen, OK is the negative button and cancel is the positive one
                // (SceneDismissListener).
                builder.setNegativeButton(owner.getText(R.string.btn_ok),
                        new SceneClearListener(this));
                builder.setPositiveButton(R.string.btn_cancel,
                        new SceneDismissListener(this));
                builder.create().show();
                return;

            case R.id.tv_btn_del://delete current selected room
                // A room with user ID 0 is never offered for deletion; an information dialog is
                // shown in place of the confirmation.
                if (owner.currentRoom.getUserId() == 0) {
                    AlertDialog.Builder builder_1 = new AlertDialog.Builder(owner);
                    builder_1.setMessage(R.string.fsk_room_del_failed_default);
                    builder_1.setNeutralButton(owner.getText(R.string.btn_ok),
                            new DeleteFailedDialogListener(this));
                    builder_1.show();
                } else {
                    AlertDialog.Builder builder_2 = new AlertDialog.Builder(owner);
                    builder_2.setTitle(owner.getText(R.string.fsk_room_del_title));
                    builder_2.setMessage(owner.getText(R.string.fsk_room_del_content) +
                            " [" + owner.currentRoom.getName() + "] ?");
                    builder_2.setNegativeButton(owner.getText(R.string.btn_ok),
                            new RoomSaveListener(this));
                    // Cancel on the delete confirmation goes to SceneCancelListener.
                    builder_2.setPositiveButton(R.string.btn_cancel,
                            new SceneCancelListener(this));
                    builder_2.create().show();
                }
                return;

            default:
                break;
        }
    }
}
