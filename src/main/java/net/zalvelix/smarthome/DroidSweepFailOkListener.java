/*
 * Button listener for the training-failed dialog; onClick does nothing, so the dialog just closes
 * by AlertDialog's default handling.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class DroidSweepFailOkListener implements DialogInterface.OnClickListener
{
    final DroidSweepHandler owner;
    
    DroidSweepFailOkListener(DroidSweepHandler handler)
    {
        super();
        this.owner = handler;
    }
    
    public void onClick(android.content.DialogInterface dialog, int which)
    {
        return;
    }
}
