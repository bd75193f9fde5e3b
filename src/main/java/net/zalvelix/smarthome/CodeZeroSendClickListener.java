/*
 * Vibrates for 150 ms, then sends code 192 to currentDevice2 with an 8-byte zeroed payload whose
 * leading bytes hold ByteUtils.intToBytes(0).
 */
package net.zalvelix.smarthome;

import android.view.View;

import java.util.Arrays;

class CodeZeroSendClickListener implements View.OnClickListener {
    final LiveControlSecondaryFragment fragment;

    CodeZeroSendClickListener(LiveControlSecondaryFragment fragmentIn) { fragment = fragmentIn; }

    public void onClick(View view) {
        ActivityLiveView_v3.vibrator.vibrate(150);
        byte[] payload = new byte[8];
        Arrays.fill(payload, (byte)0);
        byte[] codeBytes = ByteUtils.intToBytes(0);
        // Bytes after the copied prefix stay zero; intToBytes must return at most 8 bytes or
        // arraycopy throws.
        System.arraycopy(codeBytes, 0, payload, 0, codeBytes.length);
        ActivityLiveView_v3.currentDevice2.sendIoCtrl(192, payload, payload.length);
    }
}
