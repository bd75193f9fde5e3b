/*
 * Dismisses the dialog whose button was pressed; the stored ActListCurtain reference is kept but
 * never read by this class.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class CurtainDismissListener implements DialogInterface.OnClickListener
{
    final ActListCurtain owner;
    
    CurtainDismissListener(ActListCurtain curtain)
    {
        super();
        this.owner = curtain;
    }
    
    public void onClick(android.content.DialogInterface dialog, int which)
    {
        dialog.dismiss();
        return;
    }
}
