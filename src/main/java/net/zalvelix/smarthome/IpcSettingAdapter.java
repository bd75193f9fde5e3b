/*
 * Shows a list of strings as setting rows, each with a name and a next icon; views are recycled
 * through IpcSettingViewHolder kept as the row tag, and updateItems swaps in a new list.
 */
package net.zalvelix.smarthome;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class IpcSettingAdapter extends BaseAdapter{
    private LayoutInflater inflater = null;
    private Context context = null;
    
    private List<String> items =  new ArrayList<String>();

    public IpcSettingAdapter(Context context , List<String> objects) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        items = objects;
    }
    
    /**
     * Does not redraw; the caller must call notifyDataSetChanged afterwards.
     */
    public void updateItems(List<String> items){
        // clear empties the list object held until now, possibly the one passed to the
        // constructor; passing that same object here would leave zero rows.
        this.items.clear();        
        this.items = items;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int arg0) {
        // Returns null; rows are read only by position.
        return null;
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup arg2) {
        IpcSettingViewHolder holder = null;
        if (convertView == null) {
            holder = new IpcSettingViewHolder(this);
            convertView = inflater.inflate(R.layout.ipc_setting_item, null);
            holder.nameText=(TextView)convertView.findViewById(R.id.item_name);
            holder.nextIcon=(ImageView)convertView.findViewById(R.id.item_img_next);
            convertView.setTag(holder);
        } else {
            holder = (IpcSettingViewHolder) convertView.getTag();
        }
        // Background is set on every bind so recycled views look the same as new ones.
        convertView.setBackgroundResource(R.drawable.yc_listitem_pressed_bg);
        holder.nameText.setText(this.items.get(position));
        return convertView;
    }
}
