/*
 * Cancel button of the delete-PIN confirmation; it only closes the dialog, so no delete request is
 * sent.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class DeletePinCancelListener implements DialogInterface.OnClickListener {

    final PinButtonClickListener parent;
    
    DeletePinCancelListener (PinButtonClickListener parent)
    {
        this.parent = parent;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {

    }

}
