/*
 * On a click, finds the row's device in ActivityMain.p2pDevices using the view's Integer tag. It
 * packs a 20-byte payload (4 serial bytes from host.intToBytes, 1 checksum byte, 15 zeros), sends
 * it as command 154 on host.activity.device, and then refreshes host.activity.controller.
 */
package net.zalvelix.smarthome;

import android.util.Log;
import android.view.View;

import com.p2p.frame.DevicePacket;

import org.apache.http.util.ByteArrayBuffer;

class AlarmEmbedSwitchListener implements View.OnClickListener
{
    final CamButtonAdapter host;
    
    AlarmEmbedSwitchListener(CamButtonAdapter parent)
    {
        host = parent;
    }

    @Override
    public void onClick(View v)
    {
        int pos = (Integer)v.getTag();
        DevicePacket cam = ActivityMain.p2pDevices.get(pos);
        ByteArrayBuffer bab = new ByteArrayBuffer(20);
        byte[] bb = host.intToBytes(cam.getSerial());
        bab.append(bb, 0, 4);// it is 4bytes.
        
        // bb is reused here: its first 4 bytes were already appended, so slot 0 is overwritten
        // with the checksum and only that single byte is appended.
        bb[0] = cam.getChecksum();
        Log.i("onClick", cam.getName() + " set to " + bb[0]);
        bab.append(bb, 0, 1);
        bb = new byte[1];
        bb[0] = 0;
        // Fifteen zero bytes bring the total to 4 + 1 + 15 = 20, matching the buffer's initial
        // capacity.
        for(int i=0; i<15; i++)
            bab.append(bb, 0, 1);
        
        host.activity.device.sendIoCtrl(154, bab.toByteArray(), 
            bab.toByteArray().length);
        
        host.activity.controller.notifyDataSetChanged();
    }
}
