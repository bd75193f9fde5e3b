/*
 * List adapter over currentDevice2's pendingCameras. When defenseMode is 5 and pendingPageIndex is
 * zero or more, only entries whose key equals pendingPageIndex are listed, and getCount and
 * getItem apply the same filter so positions line up. Otherwise the whole list is shown by index.
 * getView inflates the auto_bed row only for a new view and caches its widgets in a
 * CurtainViewHolder. Each bind then sets the name, text sizes, the serial tags under tag_dev_id
 * and a signal icon.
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

class LiveViewBedAdapter extends BaseAdapter {
   Context context;
   private LayoutInflater inflater = null;
   final ActivityLiveView_v3 activity;
   public final CurtainViewHolder viewHolder = null;
   /**
    * One instance serves the open, close and time views of every row; only the serial tagged on
    * each view differs between rows.
    */
   private View.OnClickListener itemClickListener = new CurtainClickListener3(this);

   public LiveViewBedAdapter(ActivityLiveView_v3 activity, Context context) {
      super();
      this.activity = activity;
      this.context = context;
      this.inflater = LayoutInflater.from(context);
   }

   @Override
   public int getCount() {
      int count = 0;
      // With no current device the count is 0, and getItem returns null for every position.
      if(ActivityLiveView_v3.currentDevice2 != null) {
         // Filtered mode counts only matching keys; for example, keys 0, 1, 1, 2 with
         // pendingPageIndex 1 give a count of 2.
         if(ActivityLiveView_v3.defenseMode == 5 && ActivityLiveView_v3.pendingPageIndex >= 0) {
            count = 0;
            Iterator<DevicePacket> iterator = ActivityLiveView_v3.currentDevice2.pendingCameras.iterator();

            while(iterator.hasNext()) {
               DevicePacket device = iterator.next();
               if(device.getKey() == ActivityLiveView_v3.pendingPageIndex) {
                  ++count;
               }
            }
         } else {
            count = ActivityLiveView_v3.currentDevice2.pendingCameras.size();
         }
      }

      return count;
   }

   @Override
   public Object getItem(int position) {
      Object item = null;
      if(ActivityLiveView_v3.currentDevice2 != null) {
         if(ActivityLiveView_v3.defenseMode == 5 && ActivityLiveView_v3.pendingPageIndex >= 0) {
            // index counts matches only, so position is the rank among matching entries. With keys
            // 0, 1, 1, 2 and page 1, position 1 returns the third entry.
            int index = 0;
            Iterator<DevicePacket> iterator = ActivityLiveView_v3.currentDevice2.pendingCameras.iterator();

            while(iterator.hasNext()) {
               DevicePacket device = iterator.next();
               if(device.getKey() == ActivityLiveView_v3.pendingPageIndex) {
                  if(index == position) {
                     return device;
                  }

                  ++index;
               }
            }

            // A position past the last match yields null.
            return null;
         } else {
            // Unfiltered, position indexes pendingCameras directly.
            item = ActivityLiveView_v3.currentDevice2.pendingCameras.get(position);
         }
      }

      return item;
   }

   @Override
   public long getItemId(int position) {
      // The id is the position itself, so an id follows the row's place in the list, not the
      // device.
      return (long)position;
   }

   @Override
   public View getView(int position, View view, ViewGroup parent) {
      DevicePacket item = (DevicePacket)this.getItem(position);
      CurtainViewHolder holder;
      // Widgets are looked up and listeners attached only when a row is newly inflated; recycled
      // rows reuse the holder kept in the view's tag.
      if(view == null) {
         view = this.inflater.inflate(R.layout.auto_bed, (ViewGroup)null);
         holder = new CurtainViewHolder(this);
         holder.nameView = (TextView)view.findViewById(R.id.name);
         holder.stopView = (TextView)view.findViewById(R.id.tv_icon);
         holder.stopView.setTypeface(ActivityMain.iconFont);
         holder.openView = (TextView)view.findViewById(R.id.tv_open);
         holder.openView.setTypeface(ActivityMain.iconFont);
         holder.closeView = (TextView)view.findViewById(R.id.tv_close);
         holder.closeView.setTypeface(ActivityMain.iconFont);
         holder.signalIcon = (ImageView)view.findViewById(R.id.item_icon_signal);
         holder.timeIcon = (ImageView)view.findViewById(R.id.item_icon_time);
         holder.openView.setOnClickListener(this.itemClickListener);
         holder.closeView.setOnClickListener(this.itemClickListener);
         holder.timeIcon.setOnClickListener(this.itemClickListener);
         view.setTag(holder);
      } else {
         holder = (CurtainViewHolder)view.getTag();
      }

      view.getLayoutParams();
      // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so these are pixel sizes chosen by screen width.
      // Widths below 720 get 50 and below 1080 get 70; anything larger gets 100. For example, a
      // width of 800 gives 70.
      if(ActivityMain.screenWidth < 720) {
         holder.openView.setTextSize(0, 50.0F);
         holder.closeView.setTextSize(0, 50.0F);
      } else if(ActivityMain.screenWidth < 1080) {
         holder.openView.setTextSize(0, 70.0F);
         holder.closeView.setTextSize(0, 70.0F);
      } else {
         holder.openView.setTextSize(0, 100.0F);
         holder.closeView.setTextSize(0, 100.0F);
      }

      holder.nameView.setText(item.getName());
      view.setTag(holder);
      // Tags are rewritten on every bind, so a recycled row's buttons carry the serial of the item
      // now shown, not the one shown before.
      holder.openView.setTag(R.id.tag_dev_id, Integer.valueOf(item.getSerial()));
      holder.openView.setTypeface(ActivityMain.iconFont);
      holder.closeView.setTag(R.id.tag_dev_id, Integer.valueOf(item.getSerial()));
      holder.closeView.setTypeface(ActivityMain.iconFont);
      holder.stopView.setTypeface(ActivityMain.iconFont);
      holder.timeIcon.setTag(R.id.tag_dev_id, Integer.valueOf(item.getSerial()));
      // signal strength level of the device
      switch(item.getLastKey()) {
      case 0:
         holder.signalIcon.setImageResource(R.drawable.wifi_00);
         break;
      case 1:
         holder.signalIcon.setImageResource(R.drawable.wifi_20);
         break;
      case 2:
         holder.signalIcon.setImageResource(R.drawable.wifi_40);
         break;
      case 3:
         holder.signalIcon.setImageResource(R.drawable.wifi_80);
         break;
      default:
         holder.signalIcon.setImageResource(R.drawable.wifi_full);
      }

      return view;
   }
}
