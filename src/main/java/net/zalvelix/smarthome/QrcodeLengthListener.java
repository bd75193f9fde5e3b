/*
 * Handles OK on the alert for a scan that fails the pattern check; nothing runs, so the alert
 * closes and the screen stays open.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class QrcodeLengthListener implements android.content.DialogInterface.OnClickListener
{
    final AlarmQrcodeClickListener parent;
    
    QrcodeLengthListener(AlarmQrcodeClickListener parentObj)
    {
        parent = parentObj;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        
    }
}
