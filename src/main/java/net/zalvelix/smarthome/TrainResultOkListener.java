/*
 * Handles the OK button of the save-result dialog from CreateECOTrainHandler; it finishes the
 * training activity whatever result was shown.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class TrainResultOkListener implements DialogInterface.OnClickListener {

    final CreateECOTrainHandler handler;

    TrainResultOkListener(CreateECOTrainHandler trainHandler) {
        handler = trainHandler;
    }

    public void onClick(DialogInterface dialog, int which) {
        handler.activity.finish();
    }
}
