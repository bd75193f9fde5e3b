/*
 * Dialog button handler with an empty body, so a press only closes the dialog, as alert dialog
 * buttons do by default.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnClickListener {

    final VoiceEditClickListener host;

    DialogCancelListener(VoiceEditClickListener voiceEditClickListener) {
        host = voiceEditClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }

}
