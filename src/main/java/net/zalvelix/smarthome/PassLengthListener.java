/*
 * Handles OK on the alert for a password outside 4 to 6 characters; nothing runs, leaving the
 * field for correction.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class PassLengthListener implements android.content.DialogInterface.OnClickListener
{
    final AlarmManualClickListener parent;
    
    PassLengthListener(AlarmManualClickListener parentObj)
    {
        parent = parentObj;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        
    }
}
