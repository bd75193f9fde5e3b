/*
 * Handles OK on the alert shown when the name field is empty on save; the alert closes and nothing
 * is sent.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class QrcodeNameTipListener implements android.content.DialogInterface.OnClickListener
{
    final AlarmQrcodeClickListener parent;
    
    QrcodeNameTipListener(AlarmQrcodeClickListener parentObj)
    {
        parent = parentObj;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        
    }
}
