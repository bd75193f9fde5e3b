/*
 * Button listener for the fan training-failed dialog; onClick does nothing beyond AlertDialog's
 * default closing.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class FanFailOkListener implements DialogInterface.OnClickListener
{
    final FanHandler owner;
    
    FanFailOkListener(FanHandler handler)
    {
        super();
        this.owner = handler;
    }
    
    public void onClick(android.content.DialogInterface dialog, int which)
    {
        return;
    }
}
