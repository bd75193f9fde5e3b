/*
 * OK button of the warning raised by SetPinConfirmListener when begin is not before end; it only
 * closes the dialog, and nothing is sent.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class TimeRangeWarningOkListener implements DialogInterface.OnClickListener {

    final SetPinConfirmListener parent;
    
    TimeRangeWarningOkListener (SetPinConfirmListener parent)
   {
       this.parent = parent;
   }
   
    @Override
    public void onClick(DialogInterface dialog, int which) {

    }

}
