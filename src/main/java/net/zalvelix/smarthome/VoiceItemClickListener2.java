/*
 * Opens IPCSettingVoiceEdit for the voice row whose icon was tapped. The view's tag holds a packet
 * serial, which is looked up in pendingWifi. Only if a match is found is the editor started for
 * result, with request code 21 and the serial as intent_device_id.
 */
package net.zalvelix.smarthome;

import android.content.Intent;
import android.view.View;

import com.p2p.frame.DevicePacket;

import java.util.Iterator;

class VoiceItemClickListener2
  implements View.OnClickListener
{
  final LiveViewVoiceAdapter adapter;
  
  VoiceItemClickListener2(LiveViewVoiceAdapter adapter)
  {
    this.adapter = adapter;
  }
  
  public void onClick(View v)
  {
    // The tag is the serial set by LiveViewVoiceAdapter.getView, not a list position.
    int j = ((Integer)v.getTag()).intValue();
    ActivityLiveView_v3.vibrator.vibrate(150L);
    if (ActivityLiveView_v3.currentDevice2 != null)
    {
      DevicePacket devicePacket = null;
      Iterator iterator = ActivityLiveView_v3.currentDevice2.pendingWifi.iterator();
      while (iterator.hasNext())
      {
        DevicePacket candidate = (DevicePacket)iterator.next();
        if (candidate.getSerial() == j)
        {
          devicePacket = candidate;
          break;
        }
      }
      if (devicePacket != null)
      {
        // The adapter's context must be an ActivityLiveView_v3 for the cast below to succeed.
        Intent intent = new Intent(this.adapter.context, IPCSettingVoiceEdit.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("intent_device_id", j);
        ((ActivityLiveView_v3)this.adapter.context).startActivityForResult(intent, 21);
      }
    }
  }
}
