/*
 * OK of the empty-name dialog raised by save; it only closes the dialog, leaving the name field
 * for the user to fill.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class SaveNameEmptyOkListener implements DialogInterface.OnClickListener {
    final CreateSwTrainClickListener parentListener;

    SaveNameEmptyOkListener(CreateSwTrainClickListener parentListener) {
        this.parentListener = parentListener;
    }
    @Override
    public void onClick(DialogInterface arg0, int arg1) {
    }
}
