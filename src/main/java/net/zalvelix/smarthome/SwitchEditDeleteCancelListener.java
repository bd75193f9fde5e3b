/*
 * Cancel button of the delete dialog raised through DeleteClickListener; its click does nothing,
 * so no delete thread starts and no request is sent.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class SwitchEditDeleteCancelListener implements DialogInterface.OnClickListener {
    final DeleteClickListener deleteButtonListener;
    
    SwitchEditDeleteCancelListener(DeleteClickListener deleteclicklistener) {
        deleteButtonListener = deleteclicklistener;
    }

    public void onClick(DialogInterface dialoginterface, int i) {
    	// do nothing
    }
}
