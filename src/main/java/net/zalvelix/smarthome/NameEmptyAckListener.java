/*
 * OK handler for the empty-name notice. It does nothing, so the dialog just closes and the user
 * can type a name.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class NameEmptyAckListener implements DialogInterface.OnClickListener {
    final BackOrSaveListener trainClickListener;
    NameEmptyAckListener(BackOrSaveListener eventListener) {
        this.trainClickListener = eventListener;
    }
    public void onClick(DialogInterface dialog, int which) {
        // do nothing
    }
}
