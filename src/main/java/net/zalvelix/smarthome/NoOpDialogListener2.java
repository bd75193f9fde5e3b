/*
 * Handler for the No button of the save confirmation; its empty body lets the dialog close while
 * nothing is written to storage.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class NoOpDialogListener2 implements DialogInterface.OnClickListener {
    final SaveCameraClickListener parent;

    NoOpDialogListener2(SaveCameraClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
