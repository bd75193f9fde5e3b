/*
 * Cancel handler for the SD card format confirmation built by FormatSdcardClickListener; with an
 * empty body, no format command is sent.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class FormatCancelListener implements DialogInterface.OnClickListener {
    final FormatSdcardClickListener parent;

    FormatCancelListener(FormatSdcardClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        //这里不做任何操作，就直接关闭对话框
    }
}
