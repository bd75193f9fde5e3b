/*
 * Handles OK on the duplicate-address alert from AlarmManualClickListener; nothing runs, so the
 * alert closes and the current selection stays for another choice.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class AddrDuplicatedListener implements android.content.DialogInterface.OnClickListener
{
    final AlarmManualClickListener parent;
    
    AddrDuplicatedListener(AlarmManualClickListener parentObj)
    {
        parent = parentObj;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        
    }
}
