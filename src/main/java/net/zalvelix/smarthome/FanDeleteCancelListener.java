/*
 * Button listener whose onClick does nothing, so pressing it only closes the fan delete prompt
 * through AlertDialog's default handling.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class FanDeleteCancelListener implements DialogInterface.OnClickListener
{
    final FanEditClickListener owner;
    
    FanDeleteCancelListener(FanEditClickListener listener)
    {
        super();
        this.owner = listener;
    }
    
    public void onClick(android.content.DialogInterface dialog, int which)
    {
        return;
    }
}
