/*
 * On OK, sends a fixed two-byte command with two zero data bytes through the DVD screen's device
 * for its sectionRfid, then dismisses the dialog and cancels the screen's timer.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;

class DvdStopConfirmListener implements DialogInterface.OnClickListener {
    final ActDVDControl dvdActivity;

    DvdStopConfirmListener(ActDVDControl dvdActivity) {
        this.dvdActivity = dvdActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        byte data1[] = { 0x00, 0x00 };
        byte cmd1[] = { (byte) 0xab, 0x54 };
        dvdActivity.device.sendLogin(dvdActivity.sectionRfid, data1, cmd1);
        dialog.dismiss();
        dvdActivity.timer.cancel();

    }

}
