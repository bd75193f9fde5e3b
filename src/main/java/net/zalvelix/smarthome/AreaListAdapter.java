/*
 * Shows a list of strings as rows built from setting_item_two_string, one row per string, with
 * brand_name hidden. Each row's AreaListViewHolder is kept in the view's tag, so recycled rows
 * skip the lookups.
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

public class AreaListAdapter extends BaseAdapter {

    private LayoutInflater inflater = null;
    private Context context = null;
    private List<String> items = new ArrayList<String>();


    public AreaListAdapter(Context context, List<String> items) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        // The caller's list itself is kept and replaces the empty default, so changes to it appear
        // after notifyDataSetChanged.
        this.items = items;
    }


    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // getItem returns null for every row, so callers must read names from the list they passed
        // in.
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AreaListViewHolder holder = null;

        // Inflation and view lookups happen only for a new row; a recycled row reuses the holder
        // stored in its tag.
        if (convertView == null) {
            holder = new AreaListViewHolder(this);
            convertView = inflater.inflate(R.layout.setting_item_two_string, null);

            holder.nameText = (TextView) convertView.findViewById(R.id.item_name);

            // The null check allows a layout without brand_name. INVISIBLE hides the view but
            // keeps its space.
            if (convertView.findViewById(R.id.brand_name) != null)
                convertView.findViewById(R.id.brand_name).setVisibility(View.INVISIBLE);

            holder.nextIcon = (ImageView) convertView.findViewById(R.id.item_img_next);
            convertView.setTag(holder);
        } else {
            holder = (AreaListViewHolder) convertView.getTag();
        }

        // The background is set on every call, whether the row is new or recycled.
        convertView.setBackgroundResource(R.drawable.yc_listitem_pressed_bg);
        holder.nameText.setText(items.get(position));
        return convertView;
    }
}
