package net.zalvelix.smarthome;

import android.util.Log;
import android.view.View;

import com.p2p.frame.DevicePacket;

import org.apache.http.util.ByteArrayBuffer;

/**
 * Sends the tapped packet's serial and state to the device, then redraws the switch list.
 */
class SwitchClickListener implements View.OnClickListener {
    final SwitchButtonAdapter adapter;

    SwitchClickListener(SwitchButtonAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        // Needs the Integer position tag set in getView. An untagged view throws here.
        int index = ((Integer) view.getTag()).intValue();
        DevicePacket packet = ActSwitchControl_v3.cameraList.get(index);
        // 4-byte id, 1 state byte, 15 bytes of zero padding
        ByteArrayBuffer buffer = new ByteArrayBuffer(20);
        buffer.append(ActivityMain.intToBytes(packet.getSerial()), 0, 4);
        byte state = (byte) (packet.getChecksum() == 1 ? 2 : 1);
        Log.i("onClick", packet.getName() + " set to " + state);
        // On (1) is sent as off (2) and anything else as on (1), so a tap toggles the switch.
        buffer.append(new byte[] { state }, 0, 1);
        byte[] zero = {0};
        for (int i = 0; i < 15; i++)
            buffer.append(zero, 0, 1);
        // Payload is 4 + 1 + 15 = 20 bytes.
        adapter.control.device.sendIoCtrl(154, buffer.toByteArray(), buffer.toByteArray().length);
        adapter.control.switchAdapter.notifyDataSetChanged();
    }
}
