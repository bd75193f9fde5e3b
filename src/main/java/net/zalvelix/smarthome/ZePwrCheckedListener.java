/*
 * Checked-change handler for ActZePwr that sends the meter selected in meterSpinner, plus the new
 * checked state, as ioctl 8465.
 */
package net.zalvelix.smarthome;

import android.util.Log;
import android.widget.CompoundButton;

import org.apache.http.util.ByteArrayBuffer;

class ZePwrCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final ActZePwr control;

    ZePwrCheckedListener(ActZePwr control) {
        this.control = control;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundbutton, boolean checked) {
        byte[] onBytes;
        // With no loaded meters nothing is sent, so toggling before any data arrives has no
        // effect.
        if (control.spinnerItems.isEmpty())
            return;
        // name padded to 20 bytes, followed by a 4-byte on/off value
        ByteArrayBuffer buffer = new ByteArrayBuffer(24);
        onBytes = (new byte[] { 1, 0, 0, 0 });
        byte[] offBytes = (new byte[] { 0, 0, 0, 0 });
        byte[] zero = { 0 };
        // getBytes uses the platform default charset, so the padding is counted in bytes, not
        // characters.
        buffer.append(control.meterSpinner.getSelectedItem().toString().getBytes(), 0, control.meterSpinner.getSelectedItem().toString().getBytes().length);
        Log.v("", (new StringBuilder("dev_list.getSelectedItem().toString() => ")).append(control.meterSpinner.getSelectedItem().toString()).toString());
        // Names of 20 bytes or more get no padding and the payload grows; for example, a 22-byte
        // name gives 26 bytes.
        for (int j = control.meterSpinner.getSelectedItem().toString().getBytes().length; j < 20; j++)
            buffer.append(zero, 0, 1);

        if (checked)
            buffer.append(onBytes, 0, onBytes.length);
        else {
            buffer.append(offBytes, 0, offBytes.length);
        }
        control.device.sendIoCtrl(8465, buffer.toByteArray(), buffer.toByteArray().length);
    }
}
