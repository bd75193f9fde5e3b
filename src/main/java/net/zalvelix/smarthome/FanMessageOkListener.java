/*
 * Button listener for the fan training-succeeded dialog; onClick does nothing beyond AlertDialog's
 * default closing.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class FanMessageOkListener implements DialogInterface.OnClickListener
{
    final FanHandler owner;
    
    FanMessageOkListener(FanHandler handler)
    {
        super();
        this.owner = handler;
    }
    
    public void onClick(android.content.DialogInterface dialog, int which)
    {
        return;
    }
}
