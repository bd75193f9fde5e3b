/*
 * Yes handler of the delete confirmation. It shows a progress dialog on the owning edit activity,
 * then starts SwitchEditDeleteThread to remove and send the delete off the UI thread.
 */
package net.zalvelix.smarthome;

import android.app.ProgressDialog;
import android.content.DialogInterface;

class SwitchEditDeleteConfirmListener implements DialogInterface.OnClickListener {
    final DeleteClickListener deleteButtonListener;
    
    SwitchEditDeleteConfirmListener(DeleteClickListener deleteclicklistener) {
        deleteButtonListener = deleteclicklistener;
    }

    public void onClick(DialogInterface dialoginterface, int i) {
        // The dialog is stored on the activity because DeleteDeviceThread dismisses it before
        // finishing.
        deleteButtonListener.settingSwitchEdit.progressDialog = ProgressDialog.show(deleteButtonListener.settingSwitchEdit,
                null, deleteButtonListener.settingSwitchEdit.getString(R.string.device_deleting));
        // Started only after progressDialog is assigned, so the thread can dismiss it.
        new SwitchEditDeleteThread(this).start();
    }
}
