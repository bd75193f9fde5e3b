/*
 * Handles the OK button of the empty-name alert; the click does nothing, so the user returns to
 * the form to enter a name.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class DevNameEmptyOkListener2 implements DialogInterface.OnClickListener {
    final CreateECOTrainClickListener parent;

    DevNameEmptyOkListener2(CreateECOTrainClickListener listener) {
        parent = listener;
    }

    public void onClick(DialogInterface dialoginterface, int i) {
    }
}
