/*
 * OK button handler for the store result dialog built by VoiceStoreHandler. Its body is empty, so
 * a press only closes the dialog.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class StoreResultOkListener2 implements DialogInterface.OnClickListener {

    final VoiceStoreHandler handler;

    StoreResultOkListener2(VoiceStoreHandler voiceStoreHandler) {
        handler = voiceStoreHandler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }

}
