/*
 * Reacts to a tap on an area-member checkbox by asking the user to confirm the change in an
 * AlertDialog. Before the dialog opens, the tapped row's id is stored in the adapter's selectedId,
 * which the confirm listeners read later. If the box is now checked, confirming runs
 * AreaConfirmListener, which moves the item into the current room. If the box is now unchecked,
 * confirming runs AreaUnselectConfirmListener, which moves the item back to the default room.
 */
package net.zalvelix.smarthome;

import android.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;

class AreaCheckClickListener implements View.OnClickListener {
    final AreaMemberAdapter owner;

    AreaCheckClickListener( final AreaMemberAdapter owner) { this.owner = owner; }

    @Override
    public void onClick(View v) {
        CheckBox cbx = (CheckBox) v;
        // The tag was set by AreaMemberAdapter.getView and must be an Integer, or this cast
        // throws.
        owner.selectedId = ((Integer) cbx.getTag()).intValue();
        // By the time onClick runs, the checkbox has already toggled, so isChecked() gives the
        // state the user is asking for.
        if (cbx.isChecked()) {
            AlertDialog.Builder alert = new AlertDialog.Builder(owner.owner);
            alert.setTitle(owner.owner.getText(R.string.txt_area_set_title));
            alert.setMessage(owner.owner.getText(R.string.txt_area_set_part1) + " [" + owner.owner.currentRoom.getName() + "] ?");
            // OK is placed in the negative-button slot and Cancel in the positive slot; whatever
            // the slot, the OK label is the one that runs the confirm listener.
            alert.setNegativeButton(owner.owner.getText(R.string.btn_ok), new AreaConfirmListener(this));
            alert.setPositiveButton(R.string.btn_cancel, new AreaCancelListener(this));
            alert.create().show();
            // Returning here keeps the unassign dialog below from also being shown.
            return;
        }
        AlertDialog.Builder alert2 = new AlertDialog.Builder(owner.owner);
        alert2.setTitle(owner.owner.getText(R.string.txt_area_set_title));
        alert2.setMessage(owner.owner.getText(R.string.txt_area_set_part2) + " [" + owner.owner.defaultRoom.getName() + "] ?");
        alert2.setNegativeButton(owner.owner.getText(R.string.btn_ok), new AreaUnselectConfirmListener(this));
        alert2.setPositiveButton(R.string.btn_cancel, new AreaUnselectCancelListener(this));
        alert2.create().show();
    }
}
