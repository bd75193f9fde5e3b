package net.zalvelix.smarthome;

import android.content.Intent;
import android.view.View;

import com.p2p.frame.DevicePacket;

import java.util.Iterator;

/**
 * Opens the voice settings screen for the packet whose serial is in the clicked view's tag.
 */
class VoiceItemClickListener2
  implements View.OnClickListener
{
  final LiveViewVoiceAdapter adapter;
  
  VoiceItemClickListener2(LiveViewVoiceAdapter paramLiveViewVoiceAdapter)
  {
    this.adapter = paramLiveViewVoiceAdapter;
  }
  
  public void onClick(View paramView)
  {
    int j = ((Integer)paramView.getTag()).intValue();
    ActivityLiveView_v3.vibrator.vibrate(150L);
    if (ActivityLiveView_v3.currentDevice2 != null)
    {
      DevicePacket localDevicePacket = null;
      // The packet is looked up again at click time, so nothing opens if it has left pendingWifi.
      Iterator localIterator = ActivityLiveView_v3.currentDevice2.pendingWifi.iterator();
      while (localIterator.hasNext())
      {
        DevicePacket localCandidate = (DevicePacket)localIterator.next();
        if (localCandidate.getSerial() == j)
        {
          localDevicePacket = localCandidate;
          break;
        }
      }
      if (localDevicePacket != null)
      {
        Intent localIntent = new Intent(this.adapter.context, IPCSettingVoiceEdit.class);
        // 67108864 is FLAG_ACTIVITY_CLEAR_TOP.
        localIntent.setFlags(67108864);
        // The extra carries the packet serial, and the context must be an ActivityLiveView_v3 for
        // the cast below.
        localIntent.putExtra("intent_device_id", j);
        ((ActivityLiveView_v3)this.adapter.context).startActivityForResult(localIntent, 21);
      }
    }
  }
}
