/*
 * Lists every entry of currentDevice2.streamSegments as a room row, reading size and elements from
 * the static list on each call. getView binds a SceneViewHolder row with the room name and an area
 * glyph, and tags both with the entry's user id. A tap on the name goes to SceneNameClickListener
 * and a tap on the glyph to SceneAreaClickListener, and each opens the group for that id.
 */
package net.zalvelix.smarthome;

import com.p2p.frame.UserRecord;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

class SceneListAdapter extends BaseAdapter {
	final ActivityLiveView_v3 activity;
	
	private LayoutInflater inflater = null;
	private Context context;

	public SceneListAdapter(ActivityLiveView_v3 activity, Context context) {
		super();
		this.activity = activity;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	//Get item count
	@Override
	public int getCount() {
		// With no camera the list is empty; otherwise count and items follow the list as it stands
		// at each call.
		if(ActivityLiveView_v3.currentDevice2 == null)
			return  0;
		else
			return  ActivityLiveView_v3.currentDevice2.streamSegments.size();
	}

	//Get item
	@Override
	public Object getItem(int position) {
		if(ActivityLiveView_v3.currentDevice2 == null)
			return null;
		else
			return ActivityLiveView_v3.currentDevice2.streamSegments.get(position);
	}

	//Get item id
	@Override
	public long getItemId(int position) {
		// All rows report 0, and the user id tag identifies them.
		return 0;
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SceneViewHolder holder;
		UserRecord md = (UserRecord)this.getItem(position);
		if (convertView == null) {
            //Inflate the layout
            convertView = inflater.inflate(R.layout.lv_scene_item, null);
            holder = new SceneViewHolder(this);
            
            //Find the widgets in layout
            holder.iconView = (TextView) convertView.findViewById(R.id.item_icon);
            holder.iconView.setTypeface(ActivityMain.iconFont);
            holder.iconView.setClickable(true);
            holder.nameView = (TextView) convertView.findViewById(R.id.item_name);
            holder.nameView.setClickable(true);

            ImageView v = (ImageView) convertView.findViewById(R.id.item_icon_time);
            // The time image is hidden only at inflate, and recycled rows all came through this
            // path, so it stays hidden.
            v.setVisibility(View.INVISIBLE);  
			
            convertView.setTag(holder);
        }
		else
		{
			holder = (SceneViewHolder) convertView.getTag();
		}		
		
		// Level 1 shows the default room string instead of the stored name.
		if(md.getLevel()==1)
			holder.nameView.setText(R.string.fsk_room_default);
		else
			holder.nameView.setText(md.getName());
		
		// Tags and listeners are reset on each bind so a recycled row opens the group of its
		// current entry.
		holder.nameView.setTag(Integer.valueOf(md.getUserId()));
		holder.nameView.setOnClickListener(new SceneNameClickListener(this));
				
		holder.iconView.setText(R.string.ifont_lv_sce_area);
		holder.iconView.setTag(Integer.valueOf(md.getUserId()));
		holder.iconView.setOnClickListener(new SceneAreaClickListener(this));
		return convertView;
	}

	
}
