/*
 * Fills a QR code settings list from parallel titles and subtitles lists: row 0 is a button
 * showing titles[0], and each later row shows its title above its subtitle. Recycled rows keep
 * their child views in a QrCodeViewHolder tag, and every call sets the visibility of all three
 * views, so a row reused at another position never keeps its old layout.
 */
package net.zalvelix.smarthome;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

public class QrCodeAdapter extends BaseAdapter
{

    private LayoutInflater inflater = null;
    private Context context = null;
    private List<String> titles = null;
    private List<String> subtitles = null;
    
    /**
     * titles sets the row count; subtitles needs an entry at each index from 1 to the last row,
     * and its index 0 is never read.
     */
    public QrCodeAdapter(Context context, List<String> titles, List<String> subtitles)
    {
        this.inflater = null;
        this.context = null;
        this.titles = null;
        this.subtitles = null;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.titles = titles;
        this.subtitles = subtitles;
    }
    
    public int getCount()
    {
        return this.titles.size();
    }

    /**
     * getItem and getItemId carry no data: lookups return null and id 0.
     */
    public Object getItem(int position)
    {
        return null;
    }

    public long getItemId(int position)
    {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent)
    {
        QrCodeViewHolder holder = null;
        // A view is inflated only when none is recycled; its three children are found once and
        // stored in the tag.
        if (convertView == null)
        {
        	holder = new QrCodeViewHolder(this);
        	convertView = inflater.inflate(R.layout.setting_alarm_qrcode_item, null);
        	holder.button = (TextView)convertView.findViewById(R.id.item_btn);
            holder.nameView = (TextView)convertView.findViewById(R.id.item_name);
            holder.subtitleView = (TextView)convertView.findViewById(R.id.item_subtitle);
            convertView.setTag(holder);
        }else {
        	holder = (QrCodeViewHolder)convertView.getTag();
        }
        
        if (position == 0)
        {
            holder.button.setVisibility(View.VISIBLE);
            holder.nameView.setVisibility(View.GONE);
            holder.subtitleView.setVisibility(View.GONE);
            holder.button.setText(titles.get(position));
        }
        else
        {
            holder.button.setVisibility(View.GONE);
            holder.nameView.setVisibility(View.VISIBLE);
            holder.subtitleView.setVisibility(View.VISIBLE);
            holder.nameView.setText(titles.get(position));
            holder.subtitleView.setText(subtitles.get(position));
        }
        
        // The pressed background is set on every call, so new and recycled rows get it alike.
        convertView.setBackgroundResource(R.drawable.yc_listitem_pressed_bg);
        
        return convertView;
    }

}
