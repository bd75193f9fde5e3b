/*
 * Handles OK on the no-device-selected alert; nothing runs, so the alert closes and the user can
 * pick a row.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class DevNotSelectedListener implements android.content.DialogInterface.OnClickListener
{
    final AlarmManualClickListener parent;
    
    DevNotSelectedListener(AlarmManualClickListener parentObj)
    {
        parent = parentObj;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        
    }
}
