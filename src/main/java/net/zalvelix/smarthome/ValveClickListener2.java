/*
 * Handles clicks on a valve row's open, close and timer icons. It looks up the cached packet whose
 * serial equals the view's tag. Open and close build a 20-byte payload and send it as command 154
 * to the current device. The timer icon instead opens IPCSettingSwitchEdit with that packet, using
 * request code 8.
 */
package net.zalvelix.smarthome;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import java.util.Iterator;

import org.apache.http.util.ByteArrayBuffer;

import com.p2p.frame.DevicePacket;

class ValveClickListener2 implements View.OnClickListener {
    final ValveListAdapter adapter;
    
    ValveClickListener2(ValveListAdapter adapter) {
        this.adapter = adapter;
    }
    
    @Override
    public void onClick(View v) {
        
        Integer devid = (Integer) v.getTag();

        if (ActivityLiveView_v3.currentDevice2 == null)
            return;

        v.playSoundEffect(android.view.SoundEffectConstants.CLICK);

        Iterator<DevicePacket> iterator = ActivityLiveView_v3.currentDevice2.userList.iterator();
        DevicePacket devicePacket = null;
        // devicePacket stays null unless a serial matches, so an unknown tag ends the click just
        // below.
        while (iterator.hasNext()) {
            devicePacket = iterator.next();

            if (devicePacket.getSerial() == devid)
                break;
            else
                devicePacket = null;
        }

        if (devicePacket == null)
            return;
        else {
            Log.i("devid", "devid=" + devid);
        }
        // Payload layout: 4 bytes of device id, 1 action byte (1 open, 2 close), 3 zero bytes,
        // then 12 bytes of 1, which fills exactly the 20 bytes given here.
        ByteArrayBuffer byteBuf = new ByteArrayBuffer(20);

        byte[] zero_byte = { (byte) 0 };
        byte[] one_byte = { (byte) 1 };
        byte[] open_byte = { (byte) 1 };
        byte[] close_byte = { (byte) 2 };

        byteBuf.append(ActivityMain.intToBytes(devid), 0, 4); // Device id
        byte[] reserved_byte = { (byte) 0 };
        
        switch (v.getId()) {
        case R.id.tv_open:
            ActivityLiveView_v3.vibrator.vibrate(150);
            Log.i("Valve", "tv_open");

            byteBuf.append(open_byte, 0, 1);
            byteBuf.append(zero_byte, 0, 1);
            byteBuf.append(zero_byte, 0, 1);
            byteBuf.append(zero_byte, 0, 1);

            break;
        case R.id.tv_close:
            ActivityLiveView_v3.vibrator.vibrate(150);
            Log.i("Valve", "tv_close");

            byteBuf.append(close_byte, 0, 1);
            byteBuf.append(zero_byte, 0, 1);
            byteBuf.append(zero_byte, 0, 1);
            byteBuf.append(zero_byte, 0, 1);

            break;

        case R.id.item_icon_time:

            Intent in2 = new Intent(adapter.context, IPCSettingSwitchEdit.class);

            // The packet travels as an Intent extra, so DevicePacket has to be Parcelable or
            // Serializable for this call to compile.
            in2.putExtra("intent_smartdevice_object", devicePacket);

            ActivityLiveView_v3.instance.startActivityForResult(in2, 8);

            return;
        
        // Any other view id returns without sending anything.
        default :
            return;
        }
        int valveCount = 12;
    

        for (int i = 0; i < valveCount; i++) {
                byteBuf.append(one_byte, 0, 1);
        }

        ActivityLiveView_v3.currentDevice2.sendIoCtrl( 154,
                byteBuf.toByteArray(), byteBuf.toByteArray().length);
    }
}
