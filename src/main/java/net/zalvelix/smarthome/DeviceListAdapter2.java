/*
 * Binds P2PDevice rows for ActivityMain's list and keeps their order. addItem appends a device,
 * replacing a sortOrder that clashes with an existing row and saving the new value; sortByVerify
 * then orders rows by sortOrder. getView fills a reused row, tags its widgets with the row
 * position and attaches listener objects shared by all rows, which read that tag to find the
 * device in items. While binding, getView also counts binds and may open the live view of the
 * stored default device.
 */
package net.zalvelix.smarthome;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;

/**
 * 列表Adapter
 */
class DeviceListAdapter2 extends BaseAdapter {
	/**
	 * Adapter for the device list. Rows are tied back to devices by rowId, and row order
	 * follows sortOrder, which is stored as the "isverify" column.
	 */
	final ActivityMain mainActivity;
		/**
		 * Largest sortOrder handed out by addItem. A clashing value is replaced by one past
		 * this. clear() does not reset it.
		 */
		private int maxVerify = 0;		
		/**
		 * Positions are indices into this list, and the listeners reach it through the row tags
		 * that getView resets on each bind.
		 */
		List<P2PDevice> items = new ArrayList<P2PDevice>();
		
		private TreeSet uniqueValues = new TreeSet();

		private LayoutInflater inflater;

