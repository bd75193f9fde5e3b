/*
 * Handles OK on the empty-name alert; nothing runs, so the alert closes and the user can type a
 * name.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class DevNameEmptyListener implements android.content.DialogInterface.OnClickListener
{
    final AlarmManualClickListener parent;
    
    DevNameEmptyListener(AlarmManualClickListener parentObj)
    {
        parent = parentObj;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        
    }
}
