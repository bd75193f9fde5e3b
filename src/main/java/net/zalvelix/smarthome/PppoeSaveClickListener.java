/*
 * Save button handler of the PPPoE dialog; it reaches the dialog through the parent listener's
 * activity instead of holding its own reference.
 */
package net.zalvelix.smarthome;

import android.view.View;

/**
 * Dismisses the dialog last stored in mDialog.
 */
class PppoeSaveClickListener implements View.OnClickListener {
    final PppoeDialogClickListener parent;

    PppoeSaveClickListener(PppoeDialogClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        this.parent.advancedActivity.mDialog.dismiss();
    }
}