		public DeviceListAdapter2(ActivityMain act) {
			mainActivity = act;
			inflater = (LayoutInflater) act.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
		
	    /**
	     * Returns -1, 0 or 1 by comparing rather than subtracting, so a pair such as
	     * Integer.MIN_VALUE and 1 cannot overflow into the wrong sign.
	     */
	    public int compareInts(int input1,int input2)
	    {
	        return (input1 < input2 ? -1 :((input1 == input2) ? 0 : 1));
	    }
		
		/**
		 * Matches on rowId, not identity. With no match the result is items.size(), which
		 * is not a valid position.
		 */
		public int indexOf(P2PDevice dev){
			int index = 0;			
			for (Iterator it = items.iterator(); it.hasNext();){
				P2PDevice camera = (P2PDevice)it.next();
				if(camera.rowId == dev.rowId){
					break;
				}
				index++;
			}

			return index;
		}

		public void clear() {
			items.clear();
			uniqueValues.clear();
		}

		public void addItem(Object item) {
			P2PDevice dev = (P2PDevice)item;
			// The reset to 1 is made in memory; it reaches the database only if 1 then clashes
			// with an existing row.
			if(dev.sortOrder >= 4096)
			{
				dev.sortOrder = 1;
			}

			//排序檢查排序碼並更新
			Iterator iterator = items.iterator();
			P2PDevice device = null;
			// Stops at the first row with an equal sortOrder. maxVerify rises with every added
			// item and is never lowered, so maxVerify + 1 lies above every value added so far and
			// one replacement suffices. E.g. rows 1 and 2 with maxVerify 2: a new 2 becomes 3 and
			// is saved.
			while(iterator.hasNext()){	
				device= (P2PDevice) iterator.next();				
			    if(device.sortOrder == dev.sortOrder)
				{
					dev.sortOrder = (maxVerify +1);
					ContentValues cv = new ContentValues();
					cv.put("isverify", dev.sortOrder);

					try {
						// The row is keyed by rowId narrowed to int. A failed update is
						// only logged, so memory and database can disagree.
						SmartHomeDao.updateCamera(mainActivity, cv, (int)dev.rowId);
					} catch (Exception e) {
						e.printStackTrace();
					}
					
					break;
				}
			}//end of while(iterator.hasNext())

			if(dev.sortOrder > maxVerify){
				maxVerify = dev.sortOrder;
			}

			// The row is appended unsorted; sortByVerify puts it in order.
			items.add(dev);

			notifyDataSetChanged();
		}
		
        public void sortByVerify() {

	        // Ascending sortOrder. Collections.sort is stable, so equal values keep their
	        // insertion order.
	        VerifyComparator verifyComparator = new VerifyComparator(this);
	        Collections.sort(items, verifyComparator);
	       
	        notifyDataSetChanged();
		}

		public int getCount() {
			return items.size();
		}

		public Object getItem(int position) {
			return items.get(position);
		}

		/**
		 * The id is the position, so it does not follow a device when sortByVerify reorders the
		 * rows.
		 */
		public long getItemId(int position) {
			return position;
		}
		
		@Override
		public int getViewTypeCount() {
			return 2;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			P2PDevice camera = null;
			DeviceViewHolder holder = null;
			Object obj = getItem(position);
			
			if(obj instanceof P2PDevice)
			{
				camera = (P2PDevice)obj;
				
			}

			// items holds P2PDevice, so this returns null only for a null entry.
			if(camera == null){
				return null;
			}

			View v = convertView;
			// With type 0, a new row inflates dev_list, the layout that fills every holder field
			// read below; the separator case fills titleText alone.
			int type = 0;
			
			if (v == null) {
				
				holder = new DeviceViewHolder(this);
				
				switch (type) {
				
				case 0:

					v = inflater.inflate(R.layout.dev_list, null);
					holder.titleText = (TextView) v.findViewById(R.id.cam_name1);
					holder.devLayout = (LinearLayout) v.findViewById(R.id.layout_dev);
					holder.camLayout = (LinearLayout) v.findViewById(R.id.layout_cam1);
					holder.devIcon = (ImageView) v.findViewById(R.id.devIcon);
					holder.nameText = (TextView) v.findViewById(R.id.cam_name1);
					holder.statusText = (TextView) v.findViewById(R.id.cam_status1);
					holder.didText = (TextView) v.findViewById(R.id.did);
					holder.defaultImage=(ImageView)v.findViewById(R.id.default_img);				
					holder.armStatusText = (TextView) v.findViewById(R.id.cam_arm_status);
					holder.armText = (TextView) v.findViewById(R.id.tv_arm);
					holder.armText.setClickable(true);
					holder.armText.setTypeface(ActivityMain.iconFont);				
					holder.disarmText = (TextView) v.findViewById(R.id.tv_disarm);
					holder.disarmText.setClickable(true);
					holder.disarmText.setTypeface(ActivityMain.iconFont);
					holder.ascendText = (TextView) v.findViewById(R.id.tv_ascend);
					holder.ascendText.setClickable(true);
					holder.ascendText.setTypeface(ActivityMain.iconFont);
					holder.descendText = (TextView) v.findViewById(R.id.tv_descend);
					holder.descendText.setClickable(true);
					holder.descendText.setTypeface(ActivityMain.iconFont);					

					break;

				case 1:
					v = inflater.inflate(R.layout.separator, null);
					holder.titleText = (TextView) v.findViewById(R.id.textSeparator);
					break;
				}

				// The holder rides on the row view's tag, so a recycled convertView skips the
				// findViewById calls.
				v.setTag(holder);

			} else {

				holder = (DeviceViewHolder) v.getTag();
			}

			
			SharedPreferences settings = mainActivity.getApplicationContext().getSharedPreferences("FET", Context.MODE_PRIVATE);
			holder.nameText.setText(camera.name);
			// deviceId must have at least 11 characters, or substring throws.
			holder.didText.setText(camera.deviceId.substring(0, 11));
			int defaultIndex = settings.getInt("default_index", -1);

			// pendingRequestCode rises by one on every bind, whether or not the row is the
			// default. pendingDeviceIndex is set only when the default row itself is bound.
			if (position == defaultIndex) {
				holder.defaultImage.setVisibility(View.VISIBLE);

				mainActivity.pendingRequestCode += 1;
				mainActivity.pendingDeviceIndex = defaultIndex;

			} else {
				holder.defaultImage.setVisibility(View.GONE);
				mainActivity.pendingRequestCode += 1;
			}
			
			// The reorder arrows show only while networkChecked is set; INVISIBLE keeps their
			// space, so the row does not shift.
			if (mainActivity.networkChecked) 
			{
				holder.ascendText.setVisibility(View.VISIBLE);
				holder.descendText.setVisibility(View.VISIBLE);
			} 
			else 
			{
				holder.ascendText.setVisibility(View.INVISIBLE);
				holder.descendText.setVisibility(View.INVISIBLE);
			}

			// No default, or none left at that index (deleted since): nothing opens by itself.
			if (defaultIndex == -1 || defaultIndex >= items.size()) {
				mainActivity.firstLaunchFlag = 0;
			}

			if (ActivityMain.cameraDevices.size() >= 1) {

				mainActivity.selectedMenuItem = 5;
			}
			// Open the live view of the default device once all rows have been drawn
			if (mainActivity.pendingRequestCode > ActivityMain.cameraDevices.size() * mainActivity.selectedMenuItem && mainActivity.firstLaunchFlag == 1) 
			{

				// Reached only after more binds than cameraDevices.size() * selectedMenuItem; e.g.
				// 3 cameras and 5 give the 16th bind. firstLaunchFlag is still 1 only if
				// defaultIndex passed the range check above, so items.get(defaultIndex) stays in
				// range. sessionFlag starts at 1 and only status 2110 clears it.
				mainActivity.sessionFlag = 1;
				
				// The default device's code decides this, not the row being bound. 2110
				// launches, 2106 and 2105 stop further attempts. Any other code leaves
				// firstLaunchFlag set, so a later bind tries again.
				P2PDevice defaultDev = items.get(defaultIndex);
				if (defaultDev.status == 2110) {
					mainActivity.sessionFlag = 0;
				}
				if (defaultDev.status == 2106) {
					mainActivity.sessionFlag = 1;
					mainActivity.presetType = 1;
					mainActivity.firstLaunchFlag = 0;
				}
				if (defaultDev.status == 2105) {
					mainActivity.sessionFlag = 1;
					mainActivity.presetType = 1;
					mainActivity.firstLaunchFlag = 0;
				}

				// firstLaunchFlag is cleared before the intent is built, so this launches once
				// until something sets the flag again.
				if (mainActivity.sessionFlag == 0) 
				{
					mainActivity.firstLaunchFlag = 0;
					mainActivity.presetType = 1;
					ActivityMain.sessionState = 1;
					Intent in = new Intent();

					// The target is pendingDeviceIndex, not defaultIndex. It is mapped to its
					// allDevices position by rowId, and with no match index ends at
					// allDevices.size().
					P2PDevice dev = items.get(mainActivity.pendingDeviceIndex);
					int index = 0;			
					for (Iterator it = ActivityMain.allDevices.iterator(); it.hasNext();){
						P2PDevice device = (P2PDevice)it.next();
						if(device.rowId == dev.rowId){
							break;
						}
						index++;
					}

					ActivityMain.selectedIndex = index;
					in.putExtra("P2PDev_index", index);
					Log.d("Wifly", "The default index = " + index);
					
					in.setClass(mainActivity, ActivityLiveView_v3.class);	

					mainActivity.startActivityForResult(in, 2);
				}
			}

			// With no thumbnail yet, the row shows the no_video1 placeholder; otherwise the result
			// of makeRoundBitmap becomes the camera area's background.
			if (camera.lastBitmap == null) 
			{
				holder.camLayout.setBackgroundResource(R.drawable.no_video1);

			} 
			else 
			{
				Bitmap bm = ActivityMain.makeRoundBitmap(camera.lastBitmap);
				
				@SuppressWarnings("deprecation")
				BitmapDrawable background = new BitmapDrawable(bm);
				holder.camLayout.setBackgroundDrawable(background);
			}

			// StatusClickListener compares the text set here with string resources to pick its
			// dialog or the live view, so these strings and that listener must change together.
			// Colors are opaque ARGB: green at 2110 and above, blue for 2101, red for the rest.
			if (camera.status >= 2110) 
			{
				holder.statusText.setTextColor(0xFF00FF00);
				holder.statusText.setText(mainActivity.getText(R.string.info_connected));

			} 
			else if (camera.status == 2101) 
			{
				holder.statusText.setTextColor(0xFF0000FF);
				holder.statusText.setText(mainActivity.getText(R.string.info_connecting));
			} 
			else 
			{
				holder.statusText.setTextColor(0xFFFF0000);
				
				if (camera.status == 2103) {

					holder.statusText.setText(mainActivity.getText(R.string.info_connect_wrong_did));
				}
				else if (camera.status == 2104) {

					holder.statusText.setText(mainActivity.getText(R.string.info_connect_wrong_pwd));
				}
				else if (camera.status == 2107) {

					holder.statusText.setText(mainActivity.getText(R.string.info_connect_wrong_full));
				} 
				else
				{

					holder.statusText.setText(mainActivity.getText(R.string.info_session_closed));
				}
			}

			// ------------------------Arm 
			    if (camera.volume == 1) 
				{

			    	// volume 1 shows the armed label in red and 2 shows the disarmed label in
			    	// green; any other value hides the label but keeps its space.
			    	holder.armStatusText.setVisibility(View.VISIBLE);
					holder.armStatusText.setTextColor(0xFFFF0000);
					holder.armStatusText.setText(R.string.txt_armed);		
					
				}
				else if (camera.volume == 2)
				{
					holder.armStatusText.setVisibility(View.VISIBLE);
					holder.armStatusText.setTextColor(0xFF00FF00);
					holder.armStatusText.setText(R.string.txt_disarmed);
				}			
				else
				{
					holder.armStatusText.setVisibility(View.INVISIBLE);
				}
			//-------------------------Touch

			holder.camLayout.setTag(new Integer(position));
			// deviceType must not be null. The row listeners read the position from camLayout's
			// tag, which is set just above.
			if(camera.deviceType.equalsIgnoreCase("c")){
				holder.devLayout.setOnClickListener(statusClickListener);
				holder.devLayout.setOnLongClickListener(menuLongClickListener);
			} else {
				holder.devLayout.setOnClickListener(roomOpenClickListener);
				holder.devLayout.setOnLongClickListener(altMenuLongClickListener);
			}
			
			// Each button carries its own row position, because one listener object serves every
			// row.
			holder.armText.setTag(new Integer(position));
			holder.armText.setOnClickListener(armListener);
			holder.disarmText.setTag(new Integer(position));
			holder.disarmText.setOnClickListener(disarmListener);
			holder.ascendText.setTag(new Integer(position));
			holder.ascendText.setOnClickListener(ascendListener);
			holder.descendText.setTag(new Integer(position));
			holder.descendText.setOnClickListener(descendListener);
			

			return v;
		}

	    private View.OnClickListener armListener = new ArmClickListener(this);
		
		private View.OnClickListener disarmListener = new DisarmClickListener(this);
		
		private View.OnClickListener ascendListener = new AscendClickListener(this);
		
		private View.OnClickListener descendListener = new DescendClickListener(this);
		
		private View.OnClickListener statusClickListener = new StatusClickListener(this);
		
		private View.OnLongClickListener menuLongClickListener = new MenuLongClickListener(this);
		
		private View.OnLongClickListener altMenuLongClickListener = new AltMenuLongClickListener(this);
		
		private View.OnClickListener roomOpenClickListener = new RoomOpenClickListener(this);
}
