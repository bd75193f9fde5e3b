/*
 * Handles the Cancel button of the confirm-add dialog built by AlarmManualClickListener; it does
 * nothing beyond the dialog closing, so no device is sent.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class AddDeviceCancelListener implements android.content.DialogInterface.OnClickListener
{
    final AlarmManualClickListener parent;
    
    AddDeviceCancelListener(AlarmManualClickListener parentObj)
    {
        parent = parentObj;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        
    }
}
