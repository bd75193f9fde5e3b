/*
 * Sends the unlock command for one device once the user confirms: plays a click and vibrates, then
 * builds a 20-byte packet of 4 serial bytes, one unlock flag and 15 zero bytes. It sets the
 * device's checksum to 1 and sends the packet with code 154 to currentDevice2.
 */
package net.zalvelix.smarthome;

import android.content.DialogInterface;
import android.util.Log;
import android.view.SoundEffectConstants;
import android.view.View;

import com.p2p.frame.DevicePacket;

import org.apache.http.util.ByteArrayBuffer;

class UnlockConfirmClickListener implements DialogInterface.OnClickListener {
    final UnlockDialogClickListener parent;
    final View view;
    final DevicePacket device;

    UnlockConfirmClickListener(UnlockDialogClickListener parentIn, View viewIn, DevicePacket deviceIn) {
        parent = parentIn;
        view = viewIn;
        device = deviceIn;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        Log.i("ActivityLiveView_v3", "lvunlockOnClickListener");
        view.playSoundEffect(SoundEffectConstants.CLICK);
        ActivityLiveView_v3.vibrator.vibrate(150);

        ByteArrayBuffer bb = new ByteArrayBuffer(20);
        // Only the first four bytes returned by intToBytes are appended, so it must return at
        // least four.
        byte[] serialBytes = ActivityMain.intToBytes(device.getSerial());
        bb.append(serialBytes, 0, 4);	// serialID

        Log.i("ActivityLiveView_v3", "ListAdapter_DoorLock: " + device.getName() + " unlock");
        byte[] unlockByte = { 1 };	// 1: unlock
        bb.append(unlockByte, 0, 1);
        byte[] padByte = { 0 };
        for (int index = 0; index < 15; index++)	// pad to 20 bytes
            bb.append(padByte, 0, 1);
        device.setChecksum(1);
        // Both toByteArray calls yield the same 20 bytes, 4 + 1 + 15.
        ActivityLiveView_v3.currentDevice2.sendIoCtrl(154, bb.toByteArray(), bb.toByteArray().length);
    }
}
