/*
 * Lists the current device's pendingWifi packets, each as a row with a name, an icon-font button
 * and a signal image. When defenseMode is 5 and pendingPageIndex is non-negative, only packets
 * whose key equals pendingPageIndex are counted and indexed. getCount and getItem must apply the
 * same filter so positions line up; otherwise positions map straight into the list. Taps on a
 * row's icon go to VoiceItemClickListener2, keyed by the packet serial.
 */
package net.zalvelix.smarthome;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.p2p.frame.DevicePacket;

import java.util.Iterator;

public class LiveViewVoiceAdapter
  extends BaseAdapter
{
  Context context;
  private LayoutInflater inflater = null;
  
  /**
   * Final and null, so it never holds a holder; getView creates holders per row instead.
   */
  public final VoiceItemViewHolder emptyHolder = null;
  
  public LiveViewVoiceAdapter(Context context)
  {
    this.context = context;
    this.inflater = LayoutInflater.from(context);
  }
  
  public int getCount()
  {
    if ((ActivityLiveView_v3.defenseMode == 5) && (ActivityLiveView_v3.pendingPageIndex >= 0))
    {
      // Counts matching keys: keys [2, 5, 2] with pendingPageIndex 2 give a count of 2.
      int i = 0;
      Iterator iterator = ActivityLiveView_v3.currentDevice2.pendingWifi.iterator();
      while (iterator.hasNext())
      {
        DevicePacket devicePacket = (DevicePacket)iterator.next();
        int j = i;
        if (devicePacket.getKey() == ActivityLiveView_v3.pendingPageIndex) {
          j = i + 1;
        }
        i = j;
      }
      return i;
    }
    return ActivityLiveView_v3.currentDevice2.pendingWifi.size();
  }
  
  public Object getItem(int position)
  {
    if (ActivityLiveView_v3.currentDevice2 == null) {
      return null;
    }
    if ((ActivityLiveView_v3.defenseMode == 5) && (ActivityLiveView_v3.pendingPageIndex >= 0))
    {
      int i = 0;
      Iterator iterator = ActivityLiveView_v3.currentDevice2.pendingWifi.iterator();
      while (iterator.hasNext())
      {
        DevicePacket devicePacket = (DevicePacket)iterator.next();
        if (devicePacket.getKey() == ActivityLiveView_v3.pendingPageIndex)
        {
          // i counts matches only, so position 1 with keys [2, 5, 2] and index 2 returns the third
          // packet.
          if (i == position) {
            return devicePacket;
          }
          i += 1;
        }
      }
      return null;
    }
    return ActivityLiveView_v3.currentDevice2.pendingWifi.get(position);
  }
  
  public long getItemId(int position)
  {
    return position;
  }
  
  public View getView(int position, View convertView, ViewGroup parent)
  {
    // getItem returns null when currentDevice2 is null or no packet matches the position; getName
    // below would then throw.
    DevicePacket devicePacket = (DevicePacket)getItem(position);
    VoiceItemViewHolder holder;
    if (convertView == null)
    {
      convertView = this.inflater.inflate(R.layout.liveview_ctrl_voice_item, null);
      holder = new VoiceItemViewHolder(this);
      holder.nameView = ((TextView)convertView.findViewById(R.id.tv_name));
      holder.iconView = ((TextView)convertView.findViewById(R.id.tv_icon));
      holder.iconView.setTypeface(ActivityMain.iconFont);
      holder.signalView = ((ImageView)convertView.findViewById(R.id.item_icon_signal));
      convertView.setTag(holder);
    }
    else
    {
      holder = (VoiceItemViewHolder)convertView.getTag();
    }
    convertView.getLayoutParams();
    holder.nameView.setText(devicePacket.getName());
    convertView.setTag(holder);
    // getLastKey picks the signal image: 0 to 3 map to wifi_00, wifi_20, wifi_40 and wifi_80, and
    // any other value, including negatives, shows wifi_full.
    switch (devicePacket.getLastKey())
    {
    case 0: 
      holder.signalView.setImageResource(R.drawable.wifi_00);
      break;
    case 1: 
      holder.signalView.setImageResource(R.drawable.wifi_20);
      break;
    case 2: 
      holder.signalView.setImageResource(R.drawable.wifi_40);
      break;
    case 3: 
      holder.signalView.setImageResource(R.drawable.wifi_80);
      break;
    default: 
      holder.signalView.setImageResource(R.drawable.wifi_full);
      break;
    }
    // Type 37 hides the signal icon with INVISIBLE, which keeps its space; every other type
    // sets VISIBLE. Both branches run because rows are recycled.
    if (devicePacket.getType() == 37) {
      holder.signalView.setVisibility(View.INVISIBLE);
    } else {
      holder.signalView.setVisibility(View.VISIBLE);
    }
    // The serial tag is what VoiceItemClickListener2 uses to find the packet again, so the lookup
    // holds even when filtering shifts positions.
    holder.iconView.setTag(Integer.valueOf(devicePacket.getSerial()));
    // A new listener is attached on every bind, replacing the one left from a recycled row.
    holder.iconView.setOnClickListener(new VoiceItemClickListener2(this));
    return convertView;
  }
}
