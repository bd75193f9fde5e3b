/*
 * OK button of the warning raised by AddPinConfirmListener when the begin time is not before the
 * end time; nothing is sent.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class AddTimeRangeWarningOkListener implements DialogInterface.OnClickListener {

    final AddPinConfirmListener parent;
    
    AddTimeRangeWarningOkListener(AddPinConfirmListener parent)
    {
        this.parent = parent;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {

    }

}
