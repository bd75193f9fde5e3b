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

/**
 * Lists the device's pendingWifi packets, filtered by pendingPageIndex while defenseMode is 5.
 */
public class LiveViewVoiceAdapter
  extends BaseAdapter
{
  Context context;
  private LayoutInflater inflater = null;
  
  public final VoiceItemViewHolder emptyHolder = null;
  
  public LiveViewVoiceAdapter(Context paramContext)
  {
    this.context = paramContext;
    this.inflater = LayoutInflater.from(paramContext);
  }
  
  /**
   * In filter mode this counts only packets whose key equals pendingPageIndex. For example, keys
   * [2, 5, 2] with index 2 give a count of 2.
   */
  public int getCount()
  {
    if ((ActivityLiveView_v3.defenseMode == 5) && (ActivityLiveView_v3.pendingPageIndex >= 0))
    {
      int i = 0;
      Iterator localIterator = ActivityLiveView_v3.currentDevice2.pendingWifi.iterator();
      while (localIterator.hasNext())
      {
        DevicePacket localDevicePacket = (DevicePacket)localIterator.next();
        int j = i;
        if (localDevicePacket.getKey() == ActivityLiveView_v3.pendingPageIndex) {
          j = i + 1;
        }
        i = j;
      }
      return i;
    }
    return ActivityLiveView_v3.currentDevice2.pendingWifi.size();
  }
  
  /**
   * The filtered walk must match getCount. With keys [2, 5, 2] and index 2, position 1 returns the
   * third packet.
   */
  public Object getItem(int paramInt)
  {
    if (ActivityLiveView_v3.currentDevice2 == null) {
      return null;
    }
    if ((ActivityLiveView_v3.defenseMode == 5) && (ActivityLiveView_v3.pendingPageIndex >= 0))
    {
      int i = 0;
      Iterator localIterator = ActivityLiveView_v3.currentDevice2.pendingWifi.iterator();
      while (localIterator.hasNext())
      {
        DevicePacket localDevicePacket = (DevicePacket)localIterator.next();
        if (localDevicePacket.getKey() == ActivityLiveView_v3.pendingPageIndex)
        {
          if (i == paramInt) {
            return localDevicePacket;
          }
          i += 1;
        }
      }
      // Reached only when the position is past the last matching packet.
      return null;
    }
    return ActivityLiveView_v3.currentDevice2.pendingWifi.get(paramInt);
  }
  
  public long getItemId(int paramInt)
  {
    return paramInt;
  }
  
  /**
   * Recycled rows keep their holder in the view tag.
   */
  public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    DevicePacket localDevicePacket = (DevicePacket)getItem(paramInt);
    VoiceItemViewHolder localVoiceItemViewHolder;
    if (paramView == null)
    {
      paramView = this.inflater.inflate(R.layout.liveview_ctrl_voice_item, null);
      localVoiceItemViewHolder = new VoiceItemViewHolder(this);
      localVoiceItemViewHolder.nameView = ((TextView)paramView.findViewById(R.id.tv_name));
      localVoiceItemViewHolder.iconView = ((TextView)paramView.findViewById(R.id.tv_icon));
      localVoiceItemViewHolder.iconView.setTypeface(ActivityMain.iconFont);
      localVoiceItemViewHolder.signalView = ((ImageView)paramView.findViewById(R.id.item_icon_signal));
      paramView.setTag(localVoiceItemViewHolder);
    }
    else
    {
      localVoiceItemViewHolder = (VoiceItemViewHolder)paramView.getTag();
    }
    paramView.getLayoutParams();
    localVoiceItemViewHolder.nameView.setText(localDevicePacket.getName());
    paramView.setTag(localVoiceItemViewHolder);
    // Levels 0 to 3 pick graded icons; any other value, negative ones included, shows the full
    // icon.
    switch (localDevicePacket.getLastKey())
    {
    case 0: 
      localVoiceItemViewHolder.signalView.setImageResource(R.drawable.wifi_00);
      break;
    case 1: 
      localVoiceItemViewHolder.signalView.setImageResource(R.drawable.wifi_20);
      break;
    case 2: 
      localVoiceItemViewHolder.signalView.setImageResource(R.drawable.wifi_40);
      break;
    case 3: 
      localVoiceItemViewHolder.signalView.setImageResource(R.drawable.wifi_80);
      break;
    default: 
      localVoiceItemViewHolder.signalView.setImageResource(R.drawable.wifi_full);
      break;
    }
    // Type 37 hides the signal icon with INVISIBLE (4), which keeps its space; every other type
    // sets VISIBLE (0). Both branches run because rows are recycled.
    if (localDevicePacket.getType() == 37) {
      localVoiceItemViewHolder.signalView.setVisibility(4);
    } else {
      localVoiceItemViewHolder.signalView.setVisibility(0);
    }
    // The serial, not the list position, is what the click listener uses to find the packet.
    localVoiceItemViewHolder.iconView.setTag(Integer.valueOf(localDevicePacket.getSerial()));
    localVoiceItemViewHolder.iconView.setOnClickListener(new VoiceItemClickListener2(this));
    return paramView;
  }
}
