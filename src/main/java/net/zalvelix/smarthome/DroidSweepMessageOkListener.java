/*
 * Button listener for the training-succeeded dialog; onClick does nothing beyond AlertDialog's
 * default closing of the dialog.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class DroidSweepMessageOkListener implements DialogInterface.OnClickListener
{
    final DroidSweepHandler owner;
    
    DroidSweepMessageOkListener(DroidSweepHandler handler)
    {
        super();
        this.owner = handler;
    }
    
    public void onClick(android.content.DialogInterface dialog, int which)
    {
        return;
    }
}
