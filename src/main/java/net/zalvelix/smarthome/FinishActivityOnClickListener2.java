/*
 * Second dialog button handler that finishes the EcoManualHandler's activity when any button is
 * clicked.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class FinishActivityOnClickListener2 implements DialogInterface.OnClickListener {

    final EcoManualHandler host;

    FinishActivityOnClickListener2(EcoManualHandler ecoManualHandler) {
        host = ecoManualHandler;
    }

    public void onClick(DialogInterface dialoginterface, int i) {
        host.activity.finish();
    }
}
