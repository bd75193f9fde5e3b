/*
 * Dialog button handler that finishes the activity held by the given EcoManualHandler when
 * clicked.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class FinishActivityOnClickListener implements DialogInterface.OnClickListener {

    final EcoManualHandler host;

    FinishActivityOnClickListener(EcoManualHandler ecoManualHandler) {
        host = ecoManualHandler;
    }

    public void onClick(DialogInterface dialoginterface, int i) {
        host.activity.finish();
    }
}
