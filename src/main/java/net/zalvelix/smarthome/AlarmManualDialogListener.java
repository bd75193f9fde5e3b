/*
 * Handles OK on the result dialog from AlarmManualHandler, finishing the CreateAlarmManual screen
 * for every result code, success or failure.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class AlarmManualDialogListener implements android.content.DialogInterface.OnClickListener
{
    final AlarmManualHandler handler;
    
    AlarmManualDialogListener(AlarmManualHandler parentObj)
    {
        handler = parentObj;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        handler.manual.finish();
    }
}
