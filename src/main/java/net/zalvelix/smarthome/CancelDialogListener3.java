/*
 * Click handler for the dialog's No button; it does nothing, so the dialog simply closes.
 */
package net.zalvelix.smarthome;

class CancelDialogListener3 implements android.content.DialogInterface.OnClickListener {

    final DeviceMenuClickListener parent;

    CancelDialogListener3(DeviceMenuClickListener parent) {
        this.parent = parent;
    }

    public void onClick(android.content.DialogInterface dialog, int which) {
    }
}
